/*
 * Holds a path string with no constructor, so it starts null.
 */
package com.za.youth.event;

public class ImagePathEvent {
    public String path;
}
