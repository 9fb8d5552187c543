/*
 * Stand-in for FaceUnity's effect description (com.faceunity.entity.Effect): an effect by name.
 */
package com.faceunity.entity;

public class Effect {
    private final String name;

    public Effect(String name) {
        this.name = name;
    }
}
