/*
 * Stand-in for the constants of Agora's sample code (io.agora.common.Constant): the beauty
 * pre-processor's starting factors, each in the middle of its range.
 */
package io.agora.common;

public final class Constant {
    public static final float PRP_DEFAULT_LIGHTNESS = 0.5f;
    public static final int PRP_DEFAULT_SMOOTHNESS = 5;

    private Constant() {
    }
}
