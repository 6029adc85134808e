package com.pririra.push.core;

import android.content.Context;

/**
 * Where every maker's messages and results go; source is the maker's name.
 */
public interface ReceiveEvent {
    void onReceiveCustomMessage(Context context, String source, PushMessage message);

    void onReceiveNotification(Context context, String source, PushMessage message);

    void onOpenNotification(Context context, String source, PushMessage message);

    void onReceiveResult(Context context, String source, String appId, PushResult pr);

    PushResult getEvent(int type);

    PushResult getEvent(int type, String action);
}
