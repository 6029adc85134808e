// Stand-in for the OPPO push SDK's SubscribeResult.
package com.coloros.mcssdk.mode;

public class SubscribeResult extends Message {
    public SubscribeResult(String content) {
        super(content);
    }
}
