// Stand-in for the Meizu (Flyme) push SDK's answer to an alias request.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus extends BasicPushStatus {
    private final String alias;

    public SubAliasStatus(String code, String alias) {
        super(code);
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }
}
