package com.flurry.android.marketing.messaging.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Flurry's push message (see FlurryMarketingModule): its body and click action.
 */
public class FlurryMessage implements Parcelable {
    private final String body;
    private final String clickAction;

    /**
     * Holds only a body and a click action; Flurry's own message also carries a title and app
     * data.
     */
    public FlurryMessage(String body, String clickAction) {
        this.body = body;
        this.clickAction = clickAction;
    }

    public String getBody() {
        return body;
    }

    public String getClickAction() {
        return clickAction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(body);
        dest.writeString(clickAction);
    }

    public static final Creator<FlurryMessage> CREATOR = new Creator<FlurryMessage>() {
        @Override
        public FlurryMessage createFromParcel(Parcel in) {
            return new FlurryMessage(in.readString(), in.readString());
        }

        @Override
        public FlurryMessage[] newArray(int size) {
            return new FlurryMessage[size];
        }
    };
}
