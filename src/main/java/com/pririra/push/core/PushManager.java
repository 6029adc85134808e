/*
 * The contract each maker's adapter implements: a name and app id, a ReceiveEvent sink, and init
 * with a context. Then come register, alias, tag and client-id calls. The adapters shown need init
 * first, since it stores the context their SDK calls use.
 */
package com.pririra.push.core;

import android.app.Activity;
import android.content.Context;

import java.util.Set;

/**
 * One maker's push service, as MixPushMoudle drives it.
 */
public interface PushManager {
    String getName();

    String getAppId();

    void setEvent(ReceiveEvent event);

    void init(Context context, Activity activity);

    void register();

    void unRegister();

    void setAlias(String alias);

    void unSetAlias(String alias);

    void setTags(Set<String> tags);

    void unSetTags(Set<String> tags);

    String getClientId();
}
