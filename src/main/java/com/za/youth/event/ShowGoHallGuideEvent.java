package com.za.youth.event;

/**
 * The profile scene, a public field that stays writable after construction.
 */
public class ShowGoHallGuideEvent {
    public int scene;

    public ShowGoHallGuideEvent(int scene) {
        this.scene = scene;
    }
}
