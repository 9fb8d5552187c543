/*
 * Stand-in for ShareSDK's platform (cn.sharesdk.framework.Platform), which no registry here serves:
 * the sign-in record that the app's listeners read from it.
 */
package cn.sharesdk.framework;

public class Platform {
    private final PlatformDb db = new PlatformDb();

    public PlatformDb getDb() {
        return db;
    }
}
