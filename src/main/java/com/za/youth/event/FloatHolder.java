package com.za.youth.event;

/**
 * Single public float, set by the constructor and writable afterwards.
 */
public class FloatHolder {
    public float value;

    public FloatHolder(float value) {
        this.value = value;
    }
}
