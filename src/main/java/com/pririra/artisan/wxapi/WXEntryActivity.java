/*
 * Subclass of WXCallbackActivity with no members of its own; all behavior is inherited.
 */
package com.pririra.artisan.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
