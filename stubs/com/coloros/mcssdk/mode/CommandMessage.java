// Stand-in for the OPPO push SDK's CommandMessage.
package com.coloros.mcssdk.mode;

public class CommandMessage extends Message {
    public CommandMessage(String content) {
        super(content);
    }
}
