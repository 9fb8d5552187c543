/*
 * Actions a photo list can ask for: opening the album with a list of PhotoEntry items, or asking
 * to delete the entry at a position.
 */
package com.za.youth.ui.media.callback;

import com.za.youth.ui.profile.model.PhotoEntry;
import com.talreren.network.model.UniqueKeyModel;

import java.util.ArrayList;

public interface PhotoListActionListener<T extends UniqueKeyModel> {

    void openAlbum(ArrayList<PhotoEntry> mediaList);

    /**
     * @param mediaItems 待删除的媒体信息
     * @param position   待删除的媒体位置
     */
    void requestDelete(ArrayList<PhotoEntry> mediaItems, int position);

}
