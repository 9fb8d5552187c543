/*
 * Groups an int type with four strings; with no constructor, all start null or zero.
 */
package com.za.youth.event;

public class PhotoSortEvent {
    public int type;
    public String key;
    public String direction;
    public String oldUrl;
    public String newUrl;
}
