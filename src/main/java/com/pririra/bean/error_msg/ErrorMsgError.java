package com.pririra.bean.error_msg;

import java.io.Serializable;

/**
 * Has no fields, so none of the error content is kept.
 */
public class ErrorMsgError implements Serializable {
}
