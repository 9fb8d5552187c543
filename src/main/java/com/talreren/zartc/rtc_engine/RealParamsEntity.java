/*
 * Carries a room id, a user id and the rtt, downplr and upplr integers, and renders itself as JSON
 * by passing itself to Gson in toString.
 */
package com.talreren.zartc.rtc_engine;

import com.google.gson.Gson;

import java.io.Serializable;

public class RealParamsEntity implements Serializable {

    public String roomid;
    public String userid;
    public int rtt;
    public int downplr;
    public int upplr;

    public RealParamsEntity(String roomid, String userid, int rtt, int downplr, int upplr) {
        this.roomid = roomid;
        this.userid = userid;
        this.rtt = rtt;
        this.downplr = downplr;
        this.upplr = upplr;

    }

    /**
     * Serializes any object it is given, not only this one; a null argument yields null instead of
     * the JSON text "null".
     */
    public String toJson(Object object) {
        if (object == null) {
            return null;
        }
        return new Gson().toJson(object);
    }

    public String toString() {
        return toJson(this);
    }
}
