/*
 * Declares string constants holding permission names, grouped in the nested permission class so
 * code can refer to each name without repeating its literal.
 */
package com.pririra.artisan;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.pririra.artisan.permission.JPUSH_MESSAGE";
        public static final String MESSAGE = "com.pririra.artisan.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.pririra.artisan.permission.MIPUSH_RECEIVE";
        public static final String artisan = "getui.permission.GetuiService.com.pririra.artisan";
    }
}
