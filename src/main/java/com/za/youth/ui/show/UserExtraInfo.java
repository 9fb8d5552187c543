/*
 * Serializable holder for a user's id and nickname, attached to an AnimationWebView as extra
 * parameters.
 */
package com.za.youth.ui.show;

import java.io.Serializable;

public class UserExtraInfo implements Serializable {
    public long userId;

    public UserExtraInfo(long userId,String nickName){
        this.userId = userId;
        this.nickName = nickName;
    }

    public String nickName;
}
