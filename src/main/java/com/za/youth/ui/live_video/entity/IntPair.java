/*
 * Mutable pair of ints whose first and second fields are set by the constructor.
 */
package com.za.youth.ui.live_video.entity;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int a, int b) {
        this.first = a;
        this.second = b;
    }

}
