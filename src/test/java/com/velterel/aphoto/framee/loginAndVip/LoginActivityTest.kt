/*
 * Runs the login, password change, logout and VIP purchase screens against a local sign-in HTTP
 * server. A fresh server is started before each test and stopped after it, with RxHttp's default
 * domain pointed at its port. Logged-in state lives in UserManager, which stores the password as
 * an MD5 hash. Purchases stay unpaid by default; one test shadows PaymentService to answer paid.
 */
package com.velterel.aphoto.framee.loginAndVip

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.sun.net.httpserver.HttpServer
import com.velterel.aphoto.framee.AppTest
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.activity.MineActivity
import com.velterel.aphoto.framee.activity.PrivacyActivity
import com.velterel.aphoto.framee.loginAndVip.model.User
import com.velterel.aphoto.framee.loginAndVip.ui.ChangePasswordActivity
import com.velterel.aphoto.framee.loginAndVip.ui.LoginActivity
import com.velterel.aphoto.framee.loginAndVip.ui.LoginMiddleActivity
import com.velterel.aphoto.framee.loginAndVip.ui.UserActivity
import com.velterel.aphoto.framee.loginAndVip.ui.VipActivity
import kotlinx.android.synthetic.main.activity_mine.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import payment.PaymentService
import rxhttp.wrapper.param.RxHttp
import signin.SignInServer
import java.nio.file.Path
import java.time.Duration

class LoginActivityTest : AppTest() {
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        // Port 0 asks for any free port, so the domain below is built from the port the server
        // actually bound.
        server = SignInServer.start(0, Path.of("stubs/signin/accounts.properties"))
        // This must be set before any activity sends a request, which is why it runs in @Before.
        RxHttp.defaultDomain = "http://127.0.0.1:${server.address.port}/"
    }

    @After
    fun stopServer() = server.stop(0)

    private fun type(activity: android.app.Activity, vararg texts: Pair<Int, String>) =
        texts.forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }

    /** logs in as demo from the mine screen's personal or VIP entry, tapping login [taps] times */
    private fun login(isBuy: Boolean, password: String, mine: MineActivity = start(MineActivity::class.java), taps: Int = 1): LoginActivity {
        // The VIP button and the personal name both lead to LoginMiddleActivity when no user is
        // logged in.
        click(if (isBuy) mine.ib_vip else mine.tv_personal)
        val middle = next(mine, LoginMiddleActivity::class.java)
        click(middle.findViewById(R.id.btn_login_account))
        val login = start(LoginActivity::class.java, shadowOf(middle).nextStartedActivityForResult.intent)
        type(login, R.id.et_account to "demo", R.id.et_password to password)
        // Ticks the agreement; without it, login only shows the agreement tip, as the third case
        // of loginFormTipsAndRuleLinks shows.
        click(login.findViewById(R.id.agreeLayout))
        // Extra taps use performClick directly, so they are sent back to back before the last tap.
        repeat(taps - 1) { login.findViewById<View>(R.id.login).performClick() }
        click(login.findViewById(R.id.login))
        return login
    }

    @Test
    fun loginSavesUserAndRefreshesMine() {
        val mine = start(MineActivity::class.java)
        val login = login(false, "123456", mine)
        waitFor { login.isFinishing }
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        // The stored password is the MD5 of the typed one, not the plain text.
        assertEquals(MD5Util.md5("123456"), UserManager.getInstance().curUser.password)
        assertEquals("demo", mine.tv_personal.text)
    }

    @Test
    fun loginFromVipPathGoesOnToVip() {
        val login = login(true, "123456")
        waitFor { login.isFinishing }
        assertEquals(VipActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun refusedOrFailedLoginShowsWhy() {
        val refused = login(false, "wrong", taps = 2)
        // Two taps with a wrong password lead to four shown dialogs.
        waitFor { ShadowDialog.getShownDialogs().size == 4 }
        assertTrue(dialogText().contains("账号或密码错误"))
        // Advancing the main looper by one second closes every one of those dialogs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        assertFalse(UserManager.getInstance().isLogin)
        // With the server stopped, the next login fails at the network level and shows the failure
        // text instead of the refusal.
        server.stop(0)
        val failed = login(false, "123456")
        waitFor { dialogText().contains("登录失败") }
        assertFalse(refused.isFinishing || failed.isFinishing)
    }

    @Test
    fun loginFormTipsAndRuleLinks() {
        val login = start(LoginActivity::class.java)
        // Worked cases: i=0 leaves the account empty and gets the first tip; i=1 fills the account
        // with "demo" but leaves the password empty, giving the second tip; i=2 fills the password
        // but the agreement is still unticked, giving the third tip.
        val tips = listOf("请输入账号" to "", "请输入密码" to "demo", "请阅读并勾选用户协议" to "123456")
        tips.forEachIndexed { i, (tip, text) ->
            type(login, (if (i < 2) R.id.et_account else R.id.et_password) to text)
            click(login.findViewById(R.id.login))
            assertTrue(dialogText().contains(tip))
        }
        // Tapping the privacy rule link also ticks the agreement and opens PrivacyActivity with
        // type ShowPolicy.
        click(login.findViewById(R.id.privateRule))
        assertTrue(login.findViewById<View>(R.id.agree).isSelected)
        assertEquals(PrivacyActivity.ShowPolicy, shadowOf(login).nextStartedActivity.getIntExtra("type", -1))
    }

    @Test
    fun changePasswordAndLogout() {
        // A user saved directly counts as logged in, so these tests skip the login screens.
        UserManager.getInstance().saveUser(User().apply { username = "demo"; loginType = "1" })
        val user = start(UserActivity::class.java)
        click(user.findViewById(R.id.btn_change_password))
        val change = start(ChangePasswordActivity::class.java, shadowOf(user).nextStartedActivity)
        // The confirm button is taken as child 4 of the layout that holds the password fields.
        val button = change.findViewById<View>(R.id.et_password2).let { (it.parent as android.view.ViewGroup).getChildAt(4) }
        // Worked cases: an empty old password; an empty new password; a 5-character new password
        // ("12345") below the 6-character minimum; and "654321" against "654320", which do not
        // match.
        listOf("请输入旧密码" to arrayOf("", "", ""), "请输入新密码" to arrayOf("123456", "", ""),
            "新密码的长度不能少于6个字符" to arrayOf("123456", "12345", "12345"), "密码不一致" to arrayOf("123456", "654321", "654320"),
        ).forEach { (tip, texts) ->
            type(change, R.id.et_password to texts[0], R.id.et_password1 to texts[1], R.id.et_password2 to texts[2])
            click(button)
            assertTrue(dialogText().contains(tip))
        }
        // Only the confirm field changes, so old "123456" and new "654321" carry over from the
        // last case and now match.
        type(change, R.id.et_password2 to "654321")
        click(button)
        waitFor { change.isFinishing }
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast())
        assertEquals(MD5Util.md5("654321"), UserManager.getInstance().curUser.password)

        // Logging out clears the user and finishes the user screen.
        click(user.findViewById(R.id.btn_logout))
        assertFalse(UserManager.getInstance().isLogin)
        assertTrue(user.isFinishing)
    }

    @Test
    fun vipPurchaseStaysUnpaid() {
        UserManager.getInstance().saveUser(User().apply { username = "demo"; loginType = "1" })
        val mine = start(MineActivity::class.java)
        click(mine.ib_vip)
        val vip = next(mine, VipActivity::class.java)
        click(vip.findViewById(R.id.tv_vip_rule))
        assertEquals(PrivacyActivity.VIPRULE, shadowOf(vip).nextStartedActivity.getIntExtra("type", -1))
        // Without the shadow, the purchase shows the unpaid dialog and isVip stays 0.
        click(vip.findViewById(R.id.btn_vip_buy))
        assertTrue(dialogText().contains("支付未完成，会员未开通"))
        assertEquals(0, UserManager.getInstance().curUser.isVip)
    }

    /** a payment that this test alone makes answer paid */
    @Implements(PaymentService::class)
    class PaidPaymentService {
        companion object {
            @JvmStatic
            @Implementation
            fun pay(activity: Activity, product: String, callback: PaymentService.Callback) = callback.onResult(true)
        }
    }

    @Test
    @Config(shadows = [PaidPaymentService::class], instrumentedPackages = ["payment"])
    fun vipPurchasePaidMakesVip() {
        UserManager.getInstance().saveUser(User().apply { username = "demo"; loginType = "1" })
        val vip = start(VipActivity::class.java)
        click(vip.findViewById(R.id.btn_vip_buy))
        // The shadow calls back synchronously, so VIP is already set when the click returns.
        assertEquals(1, UserManager.getInstance().curUser.isVip)
        assertEquals("您已是VIP会员", vip.findViewById<android.widget.TextView>(R.id.tv_vip_state).text)
    }
}
