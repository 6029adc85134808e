/*
 * Receives MiPush SDK callbacks, turns them into PushMessage or PushResult objects and forwards
 * them to the static listener held in MiPushManager, tagged with its NAME. Each forward is skipped
 * while no listener is set. A notification click also brings the app to the foreground when it is
 * in the background, waits for a listener, and emits CLICK_NOTIFICATION through MixPushMoudle.
 * Command results are reported only when their result code is 0. The m-prefixed fields only record
 * the last values seen by this receiver instance; no callback reads them back.
 */
package com.pririra.push.mipush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pririra.artisan.MainApplication;
import com.pririra.push.core.PushMessage;
import com.pririra.push.core.PushResult;
import com.pririra.push.mixpush.MixPushMoudle;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPushMessageReceiver extends PushMessageReceiver {

    private static final String TAG = "MiPushMessageReceiver";
    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        Log.i(TAG, "收到透传消息： " + mMessage);
        // A pass-through message gets an empty body; its content goes into extras and the SDK
        // extra map into custom.
        PushMessage msg = new PushMessage("");
        msg.setTitle(message.getTitle());
        msg.setExtras(message.getContent());
        msg.setCustom(message.getExtra());
        if (MiPushManager.event != null) {
            MiPushManager.event.onReceiveCustomMessage(context, MiPushManager.NAME, msg);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        String param = "";
        try {
            // The extra map is serialised only for the log line, but a JSONException here skips
            // the rest of the handler, including the dispatch.
            param = mapToJsonString(message.getExtra());
            PushMessage msg = new PushMessage(mMessage);
            msg.setTitle(message.getTitle());
            msg.setExtras(message.getContent());
            msg.setCustom(message.getExtra());

            Log.i(TAG, "点击通知栏消息： " + mMessage + ",透传消息：" + param);
            // NEW_TASK is needed because the launch intent is started from a receiver context
            // rather than an activity.
            if (MainApplication.isBackground(context)) {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(launchIntent);
            }
            //事件监听尚未设置时等待更久
            try {
                // The sleep blocks the callback thread to give a starting app time to attach its
                // listener, which is why it is checked again below.
                if (MiPushManager.event == null) {
                    Thread.sleep(4000);
                } else {
                    Thread.sleep(1000);
                }
                if (MiPushManager.event != null) {
                    MiPushManager.event.onOpenNotification(context, MiPushManager.NAME, msg);
                }
                // Sent after the wait whether or not a listener exists, with the message content
                // as payload.
                MixPushMoudle.sendEvent("CLICK_NOTIFICATION", mMessage);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {

        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // An arrived notification uses the description as its body, whereas a clicked one uses the
        // content.
        mMessage = message.getDescription();
        Log.i(TAG, "收到通知栏消息： " + mMessage);
        PushMessage msg = new PushMessage(mMessage);
        msg.setTitle(message.getTitle());
        msg.setExtras(message.getContent());
        msg.setCustom(message.getExtra());
        if (MiPushManager.event != null) {
            MiPushManager.event.onReceiveNotification(context, MiPushManager.NAME, msg);
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        Log.i(TAG, "onCommandResult," + command);
        List<String> arguments = message.getCommandArguments();
        // Missing arguments become null; for example, a list holding only "abc" gives cmdArg1
        // "abc" and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // A successful register only logs here; the listener receives the ID from
        // onReceiveRegisterResult instead.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Log.i(TAG, "111 得到RegId： " + mRegId);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                // Each alias or topic result becomes a PushResult whose name tells the listener
                // which change happened, carrying the first argument as data.
                PushResult msg = new PushResult("onAliasChange");
                msg.setData(mAlias);
                if (MiPushManager.event != null) {
                    MiPushManager.event.onReceiveResult(context, MiPushManager.NAME, MiPushManager.appId, msg);
                }
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                PushResult msg = new PushResult("onAliasRemove");
                msg.setData(mAlias);
                if (MiPushManager.event != null) {
                    MiPushManager.event.onReceiveResult(context, MiPushManager.NAME, MiPushManager.appId, msg);
                }
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                PushResult msg = new PushResult("onTagChange");
                msg.setData(mTopic);
                if (MiPushManager.event != null) {
                    MiPushManager.event.onReceiveResult(context, MiPushManager.NAME, MiPushManager.appId, msg);
                }
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                PushResult msg = new PushResult("onTagRemove");
                msg.setData(mTopic);
                if (MiPushManager.event != null) {
                    MiPushManager.event.onReceiveResult(context, MiPushManager.NAME, MiPushManager.appId, msg);
                }
            }

        } else if ("accept-time".equals(command)) {
            // The accept-time window is stored from the first two arguments and no listener is
            // told.
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Log.i(TAG, "222 得到RegId： " + mRegId);
                // This is the only place that delivers onRegistrationId, using the first argument
                // as the ID.
                PushResult msg = new PushResult("onRegistrationId");
                msg.setData(mRegId);
                if (MiPushManager.event != null) {
                    MiPushManager.event.onReceiveResult(context, MiPushManager.NAME, MiPushManager.appId, msg);
                }
            }
        }
    }

    private String mapToJsonString(Map<String, String> map) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Copies each entry into the JSON object as a string value; a null map throws a
        // NullPointerException here, which the caller does not catch.
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            jsonObject.put(entry.getKey(), entry.getValue());
        }
        return jsonObject.toString();
    }
}
