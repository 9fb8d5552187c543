/*
 * Mutable holder for one int list position, which reads zero until it is set.
 */
package com.za.youth.ui.moments.stat;

public class ListPosition {
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
