// Stand-in for the pay library's WeChat Pay callback screen (billing): it closes at once, reporting nothing paid.
package com.puti.paylib;

import android.app.Activity;
import android.os.Bundle;

public class XWXPayEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
