/*
 * Adds spacing above the first list item only, pushing the whole list down once; no other item
 * gets an offset from this decoration.
 */
package com.za.youth.ui.discovery.item_decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DiscoveryDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        if (layoutParams.viewLayoutPosition == 0) {
            // Left, right and bottom are left untouched.
            outRect.top = spacing
        }
    }
}
