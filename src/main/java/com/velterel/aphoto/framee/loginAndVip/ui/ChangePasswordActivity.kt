/*
 * Changes the signed-in user's password. editAction checks the three fields on the device, then
 * posts MD5 hashes of the old and new passwords to api/updatePsw. On success it saves the returned
 * user with the new hash and closes the screen.
 */
package com.velterel.aphoto.framee.loginAndVip.ui

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.rxjava.rxlife.RxLife
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.base.BaseActivity
import com.velterel.aphoto.framee.loginAndVip.MD5Util
import com.velterel.aphoto.framee.loginAndVip.UserManager
import com.velterel.aphoto.framee.loginAndVip.model.ApiModel
import kotlinx.android.synthetic.main.login_change_password_activity.*
import rxhttp.wrapper.param.RxHttp

class ChangePasswordActivity : BaseActivity() {

    override fun init() {
        // Adds a white back button that simply finishes the activity.
        topBar.addLeftBackImageButton().run {
            setColorFilter(Color.WHITE)
            setOnClickListener { finish() }

        }
        topBar.updateBottomSeparatorColor(Color.TRANSPARENT)

    }

    /**
     * The tapped view is passed in and used as the anchor for validation tips.
     */
    fun editAction(v: View) {
        val oldPassword = et_password.text.toString()
        val newPassword = et_password1.text.toString()
        val confirmPassword = et_password2.text.toString()
        // The checks run in order and stop at the first failure, so only one tip appears. For
        // example, an empty old password is reported even when the new passwords also differ.
        if (oldPassword.isEmpty()) {
            showNormalTip(v, "请输入旧密码")
            return
        }
        if (newPassword.isEmpty()) {
            showNormalTip(v, "请输入新密码")
            return
        }
        // Only length is enforced here: six characters pass and five fail. The new password is
        // never compared with the old one.
        if (newPassword.length < 6) {
            showNormalTip(v, "新密码的长度不能少于6个字符")
            return
        }
        if (confirmPassword != newPassword) {
            showNormalTip(v, "密码不一致")
            return
        }
        showLoading("请稍后...")
        // The hash is kept in a variable because it is both sent in the request and written into
        // the saved user.
        val md5 = MD5Util.md5(newPassword)
        RxHttp.postForm("api/updatePsw")
            .add("appid", "YOUR_APP_ID")
            .add("username", UserManager.getInstance().curUser.username)
            .add("oldPsw", MD5Util.md5(oldPassword))
            .add("newPsw", md5)
            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                // The loading dialog is hidden first on every response, so it never stays up after
                // a reply.
                hideLoading()
                if (it.code == 200) {
                    Toast.makeText(this, "密码修改成功", Toast.LENGTH_LONG).show()
                    val user = it.obj
                    // The user object from the response gets the locally computed hash before
                    // saving, so the stored record holds the new hash.
                    user.password = md5
                    UserManager.getInstance().saveUser(user)
                    finish()
                } else {
                    // An empty server message falls back to a generic network-error tip.
                    if (TextUtils.isEmpty(it.msg)) {
                        showErrorTip(topBar, "网络异常，请重试！")
                    } else {
                        showErrorTip(topBar, it.msg)
                    }
                }
            }, {
                // A request failure also hides the loading dialog before showing the tip.
                hideLoading()
                showErrorTip(v, "密码修改失败")
            })
    }

    override fun getContentViewId(): Int = R.layout.login_change_password_activity

    override fun isStatusTextBlack(): Boolean = false
}
