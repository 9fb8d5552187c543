/*
 * Mutable box around one int, read and written through the public value field.
 */
package com.za.youth.ui.live_video.entity;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
