/*
 * Stand-in for FaceUnity's effect list (com.faceunity.utils.EffectEnum): the one effect the app
 * picks, none.
 */
package com.faceunity.utils;

import com.faceunity.entity.Effect;

public enum EffectEnum {
    EffectNone("none");

    private final Effect effect;

    EffectEnum(String name) {
        effect = new Effect(name);
    }

    public Effect effect() {
        return effect;
    }
}
