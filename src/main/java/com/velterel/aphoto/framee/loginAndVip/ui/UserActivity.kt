/*
 * Account screen: shows the user's name, opens password change, and on logout clears the stored
 * user, posts UserEvent so listening screens refresh, then closes.
 */
package com.velterel.aphoto.framee.loginAndVip.ui

import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.base.BaseActivity
import com.velterel.aphoto.framee.entity.event.UserEvent
import com.velterel.aphoto.framee.loginAndVip.UserManager
import kotlinx.android.synthetic.main.login_user_activity.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

/**
 * The signed-in user: change password and logout.
 */
class UserActivity : BaseActivity() {
    override fun init() {
        topBar.setTitle("个人信息")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // Used without a null check, so this screen expects a stored user.
        val user = UserManager.getInstance().curUser
        // Account logins (loginType "1") show the username; every other type shows the nickname.
        tv_user_name.text = if ("1" == user.loginType) user.username else user.nickName
        btn_change_password.setOnClickListener { startActivity<ChangePasswordActivity>() }
        btn_logout.setOnClickListener {
            UserManager.getInstance().logout()
            EventBus.getDefault().post(UserEvent())
            finish()
        }
    }

    override fun getContentViewId(): Int = R.layout.login_user_activity
}
