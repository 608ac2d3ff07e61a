/*
 * Signs a user in with account and password. loginAction routes clicks from the login button, the
 * agreement row and the two policy links. login checks the input, then posts the MD5 of the
 * password to api/dologin. On success it saves the user, posts a UserEvent and returns RESULT_OK.
 * If the login was started for a purchase by a non-VIP user, it then opens VipActivity. Whether
 * the agreement is accepted is stored only in agree.isSelected.
 */
package com.velterel.aphoto.framee.loginAndVip.ui

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.rxjava.rxlife.RxLife
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.activity.PrivacyActivity
import com.velterel.aphoto.framee.base.BaseActivity
import com.velterel.aphoto.framee.entity.event.UserEvent
import com.velterel.aphoto.framee.loginAndVip.MD5Util
import com.velterel.aphoto.framee.loginAndVip.UserManager
import com.velterel.aphoto.framee.loginAndVip.model.ApiModel
import kotlinx.android.synthetic.main.login_login_activity.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import rxhttp.wrapper.param.RxHttp

class LoginActivity : BaseActivity() {
    companion object {
        /**
         * Starts this activity for a result with request code 100 and an isBuy extra. A null
         * context starts nothing.
         */
        @JvmStatic
        fun showLogin(context: Activity?, isBuy: Boolean) {
            context?.startActivityForResult<LoginActivity>(100, Pair("isBuy", isBuy))
        }
    }

    /**
     * This field is lateinit and assigned in init, so it must not be read before init runs.
     */
    private lateinit var api: IWXAPI
    private var isBuy = false
    override fun init() {
        topBar.addLeftBackImageButton().run {
            setColorFilter(Color.WHITE)
            setOnClickListener { finish() }

        }
        topBar.updateBottomSeparatorColor(Color.TRANSPARENT)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        api.registerApp("YOUR_WECHAT_APP_ID")

        // Defaults to false when the caller gave no isBuy extra.
        isBuy = intent.getBooleanExtra("isBuy", false)
    }

    /**
     * Chooses the action by comparing v with the layout's views; any other view is ignored.
     */
    fun loginAction(v: View) {
        if (v == login) {
            login()

        } else if (v == agreeLayout) {
            // Flips the selection and swaps the checkbox image so the two always match.
            agree.isSelected = !agree.isSelected
            if (agree.isSelected) {
                agree.setImageResource(R.mipmap.login_checkbox_sel)
            } else {
                agree.setImageResource(R.mipmap.login_checkbox_nor)
            }
        } else if (v == privateRule) {
            // Opening either policy page also marks the agreement as accepted.
            agree.isSelected = true
            agree.setImageResource(R.mipmap.login_checkbox_sel)
            PrivacyActivity.showRule(this, PrivacyActivity.ShowPolicy)
        } else if (v == userRule) {
            agree.isSelected = true
            agree.setImageResource(R.mipmap.login_checkbox_sel)
            PrivacyActivity.showRule(this, PrivacyActivity.ShowUserAgreement)
        }

    }


    private fun login() {
        val account = et_account.text.toString()
        val password = et_password.text.toString()
        if (account.isEmpty()) {
            showNormalTip(topBar, "请输入账号")
            return
        }
        if (password.isEmpty()) {
            showNormalTip(topBar, "请输入密码")
            return
        }

        // The agreement is checked after the fields, so an empty account or password is reported
        // first.
        if (!agree.isSelected) {
            showNormalTip(topBar, "请阅读并勾选用户协议")
            return
        }

        showLoading("正在登录...")
        val md5 = MD5Util.md5(password)
        RxHttp.postForm("api/dologin")
            .add("appid", "YOUR_APP_ID")
            .add("username", account)
            .add("pwd", md5)

            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                hideLoading()
                if (it.code == 200) {
                    Toast.makeText(this, "登录成功", Toast.LENGTH_LONG).show()
                    val user = it.obj
                    // The saved user gets the locally computed hash, not the plain password.
                    user.password = md5
                    UserManager.getInstance().saveUser(user)
                    // UserEvent is posted after saveUser, so the new user is already saved when
                    // the event goes out.
                    EventBus.getDefault().post(UserEvent())
                    // setResult runs before finish so the caller receives RESULT_OK.
                    setResult(Activity.RESULT_OK)
                    finish()
                    // This check runs after finish. VipActivity opens only when the login came
                    // from a purchase and isVip is exactly 0.
                    if (isBuy && user.isVip == 0) {
                        startActivity<VipActivity>()
                    }
                } else {
                    // An empty server message falls back to a generic network-error tip.
                    if (TextUtils.isEmpty(it.msg)) {
                        showErrorTip(topBar, "网络异常，请重试！")
                    } else {
                        showErrorTip(topBar, it.msg)
                    }
                }

            }, {
                // A request failure hides the loading dialog and shows a generic login-failed tip.
                hideLoading()
                showErrorTip(topBar, "登录失败")
            })

    }


    override fun getContentViewId(): Int = R.layout.login_login_activity

    override fun isStatusTextBlack(): Boolean = false
}
