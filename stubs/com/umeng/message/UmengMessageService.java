// Stand-in for the Umeng push SDK's service on the phone.
package com.umeng.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class UmengMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
