/*
 * Empty package-private class that declares no fields or methods.
 */
package com.za.youth.framework.pay.wechat;

class WechatPayPlaceholder {}
