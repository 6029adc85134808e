/*
 * Receives callbacks from the vivo push SDK and only logs them. On a notification click it logs
 * each field of the message, and on a new registration it logs the registration ID. Nothing is
 * passed on to VivoPushManager.event.
 */
package com.pririra.push.vivo;

import android.content.Context;

import com.pririra.utils.LoggerOrder;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getName();

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        LoggerOrder.d(TAG, "getContent: " + upsNotificationMessage.getContent());
        LoggerOrder.d(TAG, "getCoverUrl: " + upsNotificationMessage.getCoverUrl());
        LoggerOrder.d(TAG, "getIconUrl: " + upsNotificationMessage.getIconUrl());
        LoggerOrder.d(TAG, "getPurePicUrl: " + upsNotificationMessage.getPurePicUrl());
        LoggerOrder.d(TAG, "getSkipContent: " + upsNotificationMessage.getSkipContent());
        LoggerOrder.d(TAG, "getTitle: " + upsNotificationMessage.getTitle());
        LoggerOrder.d(TAG, "getTragetContent: " + upsNotificationMessage.getTragetContent());
        LoggerOrder.d(TAG, "getMsgId: " + upsNotificationMessage.getMsgId());
        LoggerOrder.d(TAG, "getNotifyType: " + upsNotificationMessage.getNotifyType());
        LoggerOrder.d(TAG, "getParams: " + upsNotificationMessage.getParams());
        LoggerOrder.d(TAG, "getSkipType: " + upsNotificationMessage.getSkipType());
        LoggerOrder.d(TAG, "getTargetType: " + upsNotificationMessage.getTargetType());
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        // The ID is logged as the whole message, without a label.
        LoggerOrder.d(TAG, regId);
    }
}
