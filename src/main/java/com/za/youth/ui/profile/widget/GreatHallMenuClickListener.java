/*
 * Forwards a click on a hall menu entry, with its member item, to the menu layout's listener.
 */
package com.za.youth.ui.profile.widget;

import android.view.View;

import com.za.youth.ui.profile.model.CastleHallInfo;

/**
 * 大厅菜单点击监听器
 */
class GreatHallMenuClickListener implements View.OnClickListener {
    final GreatHallMenuLayout layout;
    final CastleHallInfo.HallMemberInfo item;

    GreatHallMenuClickListener(GreatHallMenuLayout layout, CastleHallInfo.HallMemberInfo item) {
        this.layout = layout;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The click is ignored when no listener is set or when objectID is 0 or less.
        if (layout.menuClickListener != null && item.objectID > 0) {
            layout.menuClickListener.onMenuItemSelected(item);
        }
    }
}
