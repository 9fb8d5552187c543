package com.za.youth.event;

/**
 * No constructor, so text stays null until it is assigned.
 */
public class AvatarUpdateEvent {
    public String text;
}
