/*
 * Shows a feedback form whose submit button only shows a thank-you toast and closes the screen;
 * nothing in this class reads what was entered.
 */
package com.velterel.aphoto.framee.activity

import android.widget.Toast
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.base.BaseActivity
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity: BaseActivity() {

    override fun getContentViewId() = R.layout.activity_feedback

    override fun init() {
        topBar.setTitle("给点意见")
        // The back button calls finish() directly instead of going through onBackPressed.
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        submit.setOnClickListener {
            Toast.makeText(this, "谢谢您的宝贵意见~", Toast.LENGTH_LONG).show()
            finish()
        }
    }

}
