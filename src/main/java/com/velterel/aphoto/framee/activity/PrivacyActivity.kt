/*
 * Shows one of three bundled HTML pages in a WebView, chosen by the integer "type" extra, and
 * fills in page text once loading ends by calling the page's own JavaScript functions. Other
 * screens open it through showRule.
 */
package com.velterel.aphoto.framee.activity

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.base.BaseActivity
import com.velterel.aphoto.framee.loginAndVip.LoginConfig
import kotlinx.android.synthetic.main.activity_privacy.*
import org.jetbrains.anko.startActivity

class PrivacyActivity : BaseActivity() {
    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        val type = intent.getIntExtra("type", 0)
        webView.run {
            settings.run {
                // JavaScript must be enabled, or the evaluateJavascript calls below cannot run the
                // page's functions.
                javaScriptEnabled = true
            }
            webViewClient = object : WebViewClient(){
                // The injection waits for onPageFinished because the page's functions exist only
                // after the document has loaded; results are ignored through empty callbacks.
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    webView.evaluateJavascript("setCompany('"+ getString(R.string.companyname)+"')"
                    ) { }
                    webView.evaluateJavascript("textModify('"+getString(R.string.app_name)+"')"
                    ) { }
                    webView.evaluateJavascript("setQQ('service@mail.example')"
                    ) { }
                    // Only the VIP page gets the membership text and the service contact from
                    // LoginConfig.
                    if (type == VIPRULE){
                        webView.evaluateJavascript("setVipContent('照片装裱、精美相框、个性玩法、无广告打扰')"
                        ) { }
                        webView.evaluateJavascript("setqq('${LoginConfig.ServiceQQ}')"
                        ) { }
                    }
                }

            }
        }
        // A missing extra defaults to 0, which is ShowPolicy; ShowUserAgreement and any unknown
        // value fall through to the user agreement.
        when(type){
            VIPRULE -> {
                topBar.setTitle("购买须知")
                webView.loadUrl("file:///android_asset/vip.html")
            }
            ShowPolicy -> {
                topBar.setTitle("隐私政策")
                webView.loadUrl("file:///android_asset/privacy_policy.html")
            }
            else -> {
                topBar.setTitle("用户协议")
                webView.loadUrl("file:///android_asset/user_agreement.html")
            }
        }
    }

    companion object {
        const val ShowPolicy = 0
        const val ShowUserAgreement =1
        const val VIPRULE = 2
        @JvmStatic
        fun showRule(context: Context?, type: Int) {
            // With a null context, nothing is started.
            context?: return
            context.startActivity<PrivacyActivity>("type" to type)
        }
    }


    override fun getContentViewId(): Int = R.layout.activity_privacy

}
