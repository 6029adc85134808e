// Stand-in for the Meizu (Flyme) push SDK's UnRegisterStatus.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus extends BasicPushStatus {
    public UnRegisterStatus(String code) {
        super(code);
    }
}
