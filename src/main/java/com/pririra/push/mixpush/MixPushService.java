/*
 * A named intent service whose onHandleIntent ignores every intent it is given.
 */
package com.pririra.push.mixpush;

import android.content.Intent;

import com.pririra.push.core.PushService;

public class MixPushService extends PushService {
    public MixPushService() {
        super("MixPushService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
