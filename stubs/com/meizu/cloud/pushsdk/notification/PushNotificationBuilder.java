// Stand-in for the Meizu (Flyme) push SDK's notification builder: the icons the app chooses.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
    private int mLargIcon;
    private int mStatusbarIcon;

    public int getmLargIcon() {
        return mLargIcon;
    }

    public void setmLargIcon(int mLargIcon) {
        this.mLargIcon = mLargIcon;
    }

    public int getmStatusbarIcon() {
        return mStatusbarIcon;
    }

    public void setmStatusbarIcon(int mStatusbarIcon) {
        this.mStatusbarIcon = mStatusbarIcon;
    }
}
