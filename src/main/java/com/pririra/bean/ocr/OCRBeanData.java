/*
 * Serializable data part of the OCR key response, holding the baidu section through a plain getter
 * and setter.
 */
package com.pririra.bean.ocr;

import java.io.Serializable;

/**
 * Orc 密钥信息结果类
 */
public class OCRBeanData implements Serializable {
    private OCRBeanDataBaidu baidu;

    public OCRBeanDataBaidu getBaidu ()
    {
        return baidu;
    }

    public void setBaidu (OCRBeanDataBaidu baidu)
    {
        this.baidu = baidu;
    }
}
