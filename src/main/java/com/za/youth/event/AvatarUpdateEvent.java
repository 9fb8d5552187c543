package com.za.youth.event;

/**
 * No constructor, so avatarPath stays null until it is assigned.
 */
public class AvatarUpdateEvent {
    public String avatarPath;
}
