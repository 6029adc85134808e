// Stand-in for the Meizu (Flyme) push SDK's PushSwitchStatus.
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus extends BasicPushStatus {
    public PushSwitchStatus(String code) {
        super(code);
    }
}
