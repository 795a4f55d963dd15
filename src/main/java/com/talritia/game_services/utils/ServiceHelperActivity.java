/*
 * Gives an activity lifecycle hooks: onCreate runs a permission check, and the other hooks open
 * and close a Flurry session when flurry_id is not the text "null". sendFlurry logs events from a
 * map or from a packed string.
 */
package com.talritia.game_services.utils;

import android.app.Activity;

import com.flurry.android.FlurryAgent;
import com.talritia.game_services.R;

import java.util.HashMap;

public class ServiceHelperActivity {
    public void onCreate(Activity activity){
        (new PermissionUtils()).checkPermission(activity);
    }
    public void onStart(Activity activity){
        if(activity!=null)
                if(!activity.getResources().getString(R.string.flurry_id).equals("null")){
                    FlurryAgent.onStartSession(activity);
                }
    }
    public void onStop(Activity activity){
        if(activity!=null)
        if(!activity.getResources().getString(R.string.flurry_id).equals("null")){
            FlurryAgent.onEndSession(activity);
        }
    }
    public void onDestroy(Activity activity){
        if(activity!=null)
        if(!activity.getResources().getString(R.string.flurry_id).equals("null")){
            FlurryAgent.onEndSession(activity);
        }
    }

    public void sendFlurry(String event, String params){
        HashMap<String, String> hm = new HashMap<String, String>();
        // Pairs are "key:value" separated by "|". For example, "level:3|mode:hard" gives {level=3,
        // mode=hard}. A pair with no colon is skipped, and "a:b:c" keeps only a=b. A repeated key
        // keeps its last value.
        String[]pp = params.split("\\|");
        for(String p : pp){
            String[]sp = p.split(":");
            if(sp.length>1) {
                hm.put(sp[0], sp[1]);
            }
        }
        FlurryAgent.logEvent(event, hm);
    }

    public void sendFlurry(String event, HashMap<String, String> params){
        FlurryAgent.logEvent(event, params);
    }

}
