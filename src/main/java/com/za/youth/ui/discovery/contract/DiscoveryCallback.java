/*
 * Declares an interface with no methods in the discovery contract package.
 */
package com.za.youth.ui.discovery.contract;

public interface DiscoveryCallback {

}
