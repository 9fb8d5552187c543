/*
 * Stand-in for Tencent COS's upload result (com.tencent.cos.model.PutObjectResult): where the
 * stored object can be fetched.
 */
package com.tencent.cos.model;

public class PutObjectResult extends COSResult {
    public String access_url;
    public String source_url;
    public String vid;
}
