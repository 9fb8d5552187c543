/*
 * Receives whether a block request succeeded and whether it blocked or unblocked.
 */
package com.za.youth.blacklist.api;

public interface BlockCallback {
    void onBlockResult(boolean success, boolean blockIt);
}
