package com.pririra.push.core;

/**
 * The result of a command (register, alias, tag), sent to JavaScript as the event it names.
 */
public class PushResult {
    private final String event;
    private String data;
    private boolean state = true;
    private int sequence;

    public PushResult(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public String toString() {
        return "PushResult{event=" + event + ", data=" + data + ", state=" + state + ", sequence=" + sequence + "}";
    }
}
