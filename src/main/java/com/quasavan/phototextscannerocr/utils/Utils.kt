/*
 * Offers static helpers for an activity: a bottom-sheet image picker, a network check, a fixed
 * list of language tags, URL opening, app sharing and a foreground check. All state lives in the
 * companion object's single bottomSheet field, which showBottomSheetImage sets and dimiss reads,
 * and which the dialog's own dismiss and cancel listeners clear again. The other helpers keep no
 * state and only read from the Context they are given.
 */
package com.quasavan.phototextscannerocr.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quasavan.phototextscannerocr.R
import com.quasavan.phototextscannerocr.adapter.BottomSheetImageAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog

class Utils {
    companion object {

        /**
         * Holds only the most recently shown sheet, so dimiss can reach it from anywhere without a
         * reference being passed around.
         */
        var bottomSheet: BottomSheetDialog? = null

        fun showBottomSheetImage(
            context: Activity,
            list: List<*>,
            listener: OnBottomSheetItemClickListener?,
            type: Int
        ) {
            // The content root is passed as parent only so the layout params resolve; attachToRoot
            // is false because the dialog adopts the view later.
            val view: View = LayoutInflater.from(context).inflate(
                R.layout.layout_item_bottom_sheet,
                context.findViewById(android.R.id.content),
                false
            )
            val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
            // The adapter takes a MutableList<String>, so the caller's list is cast, not copied, and
            // the adapter works on that same list.
            val items = list as MutableList<String>
            // Nothing is shown without a listener
            val adapter = BottomSheetImageAdapter(items, listener ?: return, type)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(context)
            // A second call overwrites this field without dismissing a sheet that is already open.
            bottomSheet = BottomSheetDialog(context)
            // Setting the content gives the view its parent inside the dialog, which the next
            // statement paints transparent and would hit a null parent if run first.
            bottomSheet?.setContentView(view)
            (view.parent as View).setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    android.R.color.transparent
                )
            )
            bottomSheet?.show()
            // After closing, the reference is cleared, so a later dimiss() does nothing and the
            // closed dialog no longer holds on to the activity.
            bottomSheet?.setOnDismissListener {
                bottomSheet = null
            }
            bottomSheet?.setOnCancelListener {
                bottomSheet = null
            }
        }

        fun dimiss() {
            bottomSheet?.dismiss()
        }

        /**
         * True as soon as any active network is reported, whether or not it actually reaches the
         * internet.
         */
        fun isInternetEnable(context: Activity): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null
        }

        /**
         * Returns 19 tags in a fixed order; listOf builds a new read-only list on every call.
         */
        fun getArryList(): List<String> {
            return listOf(
                "en",
                "hi",
                "es",
                "zh",
                "zh-Latn",
                "vi",
                "ur",
                "fr",
                "ko",
                "ru",
                "ru-Latn",
                "de",
                "it",
                "ja-Latn",
                "ja",
                "gu",
                "te",
                "bn",
                "pa"
            )
        }

        fun openCustomChrome(context: Activity, url: String) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Aims the view intent at Chrome alone, so no chooser appears when it is installed.
            intent.setPackage("com.android.chrome")
            // Without Chrome, startActivity throws ActivityNotFoundException, and the URL goes
            // through a Custom Tab, which names no package; any other exception still propagates.
            try {
                context.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                val intent = CustomTabsIntent.Builder().build()
                intent.launchUrl(context, Uri.parse(url))
            }
        }

        fun shareApp(context: Context, packageName: String) {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            // For the package "com.example.app" the text reads the app label, a line break, then
            // the store URL ending in id=com.example.app.
            val body = "${getApplicationName(context)}\nhttps://play.google.com/store/apps/details?id=$packageName"
            share.putExtra(Intent.EXTRA_TEXT, body)
            context.startActivity(Intent.createChooser(share, "Share using"))
        }

        fun getApplicationName(context: Context): String {
            val applicationInfo = context.applicationInfo
            // The label must be a string resource, since a literal label leaves labelRes at 0 and
            // getString then throws.
            val stringId = applicationInfo.labelRes
            return context.getString(stringId)
        }

        fun isRunningOnTop(context: Context, packageName: String): Boolean {
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Newer releases list only this app's own processes, so the name compared is that of
            // the one in the foreground, and none there (or no list) means not on top; KitKat Watch
            // and earlier use the package of the top task's top activity.
            val topPackageName = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                val runningProcess: List<ActivityManager.RunningAppProcessInfo> =
                    activityManager.runningAppProcesses ?: return false
                runningProcess.firstOrNull {
                    it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                }?.processName ?: return false
            } else {
                // This branch needs at least one running task with a top activity, or the indexing
                // or the !! throws.
                val taskInfo = activityManager.getRunningTasks(1)
                val componentInfo = taskInfo[0].topActivity
                componentInfo!!.packageName
            }
            // A process named with a suffix, such as "com.example.app:remote", never equals the
            // plain package name.
            return topPackageName == packageName
        }

    }
}
