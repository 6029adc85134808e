/*
 * Receives Meizu Flyme push SDK callbacks and forwards them to the shared FlymePushManager.event
 * listener, tagged "meizu". Registration, tag and alias outcomes become a PushResult named
 * onRegistrationId, onTagChange or onAliasChange. Its state is true only when the SDK code is
 * "200". Incoming messages and notifications become PushMessage objects. onHandleIntent looks up
 * the notification icon resource IDs before passing the intent on to the superclass, so
 * onUpdateNotificationBuilder can use them. A forward is skipped whenever event is null.
 */
package com.pririra.push.flymepush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.pririra.push.core.PushMessage;
import com.pririra.push.core.PushResult;

public class FlymePushMessageReceiver extends MzPushMessageReceiver {
    private static final String TAG = "MeizuPushMsgReceiver";
    /**
     * Drawable resource IDs, 0 when getIdentifier finds no such resource; they are refreshed on
     * every onHandleIntent.
     */
    private int mipush_notification;
    private int mipush_small_notification;

    /**
     * @param context
     * @param pushId
     * @deprecated
     */
    @Deprecated
    @Override
    public void onRegister(Context context, String pushId) {
        Log.i(TAG, "得到pushId： " + pushId);
        // This deprecated path reports the same result name as onRegisterStatus but never sets its
        // state.
        if (FlymePushManager.event != null) {
            PushResult result = new PushResult("onRegistrationId");
            result.setData(pushId);
            FlymePushManager.event.onReceiveResult(context, "meizu", FlymePushManager.appId, result);
        }
    }

    /**
     * @param context
     * @param success
     * @deprecated
     */
    @Deprecated
    @Override
    public void onUnRegister(Context context, boolean success) {

    }

    @Override
    public void onHandleIntent(Context context, Intent intent) {
        //读取默认通知图标资源
        mipush_notification = context.getResources().getIdentifier("mipush_notification", "drawable", context.getPackageName());
        mipush_small_notification = context.getResources().getIdentifier("mipush_small_notification", "drawable", context.getPackageName());
        // The lookup comes first so the icon fields are filled before the superclass handles the
        // intent.
        super.onHandleIntent(context, intent);
    }

    @Override
    public void onMessage(Context context, String message) {
        // A plain string message is reported as a custom message, not as a notification.
        Log.i(TAG, "收到透传消息： " + message);
        if (FlymePushManager.event != null) {
            PushMessage pushMessage = new PushMessage(message);
            FlymePushManager.event.onReceiveCustomMessage(context, "meizu", pushMessage);
        }
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        Log.i(TAG, "flyme3 onMessage ");
    }

    @Override
    public void onMessage(Context context, String message, String platformExtra) {
        // This variant is reported as a notification rather than a custom message, with
        // platformExtra passed on as extras.
        Log.i(TAG, "onMessage " + message + " platformExtra " + platformExtra);
        if (FlymePushManager.event != null) {
            PushMessage pushMessage = new PushMessage(message);
            pushMessage.setExtras(platformExtra);
            FlymePushManager.event.onReceiveNotification(context, "meizu", pushMessage);
        }
    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        // An ID of 0 means the drawable was not found, so the builder's large icon is left
        // unchanged and only an error is logged.
        if (mipush_notification > 0) {
            pushNotificationBuilder.setmLargIcon(mipush_notification);
            Log.d(TAG, "设置通知栏大图标");
        } else {
            Log.e(TAG, "缺少drawable/mipush_notification.png");
        }
        if (mipush_small_notification > 0) {
            pushNotificationBuilder.setmStatusbarIcon(mipush_small_notification);
            Log.d(TAG, "设置通知栏小图标");
        } else {
            Log.e(TAG, "缺少drawable/mipush_small_notification.png");
        }
    }

    /**
     * 获取注册状态
     *
     * @param context
     * @param registerStatus
     */
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // The ID is passed on as the result's data even when the status code shows a failure.
        String pushId = registerStatus.getPushId();
        Log.i(TAG, "得到pushId：" + pushId);
        if (FlymePushManager.event != null) {
            PushResult result = new PushResult("onRegistrationId");
            result.setData(pushId);
            // "200".equals puts the literal first, so a null code gives false instead of throwing.
            result.setState("200".equals(registerStatus.getCode()));
            FlymePushManager.event.onReceiveResult(context, "meizu", FlymePushManager.appId, result);
        }
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        Log.i(TAG, "onUnRegisterStatus " + unRegisterStatus);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        Log.i(TAG, "onSubTagsStatus " + subTagsStatus);
        if (FlymePushManager.event != null) {
            PushResult result = new PushResult("onTagChange");
            // The tag list is sent as one string built by its toString.
            result.setData(subTagsStatus.getTagList().toString());
            result.setState("200".equals(subTagsStatus.getCode()));
            FlymePushManager.event.onReceiveResult(context, "meizu", FlymePushManager.appId, result);
        }
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        Log.i(TAG, "onSubAliasStatus " + subAliasStatus);
        if (FlymePushManager.event != null) {
            PushResult result = new PushResult("onAliasChange");
            // The alias goes out as the data and the state shows whether the SDK reported code
            // "200".
            result.setData(subAliasStatus.getAlias());
            result.setState("200".equals(subAliasStatus.getCode()));
            FlymePushManager.event.onReceiveResult(context, "meizu", FlymePushManager.appId, result);
        }
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        if (FlymePushManager.event != null) {
            PushMessage pushMessage = new PushMessage(mzPushMessage.getContent());
            pushMessage.setTitle(mzPushMessage.getTitle());
            pushMessage.setExtras(mzPushMessage.getSelfDefineContentString());
            FlymePushManager.event.onReceiveCustomMessage(context, "meizu", pushMessage);
        }
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        if (FlymePushManager.event != null) {
            PushMessage pushMessage = new PushMessage(mzPushMessage.getContent());
            pushMessage.setTitle(mzPushMessage.getTitle());
            pushMessage.setExtras(mzPushMessage.getSelfDefineContentString());
            FlymePushManager.event.onOpenNotification(context, "meizu", pushMessage);
        }
    }
}
