/*
 * Intermediate login screen: showMiddleLogin opens it with an isBuy flag, the account button
 * passes that flag on to LoginActivity, and a RESULT_OK for request 100 closes this screen.
 */
package com.velterel.aphoto.framee.loginAndVip.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.base.BaseActivity
import kotlinx.android.synthetic.main.login_middle_activity.*
import org.jetbrains.anko.startActivity

/**
 * The login entry: leads to LoginActivity and closes once the login succeeds.
 */
class LoginMiddleActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun showMiddleLogin(context: Context, isBuy: Boolean) {
            context.startActivity<LoginMiddleActivity>("isBuy" to isBuy)
        }
    }

    override fun init() {
        topBar.setTitle("登录")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        btn_login_account.setOnClickListener {
            // The flag falls back to false when the intent lacks it.
            LoginActivity.showLogin(this, intent.getBooleanExtra("isBuy", false))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Any other request code, or a cancelled result, leaves this screen open for another try.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun getContentViewId(): Int = R.layout.login_middle_activity
}
