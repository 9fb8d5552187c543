/*
 * Contract for a push backend: setup, client id lookup, alias binding, switching push on or off,
 * quiet hours and a name for the backend.
 */
package com.talreren.push;

import android.content.Context;

public interface IPushManager  {
    String getClientId(Context context);

    void init(Context context);

    void bindAlias(Context context, String userid);

    void unBindAlias(Context context, String userid, boolean flag);

    void turnOffPush(Context context);

    void turnOnPush(Context context);

    void setPushTime(Context context, int start, int end);

    boolean isPushTurnedOn(Context context);

    String getPushName();
}
