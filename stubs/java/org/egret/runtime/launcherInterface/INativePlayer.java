/*
 * Stand-in for Egret's runtime player interface (org.egret.runtime.launcherInterface.INativePlayer):
 * the callback type the app registers for messages from a game.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
