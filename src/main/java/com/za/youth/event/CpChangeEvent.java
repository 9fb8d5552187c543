/*
 * Carries a UserProfileEntity.CpInfo reference; the constructor stores the object it receives
 * rather than building a new one.
 */
package com.za.youth.event;

import com.za.youth.ui.live_video.entity.UserProfileEntity;

public class CpChangeEvent {
    public UserProfileEntity.CpInfo cpInfo;

    public CpChangeEvent(UserProfileEntity.CpInfo cpInfo) {
        this.cpInfo = cpInfo;
    }
}
