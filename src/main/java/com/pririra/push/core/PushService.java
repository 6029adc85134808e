package com.pririra.push.core;

import android.app.IntentService;

/**
 * The service that handles push intents for the app (MixPushMoudle.setPushIntentService).
 */
public abstract class PushService extends IntentService {
    public PushService(String name) {
        super(name);
    }
}
