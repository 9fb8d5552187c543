/*
 * Contract for blocking or unblocking a member and registering a result listener.
 */
package com.za.youth.blacklist.api;

public interface BlockController {
    void blockUser(long toMemberId, boolean blockIt);
    void setBlockListener(BlockCallback callback);
}
