// Stand-in for the OPPO push SDK's SptDataMessage.
package com.coloros.mcssdk.mode;

public class SptDataMessage extends Message {
    public SptDataMessage(String content) {
        super(content);
    }
}
