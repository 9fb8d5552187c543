/*
 * Stand-in for Agora RTC's constants (io.agora.rtc.Constants): the client roles the app compares
 * against the roles its server hands out.
 */
package io.agora.rtc;

public final class Constants {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    private Constants() {
    }
}
