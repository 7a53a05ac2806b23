/*
 * Turns each received push broadcast into a system notification. onReceive takes the "alert" extra
 * as the message text. showNotification builds an auto-cancelling notification titled with the
 * app's label, with the app icon and default notification sound, that opens the app's launch
 * activity when tapped. The NotificationManager is looked up on first use and kept on this
 * receiver instance.
 */
package com.i1515.ywchangeclient.chatIM.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class GCMPushBroadCast extends BroadcastReceiver {
    protected NotificationManager notificationManager = null;
    static protected int pendingRequestCode = 365;
    /**
     * Serves as both the PendingIntent request code and the notification id, so a new push
     * replaces the previous notification instead of adding another.
     */
    static protected int notificationId = 341;
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("info", "gcmpush onreceive");
        // getStringExtra returns null when the extra is absent, and that null is passed on as the
        // ticker and content text.
        String msg = intent.getStringExtra("alert");
        showNotification(context,msg,true);
    }
    public void showNotification(Context context, String messageBody,boolean flag) {

        // Fetched once per receiver instance and reused by later calls on the same instance.
        if (notificationManager == null)
            notificationManager = (NotificationManager) context
                    .getSystemService(context.NOTIFICATION_SERVICE);
        try {
            String packageName = null;
            String appName = null;
            PackageManager pm = context.getPackageManager();

            appName = (String) pm.getApplicationLabel(context
                    .getApplicationInfo());
            packageName = context.getApplicationInfo().packageName;

            Uri defaultSoundUri = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    context)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setSound(defaultSoundUri)
                    .setWhen(System.currentTimeMillis()).setAutoCancel(true);

            Intent i = context.getPackageManager()
                    .getLaunchIntentForPackage(packageName);

            // FLAG_UPDATE_CURRENT together with the fixed request code reuses one PendingIntent
            // and refreshes its intent each time.
            PendingIntent contentIntent = PendingIntent.getActivity (context,notificationId,i,PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentTitle(appName);
            builder.setTicker(messageBody);
            builder.setContentText(messageBody);
            builder.setContentIntent(contentIntent);

            Notification notification = builder.build();
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
