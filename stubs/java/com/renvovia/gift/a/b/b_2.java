/*
 * Stand-in for the player callback of the maker's gift effect library (com.renvovia.gift, a
 * player of alpha-channel video gift effects drawn with OpenGL), which can't be had; only its
 * shortened name is known. The stand-in player calls e(key) when an effect has ended.
 */
package com.renvovia.gift.a.b;

public class b_2 {

    /**
     * An event of the effect with this key, with its data.
     */
    public void a(String key, String data) {
    }

    /**
     * The effect with this key has ended.
     */
    public void e(String key) {
    }
}
