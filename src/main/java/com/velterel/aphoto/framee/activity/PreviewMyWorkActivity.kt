/*
 * Shows one image file, whose path comes from the "path" extra, by loading it with Glide into the
 * preview view and then requesting the dialog ad.
 */
package com.velterel.aphoto.framee.activity

import android.widget.Toast
import com.bumptech.glide.Glide
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.ad.AdActivity
import kotlinx.android.synthetic.main.activity_preview_my_work.*
import java.io.File

class PreviewMyWorkActivity : AdActivity() {
    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }

        val path = intent.getStringExtra("path")
        // A missing or empty path, or a file that does not exist, shows a toast and closes the
        // screen; return keeps Glide and the ad from running on a finishing activity.
        if (path.isNullOrEmpty() || !File(path).exists()){
            Toast.makeText(this, "图片错误或不存在！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        Glide.with(this).load(path).into(pv_preview_my_work)

        loadDialogAd()
    }

    override fun getContentViewId(): Int = R.layout.activity_preview_my_work
}
