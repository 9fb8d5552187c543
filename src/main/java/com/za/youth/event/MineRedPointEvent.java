/*
 * Holds three ints; the two-argument constructor delegates with third set to 0, so new
 * MineRedPointEvent(1, 2) yields first 1, second 2, third 0.
 */
package com.za.youth.event;

public class MineRedPointEvent {
    public int first;
    public int second;
    public int third;

    public MineRedPointEvent(int first, int second) {
        this(first, second, 0);
    }

    public MineRedPointEvent(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
