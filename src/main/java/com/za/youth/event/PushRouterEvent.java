/*
 * Wraps a PushEntity reference in a public field set by the constructor.
 */
package com.za.youth.event;

import com.za.youth.framework.push.PushEntity;

public class PushRouterEvent {
    public PushEntity message;

    public PushRouterEvent(PushEntity message) {
        this.message = message;
    }
}
