package com.za.youth.event;

/**
 * Unlike ScrollToTopEvent, value here is a public field and stays writable after construction.
 */
public class ShowGoHallGuideEvent {
    public int value;

    public ShowGoHallGuideEvent(int value) {
        this.value = value;
    }
}
