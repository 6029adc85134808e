/*
 * Subclass of WBShareCallBackActivity with no members of its own; all behavior is inherited.
 */
package com.pririra.artisan;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
