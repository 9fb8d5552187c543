/*
 * Holds two ints, first and second, assigned together by the constructor.
 */
package com.za.youth.event;

public class IntPairHolder {
    public int first;
    public int second;

    public IntPairHolder(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
