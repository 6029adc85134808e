/*
 * A serializable bean pairing a status string with an OCRBeanData payload, read and written only
 * through its getters and setters.
 */
package com.pririra.bean.ocr;

import java.io.Serializable;

/**
 * Orc 密钥请求结果类
 */
public class OCRBean implements Serializable {
    private String status;

    private OCRBeanData data;

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public OCRBeanData getData ()
    {
        return data;
    }

    public void setData (OCRBeanData data)
    {
        this.data = data;
    }
}
