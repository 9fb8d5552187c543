/*
 * View contract for album screens; adds only a UniqueKeyModel type parameter to BaseView.
 */
package com.za.youth.ui.media.callback;

import com.talreren.base.view.BaseView;
import com.talreren.network.model.UniqueKeyModel;

public interface PhotoAlbumView<E extends UniqueKeyModel> extends BaseView {

}
