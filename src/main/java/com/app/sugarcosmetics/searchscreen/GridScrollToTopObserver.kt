package com.app.sugarcosmetics.searchscreen

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridScrollToTopObserver(
    private val manager: GridLayoutManager,
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // Only ranges starting at position 0 lead to manager.scrollToPosition(0); later ranges are ignored.
        if (positionStart == 0)
            manager.scrollToPosition(0)
    }
}
