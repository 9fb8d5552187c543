/*
 * Returns true only when the given code equals zero.
 */
package com.za.youth.util2;

public class ZeroCodeChecker {

    public static boolean isZero(int s) {
        return s == 0;
    }
}
