/*
 * Stand-in for Tencent COS's result (com.tencent.cos.model.COSResult): the server's code (0 is
 * success) and message.
 */
package com.tencent.cos.model;

public class COSResult {
    public int code;
    public String msg;
}
