package com.za.youth.event;

/**
 * No constructor, so text stays null until it is assigned.
 */
public class StringHolder4 {
    public String text;
}
