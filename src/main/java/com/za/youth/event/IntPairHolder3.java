/*
 * Holds two ints where second defaults to -1; the one-argument constructor delegates with -1 as
 * second.
 */
package com.za.youth.event;

public class IntPairHolder3 {
    public int first;
    public int second = -1;

    public IntPairHolder3(int first) {
        this(first, -1);
    }

    public IntPairHolder3(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
