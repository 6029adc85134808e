// Stand-in for the Xiaomi push SDK's XMJobService, a service of the SDK on the phone.
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XMJobService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
