/*
 * Subclass of XWXPayEntryActivity with no members of its own; all behavior is inherited.
 */
package com.pririra.artisan.wxapi;

import com.puti.paylib.XWXPayEntryActivity;

public class WXPayEntryActivity extends XWXPayEntryActivity {
}
