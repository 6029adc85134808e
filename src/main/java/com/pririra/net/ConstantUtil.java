/*
 * Integer codes that the HTTP callbacks put in Message.what, so a Handler can tell a successful
 * result from each kind of failure.
 */
package com.pririra.net;

/**
 * 标记变量
 */
public class ConstantUtil {
    public static final int UPLOAD_IMAGE = 100;
    public static final int REQUEST_OCR_KEY = 101;
    public static final int ERROR_MSG = 102;
    public static final int EXCEPTION_TIME_OUT = 103;//	请求超时
    public static final int EXCEPTION_CONNECT_FAIL = 104;//	连接异常
    public static final int EXCEPTION_REQUEST_FAIL = 105;//	请求异常
    public static final int EXCEPTION_ERROR = 106;//请求401/404/500异常


}
