/*
 * An empty ReactActivity subclass; the inherited class does the work.
 */
package com.pririra.artisan;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {
}
