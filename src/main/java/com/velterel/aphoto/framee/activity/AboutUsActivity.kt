/*
 * Sets up a static about screen: a title bar with a back button, the launcher icon loaded through
 * Glide with rounded corners, and fixed version, customer-service contact and service-hours text.
 */
package com.velterel.aphoto.framee.activity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.base.BaseActivity
import com.velterel.aphoto.framee.loginAndVip.LoginConfig
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity: BaseActivity() {

    override fun getContentViewId() = R.layout.activity_about_us

    override fun init() {
        topBar.setTitle("关于我们")
        topBar.addLeftBackImageButton().setOnClickListener { onBackPressed() }

        // RoundedCorners(15) uses a 15-pixel radius as a bitmap transform, so the icon is cropped
        // before it is set on iv_about_us.
        Glide.with(this)
                .load(R.mipmap.ic_launcher)
                .apply(
                        RequestOptions.bitmapTransform(
                                RoundedCorners(15)
                        )
                )
                .into(iv_about_us)

        // This label is a literal and is not read from the package, so a version bump does not
        // change it.
        tv_app_version.text = "V1.3"
        tv_customer_service.text = "客服QQ: ${LoginConfig.ServiceQQ}"
        tv_service_des.text = "客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！"
    }

}
