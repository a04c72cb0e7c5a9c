/*
 * Receives Firebase pushes and token refreshes. Each message goes to PushMessageHandler first. A
 * message that handler does not treat as chat, and that carries data, becomes a local notification
 * built from its "title" and "message" keys. If handling throws IllegalStateException, the error
 * is logged, and a non-empty receiver_id leads to loading that app's conference and chat session,
 * whose result is passed to MultiTaskHandler instances along with the message.
 */
package com.velnevio.mydefaultpname;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import io.reactivex.rxjava3.core.Single;

import app.chat2.ChatAppointmentSync;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.slideshow.MultiTaskHandler;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import java.util.Map;
import java.util.Random;

import logging.ErrorLogger;

import push.PushMessageHandler;

import com.google.firebase.messaging.RemoteMessage;

public class GcmIntentService extends FirebaseMessagingService {
    public final static int defaultId = 0;

    @Override public final void onMessageReceived(RemoteMessage message) {
        try {
            // handleMessage returns true when it has handled the message itself as chat; only
            // other messages reach the plain notification path.
            boolean isChatMessage = PushMessageHandler.handleMessage(message);

            if (!isChatMessage) {
                Map data = message.getData();
                // A message without a data payload shows nothing; a missing title or message key
                // passes null through to the notification.
                if (data.size() > 0) {
                    Map keyedData = data;
                    Object title = keyedData.get("title");
                    Object body = keyedData.get("message");
                    showNotification(getApplicationContext(), (String)title, (String)body);
                }
            }
        } catch (IllegalStateException err) {
            // This recovery path takes the part of receiver_id before the first underscore as the
            // app id, so "abc_42" gives "abc", and an id with no underscore is used whole.
            Object id = message.getData().get("receiver_id");
            ErrorLogger.logError();
            if (StringUtils.isNotEmpty((String) id)) {

                String appId = ((String) id).split("_")[0];
                Conference conference = Conference.getConference(appId);
                ChatAppointmentSync chatAppointmentSync = ChatAppointmentSync.INSTANCE;
                Single singleList = chatAppointmentSync.loadChatSession(conference);
                // The chat session loads asynchronously; the first handler receives the loaded
                // session together with the original message and conference, and the second
                // receives any error.
                singleList.subscribe(new ConsumerSingleObserver<>(
                        /* Consumer */
                        new MultiTaskHandler(6, message, conference),
                        /* Consumer */
                        new app.slideshow.MultiTaskHandler(0)
                ));
            }
        }
    }

    @Override
    public final void onNewToken(String token) {
        try {
            // An IllegalStateException from registration is dropped without being logged.
            PushMessageHandler.registerToken(token, "comcadmiumcdeventscribeAndroid");
        } catch (IllegalStateException err) {
            // ignored
        }
    }

    public static void showNotification(Context context, String title, String message) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, ContainerLoadActivity.class);
        // Tapping the notification returns to an existing ContainerLoadActivity and closes the
        // activities above it, instead of stacking a new copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes all of these notifications share one
        // PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder mBuilder =
                new Notification.Builder(context)
                        .setContentTitle(context.getString(R.string.app_name_short))
                        .setContentText(title)
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .setDefaults(4)//LED
                        //using subtext as a second notification message
                        .setSubText(message)
                        //only once vibrate/sound
                        .setOnlyAlertOnce(true);
        mBuilder.setSmallIcon(R.drawable.ic_notification);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Every notification goes to the single channel "default", which the user sees under
            // the short app name.
            String channelId = "default";
            // The channel is made once; posting to a channel the app never made shows nothing.
            notificationManager.createNotificationChannel(new android.app.NotificationChannel(channelId, context.getString(R.string.app_name_short), NotificationManager.IMPORTANCE_DEFAULT));
            mBuilder.setChannelId(channelId);
        }

        //using a random int as the notification id
        Random generator = new Random();
        int n = 5000;
        // Ids fall in the range 0 to 4999, so notifications usually stack; two that draw the same
        // id replace one another.
        n = generator.nextInt(n);
        notificationManager.notify(n, mBuilder.build());
    }
}
