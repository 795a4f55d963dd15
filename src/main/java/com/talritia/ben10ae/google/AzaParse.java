/*
 * Turns Parse push broadcasts into notifications and decides what a tap on one opens.
 * getNotification copies the push extras into OPEN and DELETE broadcasts limited to this package.
 * It underlines a link found in the message and raises the shared static counter. onPushOpen reads
 * the same "com.parse.Data" JSON and opens a link from "alert" or "url" in a viewer, or else
 * starts MainActivity with the extras. Either way it cancels all of the app's notifications.
 */
package com.talritia.ben10ae.google;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;

import com.parse.ParsePushBroadcastReceiver;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AzaParse extends ParsePushBroadcastReceiver{
	
	/**
	 * Static, so one count is shared by every receiver instance; getNotification raises it once
	 * per notification built, and no shown code resets it.
	 */
	public static int numMessages = 0;
	public AzaParse(){
		super();
	}
	
	  @Override
	  public void onPushOpen(Context context, Intent intent){
		  String url = null;
		  try {
			JSONObject data = new JSONObject(intent.getExtras().getString("com.parse.Data"));
			 if (data.has("alert")) {
				 String pushMessage = data.getString("alert");
				 if(pushMessage.contains("https:") || pushMessage.contains("market:") || pushMessage.contains("http:")){
					 int begin =0;
					 if(pushMessage.contains("https:")) begin = pushMessage.indexOf("https:");
					 if(pushMessage.contains("market:")) begin = pushMessage.indexOf("market:");
					 if(pushMessage.contains("http:")) begin = pushMessage.indexOf("http:");
		               int last = pushMessage.indexOf(" ", begin);
		               if(last < 0) last = pushMessage.length();
		               url = pushMessage.substring(begin, last);
		           }
			 }
			 // An explicit "url" field replaces any link taken from the alert.
			 if (data.has("url")) url = data.getString("url");
		} catch (JSONException e) {
			// On a parse error, url keeps whatever was set before the failure, so a null url still
			// falls through to MainActivity.
			e.printStackTrace();
		}
		  if(url != null){
		    Intent i = new Intent(Intent.ACTION_VIEW);
		    i.setData(Uri.parse(url)); 
		    // NEW_TASK is needed because the activity is started from a receiver context, not from
		    // an activity.
		    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    context.startActivity(i);
			NotificationManager mNotificationManager	=	(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			// This clears every notification of the app, not just the tapped one, and leaves
			// numMessages unchanged.
			mNotificationManager.cancelAll();
		  }
		  else{
		    Intent i = new Intent(context, MainActivity.class);
		    // Passes the push extras on so MainActivity can read the payload.
		    i.putExtras(intent.getExtras());
		    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    context.startActivity(i);
			NotificationManager mNotificationManager	=	(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancelAll();
		  }	  
	  }
	  
	// Builds the push notification, underlining a link found in the message text.
	@Override 
	  protected Notification getNotification(final Context context, final Intent intent) {
	        final Bundle extras = intent.getExtras();
	        final Random random = new Random();
	 
	        // Random request codes keep each PendingIntent distinct, so FLAG_UPDATE_CURRENT does
	        // not overwrite the extras of another pending notification.
	        int contentRequestCode = random.nextInt();
	        int deleteRequestCode = random.nextInt();
	 
	        final String packageName = context.getPackageName();
	 
	        // The Parse receiver handles this action as a tap, which is what leads to onPushOpen.
	        final Intent contentIntent = new Intent("com.parse.push.intent.OPEN");
	        contentIntent.putExtras(extras);
	        contentIntent.setPackage(packageName);
	 
	        final Intent deleteIntent = new Intent("com.parse.push.intent.DELETE");
	        deleteIntent.putExtras(extras);
	        deleteIntent.setPackage(packageName);
	 
	        final PendingIntent pContentIntent = PendingIntent.getBroadcast(context, contentRequestCode, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	        final PendingIntent pDeleteIntent = PendingIntent.getBroadcast(context, deleteRequestCode, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	        // Stays null if neither "alert" nor "text" is present or parsing fails, leaving the
	        // content text empty.
	        SpannableString msg = null;
			try {
				JSONObject data = new JSONObject(intent.getExtras().getString("com.parse.Data"));
				 if (data.has("alert")) {
					 String pushMessage = data.getString("alert");
					 msg = new SpannableString(pushMessage);
					 if(pushMessage.contains("https:") || pushMessage.contains("market:") || pushMessage.contains("http:")){
			               int begin =0;
						   if(pushMessage.contains("https:")) begin  = pushMessage.indexOf("https:");
						  if(pushMessage.contains("market:")) begin = pushMessage.indexOf("market:");
						 if(pushMessage.contains("http:")) begin = pushMessage.indexOf("http:");
			               int last = pushMessage.indexOf(" ", begin);
			               if(last < 0) last = pushMessage.length();
			               msg.setSpan(new UnderlineSpan(), begin, last,0);
					 }
				 }
				 if (data.has("text")) {
					 String pushMessage = data.getString("text");
					 // When both fields exist, "text" replaces the alert message. Only https: is
					 // checked here, then market:, with https: first.
					 msg = new SpannableString(pushMessage);
					 if(pushMessage.contains("https:") || pushMessage.contains("market:")){
			               int begin = pushMessage.indexOf("https:");
			               if(begin < 0) begin = pushMessage.indexOf("market:");
			               int last = pushMessage.indexOf(" ", begin);
			               if(last < 0) last = pushMessage.length();
			               msg.setSpan(new UnderlineSpan(), begin, last,0);
					 }
				 }
			} catch (JSONException e) {
				e.printStackTrace();
			}
			int defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
			Bitmap notificationLargeIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
			
			NotificationCompat.Builder mBuilder =new NotificationCompat.Builder(context);
					mBuilder.setSmallIcon(getNotificationIcon()).setLargeIcon(notificationLargeIconBitmap)
					.setContentIntent(pContentIntent)
					.setDeleteIntent(pDeleteIntent)
					.setContentTitle(context.getResources().getString(R.string.app_name))
					.setContentText(msg)
					.setDefaults(defaults)
					.setNumber(++numMessages);
			
	        return mBuilder.build();
	    }
	  private int getNotificationIcon() {
		  // Lollipop and later get the separate notification icon; older versions reuse the
		  // launcher icon.
		  boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
		  return useWhiteIcon ? R.mipmap.notification : R.mipmap.ic_launcher;
		}
}
