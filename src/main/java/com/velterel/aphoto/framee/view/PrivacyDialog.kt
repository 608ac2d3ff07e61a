package com.velterel.aphoto.framee.view

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.velterel.aphoto.framee.R

/**
 * The consent dialog of the first start; accepting is remembered.
 */
object PrivacyDialog {
    interface OnClickBottomListener {
        fun onPositiveClick()
        fun onNegtiveClick()
    }

    /**
     * Shows the dialog and returns true while consent has not been given; returns false once it
     * has.
     */
    @JvmStatic
    fun showPrivacy(activity: Activity, listener: OnClickBottomListener): Boolean {
        val preferences = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE)
        if (preferences.getBoolean("agreed", false)) {
            return false
        }
        val appName = activity.getString(R.string.app_name)
        AlertDialog.Builder(activity)
            .setTitle("用户协议和隐私政策")
            .setMessage("欢迎使用$appName！请您仔细阅读《用户协议》和《隐私政策》（在“我的”页面中可随时查看）。同意后即可开始使用。")
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ ->
                preferences.edit().putBoolean("agreed", true).apply()
                listener.onPositiveClick()
            }
            .setNegativeButton("不同意") { _, _ -> listener.onNegtiveClick() }
            .show()
        return true
    }
}
