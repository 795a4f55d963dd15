package com.flurry.android.marketing;

import com.flurry.android.marketing.messaging.FlurryMessagingListener;

/**
 * Stand-in for Flurry's marketing module options, which no registry here serves: they keep what
 * they are given.
 */
public class FlurryMarketingOptions {
    final boolean autoIntegration;
    final String notificationChannelId;
    final int notificationIconResourceId;
    final FlurryMessagingListener listener;

    private FlurryMarketingOptions(Builder builder) {
        autoIntegration = builder.autoIntegration;
        notificationChannelId = builder.notificationChannelId;
        notificationIconResourceId = builder.notificationIconResourceId;
        listener = builder.listener;
    }

    public static class Builder {
        private boolean autoIntegration;
        private String notificationChannelId;
        private int notificationIconResourceId;
        private FlurryMessagingListener listener;

        public Builder setupMessagingWithAutoIntegration() {
            autoIntegration = true;
            return this;
        }

        public Builder withDefaultNotificationChannelId(String channelId) {
            notificationChannelId = channelId;
            return this;
        }

        public Builder withDefaultNotificationIconResourceId(int iconResourceId) {
            notificationIconResourceId = iconResourceId;
            return this;
        }

        public Builder withFlurryMessagingListener(FlurryMessagingListener flurryMessagingListener) {
            listener = flurryMessagingListener;
            return this;
        }

        public FlurryMarketingOptions build() {
            return new FlurryMarketingOptions(this);
        }
    }
}
