/*
 * Runs a photo editing screen that stacks layers into one picture: a solid color or background
 * image, a GPU-filtered photo view, an optional frame image and a sticker layer for a signature.
 * The opening layout comes from a MainModel extra, and later changes arrive as EventBus events
 * handled on the main thread. The save button only calls showVideoAd; save itself is reached only
 * from adCloseCallBack, which asks for storage permissions first. save captures the views on the
 * main thread, overlays the filtered photo and the frame, writes a JPEG on a worker thread, then
 * returns RESULT_OK and finishes.
 */
package com.velterel.aphoto.framee.activity

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import com.bumptech.glide.Glide
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIDrawableHelper
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.ad.AdActivity
import com.velterel.aphoto.framee.adapter.FragmentAdapter
import com.velterel.aphoto.framee.base.BaseFragment
import com.velterel.aphoto.framee.entity.MainModel
import com.velterel.aphoto.framee.entity.event.AlbumEvent
import com.velterel.aphoto.framee.entity.event.BgEvent
import com.velterel.aphoto.framee.entity.event.ColorEvent
import com.velterel.aphoto.framee.entity.event.FilterEvent
import com.velterel.aphoto.framee.entity.event.SignEvent
import com.velterel.aphoto.framee.entity.event.StyleEvent
import com.velterel.aphoto.framee.fragment.AlbumFragment
import com.velterel.aphoto.framee.fragment.BgFragment
import com.velterel.aphoto.framee.fragment.ColorFragment
import com.velterel.aphoto.framee.fragment.FilterFragment
import com.velterel.aphoto.framee.fragment.SignFragment
import com.velterel.aphoto.framee.fragment.StyleFragment
import com.velterel.aphoto.framee.util.ImageUtils
import com.velterel.aphoto.framee.util.MyPermissionsUtils
import com.velterel.aphoto.framee.view.MyOnStickerOperationListener
import com.zero.magicshow.common.base.MagicBaseView
import com.zero.magicshow.core.MagicEngine
import com.zero.magicshow.stickers.DrawableSticker
import com.zero.magicshow.stickers.Sticker

import kotlinx.android.synthetic.main.activity_photo_editor.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhotoEditorActivity : AdActivity() {

    /**
     * The single signature sticker. Keeping it lets a new SignEvent swap its drawable instead of
     * adding a second sticker. It is cleared when the user deletes it, so the next event creates a
     * fresh one.
     */
    private var signSticker: DrawableSticker? = null

    override fun getContentViewId() = R.layout.activity_photo_editor

    override fun init() {
        // findViewById and getChildAt may both give null; the is-check covers that case as well as
        // a root of another type.
        val contentView = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
        if (contentView is SwipeBackLayout) {
            contentView.setEnableSwipeBack(false) //不需要右滑退出上一个Activity
        }
        topBar.setTitle("编辑")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val rightImg = topBar.addRightImageButton(
            R.mipmap.ic_photo_editor_save,
            R.id.top_bar_right_image
        )
        rightImg.scaleType = ImageView.ScaleType.CENTER_INSIDE
        rightImg.setOnClickListener {
            showVideoAd(true, true)
        }
        initView()
        initTab()
        loadDialogAd()
    }

    override fun adCloseCallBack() {
        // save is passed in as the callback, together with the read and write storage permissions.
        MyPermissionsUtils.requestPermissionsTurn(
            this,
            {
                save()
            },
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    private fun initView() {
        // Binds MagicEngine to the GL photo view; the filter, commit and bitmap calls later in
        // this class all go through that view.
        MagicEngine.Builder().build(miv_photo_editor)
        miv_photo_editor.setGLScaleType(MagicBaseView.ScaleType.FIT_XY)
        // With z-order on top false, the surface is not placed above the window's other views, so
        // the frame and sticker layers can draw over it.
        miv_photo_editor.setZOrderOnTop(false)
        sticker_view.setOnStickerOperationListener(object : MyOnStickerOperationListener() {
            override fun onStickerDeleted(sticker: Sticker?) {
                signSticker = null
            }
        })

        // A missing extra, or one that is not a MainModel, leaves the default layout. A bgIcon of
        // 0 means there is no background image, so the color is used. A nonzero frameIcon switches
        // to frame mode in the same way doStyleModel does.
        val model = intent.getSerializableExtra("MainModel")
        if (model is MainModel) {
            if (model.bgIcon == 0) {
                v_photo_editor_color.setBackgroundColor(model.bgColor)
            } else {
                iv_photo_editor_bg.visibility = View.VISIBLE
                iv_photo_editor_bg.setImageResource(model.bgIcon)
            }
            if (model.frameIcon != 0) {
                // The cast assumes the photo view's parent is a FrameLayout; clearing the margins
                // lets the photo fill the area behind the frame.
                val layoutParams = miv_photo_editor.layoutParams as FrameLayout.LayoutParams
                layoutParams.setMargins(0, 0, 0, 0)
                miv_photo_editor.layoutParams = layoutParams
                v_photo_editor_shadow.visibility = View.GONE
                iv_photo_editor_frame.visibility = View.VISIBLE
                iv_photo_editor_frame.setImageResource(model.frameIcon)
            }
        }
    }

    private fun initTab() {
        // fragmentList and title must match by index. With six pages, each page has at most five
        // others, so a limit of six keeps every fragment alive. Swiping is off, so pages change
        // only through the tab layout.
        val fragmentList = arrayListOf<BaseFragment>(
            AlbumFragment(), FilterFragment(), ColorFragment(), StyleFragment(), BgFragment(), SignFragment())
        val title = arrayListOf("相册", "滤镜", "颜色", "风格", "背景墙", "签名")
        val fragmentAdapter = FragmentAdapter(supportFragmentManager, fragmentList, title)
        qvp_photo_editor.adapter = fragmentAdapter
        qvp_photo_editor.setSwipeable(false)
        qvp_photo_editor.offscreenPageLimit = 6 //设置缓存fragment的数量
        tl_photo_edit.setupWithViewPager(qvp_photo_editor)
    }

    private fun save() {
        showLoading("")
        // The sticker view is locked here and never unlocked, since the activity finishes once
        // saving succeeds.
        sticker_view.setLocked(true)
        miv_photo_editor.commit()
        // GL surface content is not part of a normal view drawing, so the filtered bitmap is drawn
        // separately at fl_photo_editor's position, on top of the captured layout.
        val photoBitmap = QMUIDrawableHelper.createBitmapFromView(rl_photo_editor)
        val bitmap = miv_photo_editor.bitmap
        var newBitmap = ImageUtils.combineBitmap(
            photoBitmap,
            bitmap,
            miv_photo_editor.width, miv_photo_editor.height,
            fl_photo_editor.x, fl_photo_editor.y
        )
        // The frame is added only when it is shown. It uses its own size but the same offset as
        // the photo.
        if (iv_photo_editor_frame.visibility == View.VISIBLE) {
            val frameBitmap = QMUIDrawableHelper.createBitmapFromView(iv_photo_editor_frame)
            newBitmap = ImageUtils.combineBitmap(
                newBitmap, frameBitmap,
                iv_photo_editor_frame.width, iv_photo_editor_frame.height,
                fl_photo_editor.x, fl_photo_editor.y
            )
        }
        // Only the file is written off the main thread; the views are captured above on it.
        Thread {
            ImageUtils.saveBitmapJPG(this, newBitmap)
            // The loading dialog, toast and finish must run on the main thread, so they are posted
            // back after the file is written.
            runOnUiThread {
                hideLoading()
                Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show()
                setResult(Activity.RESULT_OK)
                finish()
            }
        }.start()
    }

    /**
     * 接收颜色背景事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doColorEvent(event: ColorEvent) {
        // Hiding the image layer lets the new color show through.
        iv_photo_editor_bg.visibility = View.GONE
        v_photo_editor_color.setBackgroundColor(event.color)
    }

    /**
     * 接收背景事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doBgEvent(event: BgEvent) {
        iv_photo_editor_bg.visibility = View.VISIBLE
        // A null or empty bgPic falls back to the bundled resource bgIcon; otherwise Glide loads
        // bgPic.
        if (event.bgPic.isNullOrEmpty()) {
            iv_photo_editor_bg.setImageResource(event.bgIcon)
        } else {
            Glide.with(this).load(event.bgPic).into(iv_photo_editor_bg)
        }
    }

    /**
     * 接收签名事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doSignEvent(event: SignEvent) {
        if (signSticker != null) {
            signSticker?.setDrawable(event.drawable)
            sticker_view.postInvalidate()
        } else {
            signSticker = DrawableSticker(event.drawable)
            sticker_view.addSticker(signSticker)
        }
    }

    /**
     * 接收图片事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doAlbumEvent(event: AlbumEvent) {
        val path = event.pic
        // The sample target is half the color view's size. For example, a 1080x1600 view gives a
        // target of 540x800.
        val newBitmap = ImageUtils.getBitmapBySimpleSize(
            path,
            v_photo_editor_color.width.toFloat()/2,
            v_photo_editor_color.height.toFloat()/2
        )
        updateImg(newBitmap)
    }

    /**
     * Shows the photo and fits the preview frame to the photo's aspect ratio. The frame fits
     * inside the color view, less 100dp on each axis.
     */
    private fun updateImg(bitmap: Bitmap) {
        miv_photo_editor.setImageBitmap(bitmap)
        miv_photo_editor.refreshDisplay()
        miv_photo_editor.visibility = View.VISIBLE
        // 手动调整预览框宽高比
        if (iv_photo_editor_frame.visibility == View.GONE
            && v_photo_editor_shadow.visibility == View.GONE
        ) {
            v_photo_editor_shadow.visibility = View.VISIBLE
        }
        // For example, a 1000x1400 view with 100dp equal to 300px gives w=700 and h=1100. A
        // 1200x800 photo has a scale of 1.5, which is greater than 700/1100≈0.64. The width is
        // then 700 and the height is 466, because 700/1.5 is truncated.
        val w = v_photo_editor_color.width - QMUIDisplayHelper.dp2px(this, 100)
        val h = v_photo_editor_color.height - QMUIDisplayHelper.dp2px(this, 100)
        val layoutParams = fl_photo_editor.layoutParams as RelativeLayout.LayoutParams
        val targetScale = bitmap.width.toFloat() / bitmap.height
        val mWidth = w.toFloat()
        val mHeight = h.toFloat()
        if (targetScale > mWidth / mHeight) {
            layoutParams.width = w
            layoutParams.height = (mWidth / targetScale).toInt()
        } else {
            layoutParams.width = (mHeight * targetScale).toInt()
            layoutParams.height = h
        }
        fl_photo_editor.layoutParams = layoutParams
    }

    /**
     * 接收滤镜事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doFilterEvent(event: FilterEvent) {
        // A null bitmap means no photo has been chosen yet, so filters are refused.
        if (miv_photo_editor.bitmap == null) {
            Toast.makeText(this, "请先选择图片！", Toast.LENGTH_SHORT).show()
        } else {
            miv_photo_editor.setFilter(event.filterType)
        }
    }

    /**
     * 接收风格事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doStyleModel(event: StyleEvent) {
        // As with filters, a style is applied only once a photo exists.
        if (miv_photo_editor.bitmap == null) {
            Toast.makeText(this, "请先选择图片！", Toast.LENGTH_SHORT).show()
        } else {
            // Same frame mode as the frameIcon branch in initView: frame shown, shadow hidden,
            // photo margins cleared.
            iv_photo_editor_frame.setImageResource(event.styleImg)
            iv_photo_editor_frame.visibility = View.VISIBLE
            v_photo_editor_shadow.visibility = View.GONE
            val layoutParams = miv_photo_editor.layoutParams as FrameLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
            miv_photo_editor.layoutParams = layoutParams
        }
    }


}
