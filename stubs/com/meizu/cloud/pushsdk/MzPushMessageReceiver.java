// Stand-in for the Meizu (Flyme) push SDK's receiver: onHandleIntent hands each broadcast to the
// app's callbacks; an arriving notification is built through onUpdateNotificationBuilder and shown.
package com.meizu.cloud.pushsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import java.io.Serializable;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.meizu.flyme.push.intent.MESSAGE";
    /** A status (RegisterStatus, SubAliasStatus ...) answering the app's request. */
    public static final String EXTRA_STATUS = "status";
    /** A message from Meizu's server: pass-through text, with a platform extra or not. */
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_PLATFORM_EXTRA = "platform_extra";
    /** A notification (MzPushMessage) from Meizu's server; clicked when EXTRA_CLICKED is true. */
    public static final String EXTRA_NOTIFICATION = "notification";
    public static final String EXTRA_CLICKED = "clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        onHandleIntent(context, intent);
    }

    /**
     * In this stub a PushSwitchStatus extra matches none of the status checks and falls through to
     * the message branches, so onPushStatus is never called, unlike Meizu's SDK, which hands push
     * switch results to onPushStatus.
     */
    public void onHandleIntent(Context context, Intent intent) {
        Serializable status = intent.getSerializableExtra(EXTRA_STATUS);
        MzPushMessage notification = (MzPushMessage) intent.getSerializableExtra(EXTRA_NOTIFICATION);
        if (status instanceof RegisterStatus) {
            onRegisterStatus(context, (RegisterStatus) status);
        } else if (status instanceof UnRegisterStatus) {
            onUnRegisterStatus(context, (UnRegisterStatus) status);
        } else if (status instanceof SubAliasStatus) {
            onSubAliasStatus(context, (SubAliasStatus) status);
        } else if (status instanceof SubTagsStatus) {
            onSubTagsStatus(context, (SubTagsStatus) status);
        } else if (notification != null && intent.getBooleanExtra(EXTRA_CLICKED, false)) {
            onNotificationClicked(context, notification);
        } else if (notification != null) {
            show(context, notification);
            onNotificationArrived(context, notification);
        } else if (intent.hasExtra(EXTRA_PLATFORM_EXTRA)) {
            onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_PLATFORM_EXTRA));
        } else if (intent.hasExtra(EXTRA_MESSAGE)) {
            onMessage(context, intent.getStringExtra(EXTRA_MESSAGE));
        } else {
            onMessage(context, intent);
        }
    }

    private void show(Context context, MzPushMessage message) {
        PushNotificationBuilder builder = new PushNotificationBuilder();
        onUpdateNotificationBuilder(builder);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
        Notification.Builder notification = new Notification.Builder(context, "push")
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setSmallIcon(builder.getmStatusbarIcon() != 0 ? builder.getmStatusbarIcon() : android.R.drawable.stat_notify_chat);
        if (builder.getmLargIcon() != 0) {
            notification.setLargeIcon(Icon.createWithResource(context, builder.getmLargIcon()));
        }
        manager.notify(message.hashCode(), notification.build());
    }

    @Deprecated
    public abstract void onRegister(Context context, String pushId);

    @Deprecated
    public abstract void onUnRegister(Context context, boolean success);

    public abstract void onMessage(Context context, String message);

    public abstract void onMessage(Context context, Intent intent);

    public abstract void onMessage(Context context, String message, String platformExtra);

    public abstract void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder);

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onNotificationArrived(Context context, MzPushMessage mzPushMessage);

    public abstract void onNotificationClicked(Context context, MzPushMessage mzPushMessage);
}
