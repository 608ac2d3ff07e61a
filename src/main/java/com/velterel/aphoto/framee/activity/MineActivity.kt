/*
 * Profile screen that shows the logged-in user's name or a login prompt, with two icon grids. The
 * first grid holds personal info and VIP, and the second holds about, feedback, privacy policy and
 * user agreement. Personal info and VIP open their screens when logged in; otherwise they go to
 * LoginMiddleActivity, passing false for personal info and true for VIP. The screen registers on
 * the EventBus in init and redraws the name on each UserEvent, so a login or logout elsewhere
 * updates it while it is alive.
 */
package com.velterel.aphoto.framee.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.adapter.MineAdapter
import com.velterel.aphoto.framee.base.BaseActivity
import com.velterel.aphoto.framee.entity.event.UserEvent
import com.velterel.aphoto.framee.loginAndVip.UserManager
import com.velterel.aphoto.framee.loginAndVip.ui.LoginMiddleActivity
import com.velterel.aphoto.framee.loginAndVip.ui.UserActivity
import com.velterel.aphoto.framee.loginAndVip.ui.VipActivity
import kotlinx.android.synthetic.main.activity_mine.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class MineActivity: BaseActivity() {

    override fun getContentViewId() = R.layout.activity_mine

    override fun init() {
        // Registration must come before any UserEvent is posted for doEventMessage to receive it.
        registerEventBus()
        // A colour value of 0 is fully transparent, which hides the bottom separator.
        topBar.updateBottomSeparatorColor(0)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        showUserInfo()

        tv_personal.setOnClickListener {
            goPersonal()
        }

        ib_vip.setOnClickListener {
            goVip()
        }

        val mineAdapter = MineAdapter(
            arrayListOf(
                R.mipmap.ic_mine_personal,
                R.mipmap.ic_mine_vip
            )
        )
        // Positions follow the icon list above: 0 is personal info and 1 is VIP, so reordering the
        // icons means changing these branches too.
        mineAdapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> {
                    goPersonal()
                }

                1 -> {
                    goVip()
                }
            }
        }
        // Three columns for two items leave the third cell empty.
        recycler_mine.layoutManager = GridLayoutManager(this, 3)
        recycler_mine.adapter = mineAdapter

        val settingAdapter = MineAdapter(
                arrayListOf(
                        R.mipmap.icon_set_about_us,
                        R.mipmap.icon_set_feedback,
                        R.mipmap.icon_set_privacy_policy,
                        R.mipmap.icon_set_user_agreement
                )
        )
        // Positions 0 to 3 map to about, feedback, privacy policy and user agreement, in the same
        // order as the icons; any other position does nothing.
        settingAdapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> {
                    startActivity<AboutUsActivity>()
                }

                1 -> {
                    startActivity<FeedbackActivity>()
                }

                2 -> {
                    PrivacyActivity.showRule(this, PrivacyActivity.ShowPolicy)
                }

                3 -> {
                    PrivacyActivity.showRule(this, PrivacyActivity.ShowUserAgreement)
                }
            }
        }
        recycler_mine1.layoutManager = GridLayoutManager(this, 4)
        recycler_mine1.adapter = settingAdapter
    }

    private fun showUserInfo(){
        if (UserManager.getInstance().isLogin) {
            val user = UserManager.getInstance().curUser
            // A loginType of "1" shows the username, and any other value, including null, shows
            // the nickname.
            if ("1" == user.loginType) {
                tv_personal.text = user.username
            } else {
                tv_personal.text = user.nickName
            }
        } else {
            tv_personal.text = "登录/注册"
        }
    }

    private fun goPersonal(){
        if(UserManager.getInstance().isLogin){
            startActivity<UserActivity>()
        }else{
            LoginMiddleActivity.showMiddleLogin(this,false)
        }
    }

    private fun goVip(){
        if(UserManager.getInstance().isLogin){
            startActivity<VipActivity>()
        }else{
            LoginMiddleActivity.showMiddleLogin(this,true)
        }
    }

    /**
     * Delivered on the main thread because the handler writes to tv_personal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEventMessage(event: UserEvent) {
        showUserInfo()
    }

}
