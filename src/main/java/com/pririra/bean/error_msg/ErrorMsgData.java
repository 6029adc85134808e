/*
 * Serializable data part of ErrorMsg; it declares no fields.
 */
package com.pririra.bean.error_msg;

import java.io.Serializable;

public class ErrorMsgData  implements Serializable {
}
