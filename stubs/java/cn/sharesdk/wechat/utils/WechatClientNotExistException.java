/*
 * Stand-in for ShareSDK's "WeChat is not installed" error
 * (cn.sharesdk.wechat.utils.WechatClientNotExistException). It carries no message, so its
 * toString() is its class name, which the app's login listener compares against.
 */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {
    public WechatClientNotExistException() {
        super();
    }
}
