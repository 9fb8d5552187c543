/*
 * Stand-in for Tencent COS's client settings (com.tencent.cos.COSConfig), which no registry here
 * serves. The end point is the base URL that uploads go to (see COSClient).
 */
package com.tencent.cos;

public class COSConfig {
    private String endPoint;

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }
}
