/*
 * Shows a list of strings as bottom-sheet rows, each with a text label and an icon. A tap on a
 * row's title layout goes to the listener with the row's position and the type given at
 * construction. The list is handed to the base adapter, so its setItems changes what this adapter
 * binds.
 */
package com.quasavan.phototextscannerocr.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quasavan.phototextscannerocr.R
import com.quasavan.phototextscannerocr.utils.OnBottomSheetItemClickListener

class BottomSheetImageAdapter(val list: MutableList<String>, val listener: OnBottomSheetItemClickListener,
                              val type: Int) : BaseRecyclerAdapter<BottomSheetImageAdapter.BottomSheetViewHolder, String>(list) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomSheetViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bottom_sheet_image, parent, false)
        return BottomSheetViewHolder(view)
    }

    override fun onBindViewHolder(holder: BottomSheetViewHolder, position: Int) {
        holder.bind(list[position], position)
        // The click listener is set again on every bind, replacing the one left from the view's
        // earlier row, and it captures the position at bind time.
        holder.view.findViewById<RelativeLayout>(R.id.layout_item_title).setOnClickListener { listener.onBottomSheetItemClick(position, type) }
    }

    class BottomSheetViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(name: String, position: Int) {
            val tvName = view.findViewById<TextView>(R.id.tv_item)
            tvName.text = name
            // Only the first row gets the camera icon and every later row gets the gallery icon,
            // so the list's order decides which entry shows the camera.
            if (position == 0) view.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.ic_camra_24dp) else
                view.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.ic_gallry)
        }
    }
}
