/*
 * A start screen that opens MainActivity at once and finishes, so back never returns here.
 */
package com.velterel.aphoto.framee.activity

import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.base.BaseActivity
import org.jetbrains.anko.startActivity

class LauncherActivity : BaseActivity() {
    override fun init() {
        startActivity<MainActivity>()
        finish()
    }

    override fun getContentViewId(): Int = R.layout.activity_start
}
