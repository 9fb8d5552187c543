package com.talreren.im.connection2;

/**
 * Tcp连接监听器
 */
public interface ConnectionListener {
}
