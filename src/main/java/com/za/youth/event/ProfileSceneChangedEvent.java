/*
 * Carries an int scene, stored as given in a public field.
 */
package com.za.youth.event;

public class ProfileSceneChangedEvent {
    public int scene;

    public ProfileSceneChangedEvent(int scene) {
        this.scene = scene;
    }
}
