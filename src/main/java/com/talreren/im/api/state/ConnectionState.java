/*
 * Connection and login states shared between the IM service and its clients, sent over Binder as a
 * single int. writeToParcel writes mValue, and ConnectionStateCreator turns it back into a
 * constant by indexing values(). This works because each mValue equals the constant's ordinal,
 * from IDLE at 0 through BE_CLICKED_AWAY at 10.
 */
package com.talreren.im.api.state;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:连接的状态机
 */
public enum ConnectionState implements Parcelable {

    /**
     * 空闲中
     */
    IDLE(0),
    /**
     * 正在连接IM服务
     */
    CONNECTING_IM_SERVER(1),
    /**
     * 连接IM服务失败
     */
    CONNECT_IM_SERVER_FAIL(2),
    /**
     * 连接IM服务成功
     */
    CONNECT_IM_SERVER_SUCCESS(3),
    /**
     * 正在登陆IM服务
     */
    LOGGING_IN_IM_SERVER(4),
    /**
     * 登陆IM服务失败
     */
    LOGIN_IM_SERVER_FAIL(5),
    /**
     * 登陆IM服务成功
     */
    LOGIN_IM_SERVER_SUCCESS(6),
    /**
     * 未登陆
     */
    UN_LOGIN_IM_SERVER(7),
    /**
     * 与IM服务断开连接
     */
    IM_SERVER_DISCONNECTED(8),
    /**
     * 被释放了
     */
    RELEASE(9),
    BE_CLICKED_AWAY(10);

    /**
     * Must stay equal to the constant's ordinal. Reordering the constants, or changing a value
     * without the other, decodes to the wrong state.
     */
    private int mValue;

    ConnectionState(int value) {
        this.mValue = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mValue);
    }

    public static final Parcelable.Creator<ConnectionState> CREATOR = new ConnectionStateCreator();
}
