package com.za.youth.event;

import com.za.youth.framework.push.PushEntity;

/**
 * Keeps the PushEntity reference that was passed in.
 */
public class PushHolder {
    public PushEntity message;

    public PushHolder(PushEntity message) {
        this.message = message;
    }
}
