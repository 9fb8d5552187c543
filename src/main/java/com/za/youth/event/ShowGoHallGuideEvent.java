package com.za.youth.event;

/**
 * Unlike ScrollToTopEvent, scene here is a public field and stays writable after construction.
 */
public class ShowGoHallGuideEvent {
    public int scene;

    public ShowGoHallGuideEvent(int scene) {
        this.scene = scene;
    }
}
