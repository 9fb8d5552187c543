/*
 * Carries a Context reference, stored as passed in a public field.
 */
package com.za.youth.event;

import android.content.Context;

public class InviteFriendEvent {
    public Context context;

    public InviteFriendEvent(Context context) {
        this.context = context;
    }
}
