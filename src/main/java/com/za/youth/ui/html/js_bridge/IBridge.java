package com.za.youth.ui.html.js_bridge;

/**
 * 在此类的实现类中添加js供web平台调用的接口
 */
public interface IBridge {
}
