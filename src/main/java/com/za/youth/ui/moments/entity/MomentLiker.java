/*
 * Serializable liker summary. The no-argument constructor leaves all fields at defaults, and the
 * other constructor sets all three.
 */
package com.za.youth.ui.moments.entity;

import java.io.Serializable;

public class MomentLiker implements Serializable {
    private static final long serialVersionUID = 2287627220617017006L;

    public MomentLiker() {
    }

    public MomentLiker(long objectID, String nickname, String avatarURL) {
        this.objectID = objectID;
        this.nickname = nickname;
        this.avatarURL = avatarURL;
    }

    public long objectID;
    public String nickname;
    public String avatarURL;
}
