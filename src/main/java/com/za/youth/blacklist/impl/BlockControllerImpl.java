/*
 * Sends block and unblock requests through a BlockService made once in the constructor, and hands
 * each response to a BlockResponseCallback. That callback reads the listener set by
 * setBlockListener when the response arrives.
 */
package com.za.youth.blacklist.impl;

import com.za.youth.blacklist.api.BlockCallback;
import com.za.youth.blacklist.api.BlockController;
import com.za.youth.blacklist.api.BlockView;
import com.za.youth.block.service.BlockService;
import com.talreren.network.NetworkManager;

public class BlockControllerImpl implements BlockController {
    private BlockService blockService;
    private BlockView view;

    /**
     * Package-private so BlockResponseCallback can read it. Null means nobody is told the result.
     */
    BlockCallback listener;

    public BlockControllerImpl(BlockView view) {
        this.view = view;

        blockService = NetworkManager.createService(BlockService.class);
    }

    @Override
    public void blockUser(long memberId, boolean blockIt) {
        // A null view gives the builder a null lifecycle provider. blockIt true sends type 0 and
        // false sends type 1, so unblocking member 42 posts blackMemberID=42 and type=1.
        NetworkManager.newLifecycleRequestBuilder(view != null ? view.getLifecycleProvider() : null)
                .createCall(blockService.blockOrNot(memberId, blockIt ? 0 : 1))
                .subscribe(new BlockResponseCallback(this, blockIt, memberId));
    }

    @Override
    public void setBlockListener(BlockCallback callback) {
        this.listener = callback;
    }
}
