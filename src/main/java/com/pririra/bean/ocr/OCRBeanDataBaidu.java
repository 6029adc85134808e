/*
 * A serializable bean holding an app key and an app secret as private strings, set and read
 * through plain accessors; nothing checks them for null.
 */
package com.pririra.bean.ocr;

import java.io.Serializable;

/**
 * 百度 Orc 密钥
 */
public class OCRBeanDataBaidu implements Serializable {
    private String appKey;

    private String appSecret;

    public String getAppKey ()
    {
        return appKey;
    }

    public void setAppKey (String appKey)
    {
        this.appKey = appKey;
    }

    public String getAppSecret ()
    {
        return appSecret;
    }

    public void setAppSecret (String appSecret)
    {
        this.appSecret = appSecret;
    }
}
