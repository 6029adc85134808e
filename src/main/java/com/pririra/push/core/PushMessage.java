package com.pririra.push.core;

import java.util.Map;

/**
 * A message from a maker's push service: body, title, extras text and the extra key/value map.
 */
public class PushMessage {
    private String content;
    private String title;
    private String extras;
    private Map<String, String> custom;

    public PushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setCustom(Map<String, String> custom) {
        this.custom = custom;
    }

    /**
     * Whether the body, title, extras or an extra value carries this value.
     */
    public boolean containsValue(String value) {
        return (content != null && content.contains(value))
                || (title != null && title.contains(value))
                || (extras != null && extras.contains(value))
                || (custom != null && custom.containsValue(value));
    }

    @Override
    public String toString() {
        return "PushMessage{title=" + title + ", content=" + content + ", extras=" + extras + ", custom=" + custom + "}";
    }
}
