/*
 * Grid layout manager for RecyclerView with the given span count. Only the child layout pass
 * differs from GridLayoutManager.
 */
package com.fenrorex.note.customlayoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CustomGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // layout errors are swallowed
        try {
            // Only Exception subclasses are caught; an Error thrown here still propagates.
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
        }
    }
}
