/*
 * Shows a modal two-button message dialog built from R.layout.dialog. The nested Builder collects
 * a title, a description, the two click listeners and a cancelable flag, and build refuses to go
 * on without a title and a description. Each call to show inflates a new platform Dialog, so one
 * MyDialog can be shown any number of times. Each button runs its listener, if any, and then
 * closes the dialog. The second button is made visible only when a negative listener was supplied.
 */
package com.telterel.ui.common

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.TextView
import com.quasavan.phototextscannerocr.R
import com.google.android.material.button.MaterialButton

/**
 * The constructor is private, so instances come only from Builder.build, which has already checked
 * that title and message are not null.
 */
class MyDialog private constructor(
    private val title: String,
    private val message: String,
    private var clickListener: DialogOnClickListener?,
    private var clickListenerNagative: DialogOnClickListenerNagative?,
    private val cancelable: Boolean
) {
     fun show(context: Context) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Unless the Builder made it cancelable, back press and outside touches never close it, so
        // only the buttons do.
        dialog.setCancelable(cancelable)
        dialog.setContentView(R.layout.dialog)
        // A Dialog's window already exists here, so the !! holds; the transparent background
        // leaves all drawing to the layout.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val tvHeading = dialog.findViewById<TextView>(R.id.tvHeading)
        val tvSubHeading = dialog.findViewById<TextView>(R.id.tvSubHeading)
        val btnOk = dialog.findViewById<MaterialButton>(R.id.btnOk)
        val btnNo = dialog.findViewById<MaterialButton>(R.id.btnNo)
        tvHeading.text = title
        tvSubHeading.text = message
        // With no negative listener, the OK text and the No button's visibility stay as the layout
        // defines them.
        if (clickListenerNagative != null) {
            btnOk.text = context.getString(R.string.ok)
            btnNo.visibility = View.VISIBLE
        }
        // The positive listener may be null; the button then just dismisses.
        btnOk.setOnClickListener {
            clickListener?.onClick()
            dialog.dismiss()
        }
        // The negative listener runs before the dialog is dismissed.
        btnNo.setOnClickListener {
            clickListenerNagative?.onClickNagative()
            dialog.dismiss()
        }
        dialog.show()
    }

    class Builder {
        private var mTitle: String? = null
        private var mDescription: String? = null
        private var mPositiveText = "App Settings"
        private var mNegativeText = "Not now"
        private var clickListener: DialogOnClickListener? = null
        private var clickListenerNagative: DialogOnClickListenerNagative? = null
        /**
         * Dialogs default to non-cancelable unless isCancelable(true) is called.
         */
        private var cancelable = false
        private var negativeListener: () -> Unit = {}


        fun setTitle(title: String): Builder {
            this.mTitle = title
            return this
        }

        fun setDescription(description: String): Builder {
            this.mDescription = description
            return this
        }

        fun setNegativeText(text: String): Builder {
            this.mNegativeText = text
            return this
        }

        fun setPositiveText(text: String): Builder {
            this.mPositiveText = text
            return this
        }

        fun addNegativeListener(block: () -> Unit = {}): Builder {
            this.negativeListener = block
            return this
        }


        fun isCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setListener(clickListener: DialogOnClickListener): Builder {
            this.clickListener = clickListener
            return this
        }

        fun setNagativeListener(clickListener: DialogOnClickListenerNagative): Builder {
            this.clickListenerNagative = clickListener
            return this
        }

        /**
         * Only the title and the description are required; for example,
         * Builder().setTitle("Hi").build() throws because the description is still null.
         */
        fun build(): MyDialog {
            val title: String = mTitle
                ?: throw IllegalArgumentException("Required value was null.")
            val description: String = mDescription
                ?: throw IllegalArgumentException("Required value was null.")
            return MyDialog(title, description, clickListener,clickListenerNagative, cancelable)
        }
    }

    /**
     * Callback for the OK button, run before the dialog closes.
     */
    interface DialogOnClickListener {
        fun onClick()
    }

    /**
     * Setting this callback is also what makes the second button appear in show.
     */
    interface DialogOnClickListenerNagative {
        fun onClickNagative()
    }
}
