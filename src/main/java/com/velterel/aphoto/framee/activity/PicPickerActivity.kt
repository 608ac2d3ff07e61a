/*
 * Lists the device's pictures in a four-column grid and returns the adapter's checked item to the
 * caller as the "MediaModel" extra with RESULT_OK. The album loads only after read-storage
 * permission is held: init requests it, and a full grant calls loadAlbum, which hides the empty
 * view and fills the adapter from the MediaUtils callback. On denial, the empty view shows a
 * button that opens the system permission screen, and turnSystemPermissionBack loads the album if
 * the permission was granted there.
 */
package com.velterel.aphoto.framee.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.ad.AdActivity
import com.velterel.aphoto.framee.adapter.PicPickerAdapter
import com.velterel.aphoto.framee.entity.MediaModel
import com.velterel.aphoto.framee.util.MediaUtils
import kotlinx.android.synthetic.main.activity_pic_picker.*

class PicPickerActivity : AdActivity() {
    private lateinit var adapter:PicPickerAdapter

    override fun init() {
        topBar.setTitle("相册")
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }

        // Confirm sends back whatever adapter.getCheck() holds, under the key "MediaModel", so the
        // selection itself lives in the adapter and not in this activity.
        topBar.addRightTextButton("确定", R.id.top_bar_right_text).setOnClickListener {
            val check = adapter.getCheck()
            val intent = Intent()
            intent.putExtra("MediaModel",check)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }

        // The adapter starts empty and is filled only by loadAlbum, which runs once the read
        // permission is held.
        adapter = PicPickerAdapter(arrayListOf())
        // A tap passes only the position, and updateCheck keeps the checked state inside the
        // adapter.
        adapter.setOnItemClickListener{ _, _, position ->
            adapter.updateCheck(position)
        }

        recycler_album.layoutManager = GridLayoutManager(this, 4)
        recycler_album.adapter = adapter
        (recycler_album.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false


        // The permission request is asynchronous, so the ad load below starts without waiting for
        // the album.
        requestPermission()
        loadDialogAd()
    }

    private fun requestPermission(){
        XXPermissions.with(this)
                .permission(Permission.READ_EXTERNAL_STORAGE)
                .request(object : OnPermissionCallback{
                    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                        // all is true only when every requested permission was granted, so a
                        // partial grant is handled the same as a refusal.
                        if (all){
                            loadAlbum()
                        }else{
                            noPermission()
                        }
                    }

                    // A refusal and a permanent denial (never) both end in the same empty-state
                    // prompt.
                    override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                        noPermission()
                    }
                })
    }

    private fun noPermission(){
        empty_album.show(false, "未授予读取存储权限，无法访问相册！",null,"去授权",object : View.OnClickListener{
            override fun onClick(v: View?) {
                // This opens the system permission screen, because a permanently denied permission
                // can no longer be requested through a dialog.
                XXPermissions.startPermissionActivity(this@PicPickerActivity, arrayOf(Permission.READ_EXTERNAL_STORAGE))
            }
        })

    }

    // Runs on return from the system permission screen; if the permission is still missing, the
    // empty view stays shown.
    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        if (XXPermissions.isGranted(this, Permission.READ_EXTERNAL_STORAGE)){
            loadAlbum()
        }
    }

    // Can be reached from both onGranted and turnSystemPermissionBack, and setNewInstance replaces
    // the list, so a second load does not duplicate items.
    private fun loadAlbum(){
        empty_album.hide()

        MediaUtils.loadPictures(this, object: MediaUtils.LoadMediaCallback{
            override fun callback(itemList: ArrayList<MediaModel>) {
                adapter.setNewInstance(itemList)
            }
        })
    }

    override fun getContentViewId(): Int = R.layout.activity_pic_picker
}
