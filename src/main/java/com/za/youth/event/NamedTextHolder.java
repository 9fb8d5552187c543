/*
 * Holds an int type plus title and content strings, all initially unset.
 */
package com.za.youth.event;

public class NamedTextHolder {
    public int type;
    public String title;
    public String content;
}
