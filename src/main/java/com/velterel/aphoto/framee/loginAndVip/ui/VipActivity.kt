/*
 * VIP screen: shows whether the stored user is VIP, opens the purchase rules, and pays through
 * PaymentService; a paid result marks the user VIP, saves them, posts UserEvent and redraws the
 * state line.
 */
package com.velterel.aphoto.framee.loginAndVip.ui

import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.activity.PrivacyActivity
import com.velterel.aphoto.framee.base.BaseActivity
import com.velterel.aphoto.framee.entity.event.UserEvent
import com.velterel.aphoto.framee.loginAndVip.UserManager
import kotlinx.android.synthetic.main.login_vip_activity.*
import org.greenrobot.eventbus.EventBus
import payment.PaymentService

/**
 * The VIP state and its purchase through the payment service.
 */
class VipActivity : BaseActivity() {
    override fun init() {
        topBar.setTitle("会员中心")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        showVip()
        tv_vip_rule.setOnClickListener { PrivacyActivity.showRule(this, PrivacyActivity.VIPRULE) }
        btn_vip_buy.setOnClickListener {
            PaymentService.pay(this, "VIP") { paid ->
                if (paid) {
                    // Reloaded from preferences after payment and written back, so only isVip
                    // changes.
                    val user = UserManager.getInstance().curUser
                    user.isVip = 1
                    UserManager.getInstance().saveUser(user)
                    EventBus.getDefault().post(UserEvent())
                    showVip()
                    showSuccessTip(topBar, "开通成功")
                } else {
                    // An unpaid result leaves the stored user untouched.
                    showErrorTip(topBar, "支付未完成，会员未开通")
                }
            }
        }
    }

    private fun showVip() {
        // Only isVip 1 counts; reading curUser here assumes someone is logged in.
        tv_vip_state.text = if (UserManager.getInstance().curUser.isVip == 1) "您已是VIP会员" else "您还不是VIP会员"
    }

    override fun getContentViewId(): Int = R.layout.login_vip_activity
}
