// Stand-in for the vivo push SDK's notification message from vivo's server.
package com.vivo.push.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage implements Serializable {
    private long msgId;
    private String title;
    private String content;
    private String coverUrl;
    private String iconUrl;
    private String purePicUrl;
    private String skipContent;
    private String tragetContent;
    private int notifyType;
    private int skipType;
    private int targetType;
    private HashMap<String, String> params = new HashMap<>();

    /**
     * Unlike the vivo SDK's class, this stub has no setters, so every field but id, title and
     * content stays null, 0 or an empty map.
     */
    public UPSNotificationMessage(long msgId, String title, String content) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPurePicUrl() {
        return purePicUrl;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public String getTragetContent() {
        return tragetContent;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public int getSkipType() {
        return skipType;
    }

    public int getTargetType() {
        return targetType;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
