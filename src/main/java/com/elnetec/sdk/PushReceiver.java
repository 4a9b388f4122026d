/*
 * Turns an alarm broadcast set by pushSDK.scheduleNotification into a system notification. It
 * reads the id, title and text extras, builds a notification whose tap opens an activity, and
 * posts it under that id, so a new notice with the same id replaces the old one.
 */
package com.elnetec.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.elnetec_plugin_push.R;

public class PushReceiver extends BroadcastReceiver{
	private NotificationManager manager;  
	private Activity mActivity;
    @SuppressLint("NewApi")
	@Override  
    public void onReceive(Context context, Intent intent) {  
    	// When pushSDK.init ran in this process, that activity's class becomes the tap target;
    	// after the process was killed, the app's launch activity is.
    	mActivity = pushSDK.getInstance().mActivity;

        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
        // The id defaults to 0 when the extra is missing; otherwise it is the counter pushSDK used
        // as the alarm's request code.
        int noticeId = intent.getIntExtra("noticeId", 0);  
        String title = intent.getStringExtra("noticeTitle");  
        String alert = intent.getStringExtra("noticeStr");  
  
       Intent tapIntent = mActivity != null ? new Intent(context, mActivity.getClass()) // 点击通知后启动的Intent  
               : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
       
       // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
       // PendingIntent, which is updated with the newest tap intent.
       PendingIntent contentIntent = PendingIntent.getActivity(context, 0, tapIntent,  
                PendingIntent.FLAG_UPDATE_CURRENT);  
  
        // Auto-cancel removes the notification once tapped, and DEFAULT_ALL below adds the default
        // sound, vibration and lights.
        Notification notification = new Notification.Builder(context)    
        .setAutoCancel(true)    
	    .setContentTitle(title)    
	    .setContentText(alert)    
	    .setContentIntent(contentIntent)  
	    .setSmallIcon(R.drawable.ic_launcher)    
	    .build(); 	    
	    
        notification.defaults = Notification.DEFAULT_ALL;  
  
        manager.notify(noticeId, notification);
        
        Log.d("and_log","收到推送：onReceive title : "+title+"; noticeStr : "+alert);        
    }  
}
