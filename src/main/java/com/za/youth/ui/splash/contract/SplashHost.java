/*
 * Declares an empty interface with no members.
 */
package com.za.youth.ui.splash.contract;

public interface SplashHost{
}
