package com.android.czclub.rong.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.android.czclub.R;

import io.rong.imlib.model.Conversation;
import io.rong.push.notification.PushNotificationMessage;

/**
 * Builds the system notification of an IM message; a tap opens its conversation.
 */
public class RongNotificationInterface {

    private static final String CHANNEL = "rong_message";

    public static void sendNotification(Context context, PushNotificationMessage message) {
        notify(context, message.getConversationType(), message.getTargetId(), message.getPushContent(), message.getTargetUserName());
    }

    static void notify(Context context, Conversation.ConversationType type, String targetId, String content, String title) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels exist from API 26 on, and a notification posted there without one is not
            // shown. Creating the channel again with the same id does not add a second one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Uri.Builder uriBuilder = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath(type.getName()).appendQueryParameter("targetId", targetId);
        if (title != null) {
            uriBuilder.appendQueryParameter("title", title);
        }
        Uri uri = uriBuilder.build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        // targetId must not be null, since its hashCode is used here and for the notification id.
        // FLAG_UPDATE_CURRENT puts the newest intent into an existing PendingIntent, and
        // FLAG_IMMUTABLE is required from API 31.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, targetId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The shown title is always the app name, and auto-cancel removes the notice once it is
        // tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.mipmap.me_user2)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(targetId.hashCode(), builder.build());
    }
}
