// Stand-in for the Meizu (Flyme) push SDK's answer to register: the push id.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus extends BasicPushStatus {
    private final String pushId;

    public RegisterStatus(String code, String pushId) {
        super(code);
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }
}
