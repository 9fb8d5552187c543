package com.za.youth.event;

/**
 * Key, name and count are independent and none of them is validated.
 */
public class NamedCountHolder {
    public String key;
    public String name;
    public int count;

    public NamedCountHolder(String key, String name, int count) {
        this.key = key;
        this.name = name;
        this.count = count;
    }
}
