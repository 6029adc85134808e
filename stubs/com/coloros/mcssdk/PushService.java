// Stand-in for the OPPO push SDK's service: started with a message from OPPO's server (the extra
// "message"), it hands it to the processMessage that fits its kind.
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;

public class PushService extends Service {
    public static final String ACTION = "com.coloros.mcs.action.RECEIVE_MCS_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof AppMessage) {
            processMessage(this, (AppMessage) message);
        } else if (message instanceof SptDataMessage) {
            processMessage(this, (SptDataMessage) message);
        } else if (message instanceof CommandMessage) {
            processMessage(this, (CommandMessage) message);
        }
        return START_NOT_STICKY;
    }

    public void processMessage(Context context, CommandMessage message) {
    }

    public void processMessage(Context context, AppMessage message) {
    }

    public void processMessage(Context context, SptDataMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
