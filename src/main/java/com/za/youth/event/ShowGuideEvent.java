package com.za.youth.event;

public class ShowGuideEvent {
    public int count;
    public boolean enabled;
    /**
     * The constructor never sets selected, so it starts false until assigned.
     */
    public boolean selected;

    public ShowGuideEvent(int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }
}
