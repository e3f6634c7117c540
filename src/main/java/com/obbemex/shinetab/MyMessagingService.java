/*
 * Handles Firebase Cloud Messaging callbacks: each received message's notification body is either
 * opened as a URI or shown as a notification, and it is also posted again through a second
 * notification path. onNewToken saves the registration token under "fcm_token" in the "ShineTAB"
 * preferences, and getToken_2 reads it back for other classes.
 */
package com.obbemex.shinetab;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyMessagingService extends FirebaseMessagingService {

    Context context;
    /**
     * sendNotification's builder uses this channel ID; the channel that prcSendNotification
     * creates uses its CHANNEL_ID argument instead.
     */
    String NOTIFICATION_CHANNEL_ID = "my_channel_id_01";
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        if (remoteMessage != null) {

            context = this;
            // Only the notification payload's body is read; data fields of the message are not
            // used.
            String msg = remoteMessage.getNotification().getBody();
            sendNotification(msg.toString());
            // Both methods run for every message, so a text body produces two notifications: one
            // with ID 0 and one whose ID is the parsed channel string. A body that is opened as a
            // URI still gets the second notification.
            prcSendNotification("1234", msg, context);
        }
    }

    private void sendNotification(String messageBody) {

        Log.d("msg", messageBody);

        // Any body containing a dot, even plain text such as "Version 2.0 ready", takes the URI
        // path; if no activity can handle it, the exception is printed and this method posts
        // nothing.
        if (messageBody.contains(".")) {

            try {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service
                // context, not from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(messageBody));
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            Intent intent1 = new Intent(this, FirstPage.class);
            intent1.putExtra("Message", messageBody);
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once, and FirstPage receives the
            // message text as the "Message" extra.
            PendingIntent pendingIntent = PendingIntent.getActivity(MyMessagingService.this, 0 /* Request code */, intent1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);

            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(MyMessagingService.this, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.nicon)
                    .setColor(getResources().getColor(R.color.headingcolor))
                    .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.nicon))
                    .setContentTitle("Shine TAB")
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(notificationSound)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed ID 0 means each new text message replaces the previous notification posted
            // from this method.
            notificationManager.notify(0 /* ID of notification */, builder.build());
        }
    }

    /**
     * Posts a notification on the channel CHANNEL_ID and creates that channel on Android O and
     * later; the same string, parsed as an int, becomes the notification ID, so a non-numeric
     * value ends in the catch block with nothing posted.
     */
    public void prcSendNotification(String CHANNEL_ID, String strMsg, Context context) {
        try {

            Intent intent = new Intent(context, FirstPage.class);

            // Request code 1 keeps this PendingIntent separate from sendNotification's request
            // code 0; this intent carries no message extra.
            PendingIntent pIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context);
            // The large icon is decoded from the resource and scaled to 128 by 128 pixels, without
            // filtering.
            nBuilder.setLargeIcon(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.nicon), 128, 128, false))
                    .setSmallIcon(R.drawable.nicon)
                    .setColor(ContextCompat.getColor(context, (R.color.notificationcolor)))
                    .setContentTitle("Shine TAB")
                    .setContentText(strMsg)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(strMsg))
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setContentIntent(pIntent);

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;

                // Creating a channel whose ID already exists does not change its importance, so
                // later calls only re-register the existing channel.
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), importance);

                mChannel.enableLights(true);

                mChannel.setLightColor(Color.YELLOW);

                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                mNotificationManager.createNotificationChannel(mChannel);

                // The builder is tied to the channel only on O and later, the same releases on
                // which the channel is created.
                nBuilder.setChannelId(CHANNEL_ID);

            }

            mNotificationManager.notify(Integer.parseInt(CHANNEL_ID), nBuilder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        SharedPreferences preferences = getSharedPreferences("ShineTAB", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // apply writes the token asynchronously, so a read straight after this returns the new
        // value from memory while the disk write may still be pending.
        editor.putString("fcm_token", s);
        editor.apply();
    }

    public static String getToken_2(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("ShineTAB", MODE_PRIVATE);
        // Returns "empty" until onNewToken has stored a token.
        return preferences.getString("fcm_token", "empty");
    }
}
