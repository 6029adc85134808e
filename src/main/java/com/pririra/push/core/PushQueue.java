/*
 * A holder for the context, source name and message of a notification. Its three final fields are
 * set once in the constructor and never reassigned.
 */
package com.pririra.push.core;

import android.content.Context;

/**
 * An opened notification kept until JavaScript asks for it (MixPushMoudle.checkQueue).
 */
public class PushQueue {
    private final Context context;
    private final String source;
    private final PushMessage message;

    public PushQueue(Context context, String source, PushMessage message) {
        this.context = context;
        this.source = source;
        this.message = message;
    }

    public Context getContext() {
        return context;
    }

    public String getSource() {
        return source;
    }

    public PushMessage getMessage() {
        return message;
    }
}
