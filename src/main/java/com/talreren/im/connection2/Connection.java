/*
 * Holds the three-state connection lifecycle enum shared by the connection classes.
 */
package com.talreren.im.connection2;

public interface Connection {
    enum ConnectionState {
        /**
         * 连接中
         */
        CONNECTING,
        /**
         * 已连接
         */
        CONNECTED,
        /**
         * 未连接
         */
        UNCONNECTED
    }


}
