/*
 * Base adapter whose row count is the size of the mutable list passed in; setItems replaces that
 * list's contents, setPersistentItems appends to them, and both redraw all rows.
 */
package com.quasavan.phototextscannerocr.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<VH : RecyclerView.ViewHolder, M>(val items: MutableList<M>) : RecyclerView.Adapter<VH>() {
    override fun getItemCount(): Int = items.size

    fun setItems(items: List<M>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun setPersistentItems(items: List<M>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
