// Stand-in for the OPPO push SDK's messages from OPPO's server: their content.
package com.coloros.mcssdk.mode;

import java.io.Serializable;

public class Message implements Serializable {
    private final String content;

    public Message(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return content;
    }
}
