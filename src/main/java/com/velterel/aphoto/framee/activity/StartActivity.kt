/*
 * Acts as the entry screen and gates launch on privacy consent. When showPrivacy returns true, the
 * dialog's buttons decide: positive opens LauncherActivity and negative only closes this screen.
 * Otherwise LauncherActivity opens at once. This activity finishes in each case, so back never
 * returns to it.
 */
package com.velterel.aphoto.framee.activity

import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.base.BaseActivity
import com.velterel.aphoto.framee.view.PrivacyDialog
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {
    override fun init() {

        if (PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
                    override fun onPositiveClick() {
                        startActivity<LauncherActivity>()
                        finish()
                    }

                    override fun onNegtiveClick() {
                        finish()
                    }

                })) {
            // This keeps the direct launch below from running while the dialog waits for a choice.
            return
        }
        startActivity<LauncherActivity>()
        finish()
    }

    override fun getContentViewId(): Int = R.layout.activity_start
}
