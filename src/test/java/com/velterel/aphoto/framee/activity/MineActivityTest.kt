/*
 * Robolectric checks of the mine screen reached from the main screen's top-bar icon: logged-out
 * entries lead to login, a stored user shows by name and opens the account and VIP pages, settings
 * rows open the about, feedback and policy pages, and the policy pages load local HTML and run a
 * script once loaded.
 */
package com.velterel.aphoto.framee.activity

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.velterel.aphoto.framee.AppTest
import com.velterel.aphoto.framee.entity.event.UserEvent
import com.velterel.aphoto.framee.fragment.BlankFragment
import com.velterel.aphoto.framee.loginAndVip.LoginConfig
import com.velterel.aphoto.framee.loginAndVip.UserManager
import com.velterel.aphoto.framee.loginAndVip.model.User
import com.velterel.aphoto.framee.loginAndVip.ui.LoginMiddleActivity
import com.velterel.aphoto.framee.loginAndVip.ui.UserActivity
import com.velterel.aphoto.framee.loginAndVip.ui.VipActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.velterel.aphoto.framee.R
import kotlinx.android.synthetic.main.activity_about_us.*
import kotlinx.android.synthetic.main.activity_mine.*
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MineActivityTest : AppTest() {
    /**
     * Reads the QMUI top bar's title text from any screen that uses the shared topBar id.
     */
    private fun title(activity: android.app.Activity) = activity.findViewById<QMUITopBarLayout>(R.id.topBar).titleView!!.text

    private fun mine(): MineActivity {
        val main = start(MainActivity::class.java)
        click(main.findViewById(R.id.top_bar_right_image))
        return next(main, MineActivity::class.java)
    }

    @Test
    fun loggedOutEntriesLeadToLogin() {
        val mine = mine()
        assertEquals("登录/注册", mine.tv_personal.text)
        // Entries 1 and 3, the VIP button and the second list entry, must pass isBuy true and
        // entries 0 and 2 false, as i % 2 checks.
        listOf(mine.tv_personal, mine.ib_vip, mine.recycler_mine.getChildAt(0), mine.recycler_mine.getChildAt(1)).forEachIndexed { i, entry ->
            click(entry)
            assertEquals(i % 2 == 1, next(mine, LoginMiddleActivity::class.java).intent.getBooleanExtra("isBuy", false))
        }
    }

    @Test
    fun loggedInShowsNameAndOpensAccount() {
        // loginType "1" is an account login, so the username shows rather than the nickname.
        UserManager.getInstance().saveUser(User().apply { username = "demo"; nickName = "演示用户"; loginType = "1" })
        val mine = mine()
        assertEquals("demo", mine.tv_personal.text)
        click(mine.tv_personal)
        next(mine, UserActivity::class.java)
        tap(mine.recycler_mine, 1)
        next(mine, VipActivity::class.java)

        // Switching to loginType "2" and posting UserEvent must refresh the shown name to the
        // nickname without restarting the screen.
        UserManager.getInstance().saveUser(User().apply { username = "demo"; nickName = "演示用户"; loginType = "2" })
        EventBus.getDefault().post(UserEvent())
        assertEquals("演示用户", mine.tv_personal.text)
    }

    @Test
    fun settingsOpenTheirPages() {
        val mine = mine()
        tap(mine.recycler_mine1, 0)
        val about = next(mine, AboutUsActivity::class.java)
        assertEquals("关于我们", title(about))
        assertEquals("V1.3", about.tv_app_version.text)
        assertEquals("客服QQ: " + LoginConfig.ServiceQQ, about.tv_customer_service.text)
        assertTrue(about.tv_service_des.text.startsWith("客服工作时间"))

        tap(mine.recycler_mine1, 1)
        val feedback = next(mine, FeedbackActivity::class.java)
        // Submitting straight away must show the thanks toast and finish.
        click(feedback.findViewById(R.id.submit))
        assertEquals("谢谢您的宝贵意见~", ShadowToast.getTextOfLatestToast())
        assertTrue(feedback.isFinishing)

        // Rows 2 and 3 open the privacy policy and the user agreement, each from its own asset
        // page.
        for ((position, page) in listOf("隐私政策" to "privacy_policy", "用户协议" to "user_agreement").withIndex()) {
            tap(mine.recycler_mine1, position + 2)
            assertPolicy(next(mine, PrivacyActivity::class.java), page, "setQQ('service@mail.example')")
        }
    }

    private fun assertPolicy(activity: PrivacyActivity, page: Pair<String, String>, lastScript: String) {
        assertEquals(page.first, title(activity))
        val web = activity.findViewById<WebView>(R.id.webView)
        assertEquals("file:///android_asset/${page.second}.html", shadowOf(web).lastLoadedUrl)
        // Firing onPageFinished by hand runs the page script, whose last call is then checked.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        assertEquals(lastScript, shadowOf(web).lastEvaluatedJavascript)
    }

    @Test
    fun purchaseNoticePageGetsVipScripts() {
        // Called with a null context first, which must not throw; the screen is then started
        // directly with the VIPRULE type.
        PrivacyActivity.showRule(null, PrivacyActivity.VIPRULE)
        val notice = start(PrivacyActivity::class.java, android.content.Intent().putExtra("type", PrivacyActivity.VIPRULE))
        // The purchase notice calls setqq with the service QQ, unlike the policy pages, whose
        // script calls setQQ with a fixed string.
        assertPolicy(notice, "购买须知" to "vip", "setqq('${LoginConfig.ServiceQQ}')")
    }

    @Test
    fun blankFragmentHasTestTopBar() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = BlankFragment()
        // commitNow attaches the fragment synchronously, so its view exists for the check.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals("Test", fragment.requireView().findViewById<QMUITopBarLayout>(R.id.topBar).titleView!!.text)
    }
}
