/*
 * Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq.QQ): with no QQ app here, sign-in
 * fails with an error saying so.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    protected Throwable clientNotExistError() {
        return new IllegalStateException("QQ client is not installed");
    }
}
