/*
 * Gives every list item except position 0 a spacing gap above and below, so neighbouring items sit
 * twice spacing apart; the first item gets no vertical offset.
 */
package com.za.youth.ui.discovery.item_decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ChessRoomItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The cast assumes the list's layout manager uses RecyclerView.LayoutParams.
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        if (layoutParams.viewLayoutPosition == 0) {
            outRect.top = 0
            outRect.bottom = 0
        } else {
            outRect.top = spacing
            outRect.bottom = spacing
        }
    }
}
