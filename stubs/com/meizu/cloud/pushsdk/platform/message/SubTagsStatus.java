// Stand-in for the Meizu (Flyme) push SDK's answer to a tags request: the tags it was about.
package com.meizu.cloud.pushsdk.platform.message;

import java.util.List;

public class SubTagsStatus extends BasicPushStatus {
    private final List<String> tagList;

    public SubTagsStatus(String code, List<String> tagList) {
        super(code);
        this.tagList = tagList;
    }

    public List<String> getTagList() {
        return tagList;
    }
}
