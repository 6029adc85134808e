/*
 * Serializable holder for a network error response: a status string plus a data part and an error
 * part, each read and written through a plain getter and setter.
 */
package com.pririra.bean.error_msg;

import java.io.Serializable;

/**
 * 网络错误信息结果类
 */
public class ErrorMsg implements Serializable {
    private String status;

    private ErrorMsgData data;

    private ErrorMsgError error;

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public ErrorMsgData getData() {
        return data;
    }

    public void setData(ErrorMsgData data) {
        this.data = data;
    }

    public ErrorMsgError getError() {
        return error;
    }

    public void setError(ErrorMsgError error) {
        this.error = error;
    }
}
