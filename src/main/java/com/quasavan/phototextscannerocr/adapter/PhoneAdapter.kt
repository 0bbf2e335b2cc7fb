/*
 * Lists phone number strings, one row each, with three icons per row that pass the row's position
 * and number to a PhoneListener for dialing, texting or sharing. The adapter only forwards taps;
 * what each action does is left to the listener.
 */
package com.quasavan.phototextscannerocr.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quasavan.phototextscannerocr.R

class PhoneAdapter(private val phonNumberList: MutableList<String>, private val phoneListener: PhoneListener) : RecyclerView.Adapter<PhoneAdapter.ViewHolder>() {

    /**
     * Taken from the parent in onCreateViewHolder, so it is set only once a row view has been
     * created.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val v: View = LayoutInflater.from(context).inflate(R.layout.item_phone, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvPhone.text = phonNumberList[position]

        // The three handlers are replaced on every bind, so a recycled row reports its new number
        // rather than the one it showed before.
        holder.ivPhone.setOnClickListener {

            phoneListener.phoneDial(position, phonNumberList[position])
        }
        holder.ivSMS.setOnClickListener {
            phoneListener.sendSMS(position, phonNumberList[position])
        }
        holder.ivShare.setOnClickListener {
            phoneListener.sharePhone(position, phonNumberList[position])
        }

    }

    override fun getItemCount(): Int {
        return phonNumberList.size
    }

    /**
     * Looks up its four views once when the row is created, so binding only sets text and
     * listeners.
     */
    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val tvPhone: TextView = item.findViewById(R.id.tvPhone)
        val ivPhone: ImageView = item.findViewById(R.id.ivPhone)
        val ivSMS: ImageView = item.findViewById(R.id.ivSMS)
        val ivShare: ImageView = item.findViewById(R.id.ivShare)

    }

    interface PhoneListener {
        fun phoneDial(position: Int, phone: String)
        fun sendSMS(position: Int, phone: String)
        fun sharePhone(position: Int, phone: String)
    }
}
