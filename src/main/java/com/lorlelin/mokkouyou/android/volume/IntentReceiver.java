/*
 * Posts the app's persistent status-bar notification on boot unless "pref_bootup" is false; it
 * defaults to true. showNotification builds the notification from preferences, opens VolumeControl
 * on tap, and records notyStartFlg as true. cancelNotification clears the app's notifications and
 * records the flag as false, so other code can read whether the icon is up.
 */
package com.lorlelin.mokkouyou.android.volume;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class IntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
        	SharedPreferences settings = context.getSharedPreferences("Volumer", Context.MODE_PRIVATE);
    		boolean flg_bootup = settings.getBoolean("pref_bootup", true);
        	if (flg_bootup) {
        		IntentReceiver.showNotification(context);
        	}

        }
    }




	public static void showNotification (Context context)
    {
    	SharedPreferences settings = context.getSharedPreferences("Volumer", Context.MODE_PRIVATE);

    	NotificationManager nm = (NotificationManager)
			context.getSystemService(Context.NOTIFICATION_SERVICE);

    	//チェックつけてアイコンを透明に
    	int iconId = R.drawable.notify;
    	if (settings.getBoolean("pref_hide_icon", false)) {
    		iconId = R.drawable.ticon;
    	}
        //お知らせ時のティッカーテキスト
    	CharSequence msg = context.getText(R.string.notify_ticket);
    	//通知時刻でアイコンの並び順を指定
    	long times_t = System.currentTimeMillis();
    	int timeOrder = settings.getInt("pref_icon_order", 1);
    	// The "when" timestamp orders this icon among others. 0 uses the largest long, 2 uses
    	// zero, and 1 (the default) or any other value uses the current time.
    	switch (timeOrder) {
		case 0:
	    	times_t = Long.MAX_VALUE;
			break;
		case 2:
	    	times_t = 0;
			break;
		default:
			break;
		}
    	Notification notification = new Notification(iconId, msg, times_t);
    	// Assignment replaces any default flags, and the ongoing flag is then added on top.
    	notification.flags = Notification.FLAG_NO_CLEAR;

        //チェックつけてongoing
        if (settings.getBoolean("pref_flg_ongoing", false)) {
        	notification.flags |= Notification.FLAG_ONGOING_EVENT;
        }
    	notification.number = 0;

    	Intent intent = new Intent(context, VolumeControl.class);

    	// FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 0 for this intent,
    	// so the newest one is used.
    	PendingIntent contentIntent = PendingIntent.getActivity(
													context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    	notification.setLatestEventInfo(context, context.getText(R.string.notify_title),
				    	context.getText(R.string.notify_message), contentIntent);
    	// A fixed id of 0 means a repeated call replaces the shown notification rather than adding
    	// another.
    	nm.notify(0, notification);

    	//notyflgをtrue
		settings.edit().putBoolean("notyStartFlg", true).commit();

    }

    public static void cancelNotification(Context context) {

    	NotificationManager nm = (NotificationManager)
			context.getSystemService(Context.NOTIFICATION_SERVICE);

    	// cancelAll removes every notification this app posted, not only id 0.
    	nm.cancelAll();
    	//notyflgをfalse
		SharedPreferences settings = context.getSharedPreferences("Volumer", Context.MODE_PRIVATE);
		settings.edit().putBoolean("notyStartFlg", false).commit();
	}

}
