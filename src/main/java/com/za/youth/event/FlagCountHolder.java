package com.za.youth.event;

public class FlagCountHolder {
    public int count;
    public boolean enabled;
    /**
     * The constructor never sets selected, so it starts false until assigned.
     */
    public boolean selected;

    public FlagCountHolder(int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }
}
