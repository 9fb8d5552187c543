package com.za.youth.event;

/**
 * No constructor, so value is 0 until the sender sets it.
 */
public class IntHolder8 {
    public int value;
}
