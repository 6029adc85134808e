// Stand-in for the OPPO push SDK's AppMessage.
package com.coloros.mcssdk.mode;

public class AppMessage extends Message {
    public AppMessage(String content) {
        super(content);
    }
}
