/*
 * Receives messages from the coloros push service and hands them to the ReceiveEvent stored in
 * OppoPushManager.event. App messages go out as notifications and SptData messages as custom
 * messages, while command messages are only logged. Each override calls super before doing
 * anything else.
 */
package com.pririra.push.oppopush;

import android.content.Context;
import android.util.Log;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;
import com.pririra.push.core.PushMessage;

public class OppoPushMessageService extends PushService {

    public void processMessage(Context context, CommandMessage message) {
        super.processMessage(context, message);
        Log.d("TAG", "MMM 000" + message.getContent());
    }

    public void processMessage(Context context, AppMessage message) {
        super.processMessage(context, message);
        String content = message.getContent();
        Log.d("TAG", "MMM 111" + content);
        // Skips forwarding while no event is set, because event is null until
        // OppoPushManager.setEvent is called.
        if (OppoPushManager.event != null) {
            PushMessage pushMessage = new PushMessage(content);
            OppoPushManager.event.onReceiveNotification(context, OppoPushManager.NAME, pushMessage);
        }
    }

    public void processMessage(Context context, SptDataMessage message) {
        // Gives super the application context but passes the raw context to the event.
        super.processMessage(context.getApplicationContext(), message);
        Log.d("TAG", "MMM 222" + message.getContent());
        if (OppoPushManager.event != null) {
            String content = message.getContent();
            PushMessage pushMessage = new PushMessage(content);
            OppoPushManager.event.onReceiveCustomMessage(context, OppoPushManager.NAME, pushMessage);
        }
    }


}
