/*
 * Callback that receives a loaded list of UniqueKeyModel items.
 */
package com.za.youth.ui.media.callback;

import com.talreren.network.model.UniqueKeyModel;

import java.util.ArrayList;

public interface PhotoListCallback<T extends UniqueKeyModel> {

    void onPhotosLoaded(ArrayList<T> photoEntryList);

}
