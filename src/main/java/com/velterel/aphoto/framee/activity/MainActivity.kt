/*
 * Home screen that lists editing templates and the user's saved works, each in a two-column grid.
 * Tapping a template records its position and asks the ad layer for a video ad. When the ad
 * closes, adCloseCallBack opens PhotoEditorActivity with that template, and a RESULT_OK return
 * rescans the saved works. Saved works are read from App's image directory only once read-storage
 * permission is confirmed, either right away or after a return from the system permission screen.
 * When AdConfig.adDisable is set, showDialogAd skips its ad loading and its storage permission
 * request.
 */
package com.velterel.aphoto.framee.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.velterel.aphoto.framee.App
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.ad.AdActivity
import com.velterel.aphoto.framee.ad.AdConfig
import com.velterel.aphoto.framee.ad.AdManager
import com.velterel.aphoto.framee.adapter.MainAdapter
import com.velterel.aphoto.framee.adapter.MainMyWorkAdapter
import com.velterel.aphoto.framee.entity.MainModel
import com.velterel.aphoto.framee.util.MyPermissionsUtils
import java.io.File
import kotlinx.android.synthetic.main.activity_main.*
import org.jetbrains.anko.startActivity

class MainActivity : AdActivity() {

    private lateinit var adapter: MainAdapter
    private lateinit var myWorkAdapter: MainMyWorkAdapter
    /**
     * Holds the last tapped template position until the ad closes; it is -1 before any tap.
     */
    private var clickPos = -1

    override fun getContentViewId() = R.layout.activity_main

    override fun init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        initView()
        showDialogAd()
    }

    private fun initView() {
        topBar.setTitle(R.string.app_name)
        topBar.addRightImageButton(R.mipmap.ic_main_mine, R.id.top_bar_right_image).setOnClickListener {
            startActivity<MineActivity>()
        }

        adapter = MainAdapter(MainModel.getModels())
        adapter.setOnItemClickListener { _, _, position ->
            clickPos = position
            // The editor is not opened here; it opens from adCloseCallBack once the ad closes.
            showVideoAd(false,false)
        }
        recycler_main.layoutManager = GridLayoutManager(this,2)
        recycler_main.adapter = adapter

        // Starts empty and is filled by loadMyWork; each item is an absolute file path, passed to
        // the preview screen under the key "path".
        myWorkAdapter = MainMyWorkAdapter(arrayListOf())
        myWorkAdapter.setOnItemClickListener { _, _, position ->
            startActivity<PreviewMyWorkActivity>("path" to myWorkAdapter.getItem(position))
        }
        recycler_main_my_work.layoutManager = GridLayoutManager(this,2)
        recycler_main_my_work.adapter = myWorkAdapter

        loadMyWorkPermission()
    }

    /**
     * Reads the template at clickPos, so it relies on a template tap having set the position
     * first; the model goes into the intent as the "MainModel" extra.
     */
    override fun adCloseCallBack() {
        val intent = Intent(this, PhotoEditorActivity::class.java)
        intent.putExtra("MainModel", adapter.getItem(clickPos))
        goEdit.launch(intent)
    }

    // Registered at construction time; registering after the activity is started throws
    private val goEdit = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only a RESULT_OK return rescans the works folder; any other result leaves the list
        // unchanged.
        if (it.resultCode == Activity.RESULT_OK) {
            loadMyWorkPermission()
        }
    }

    private fun showDialogAd() {
        if (AdConfig.adDisable) {
            return
        }

        // Preloads the full-screen video ad that template taps will show and puts a banner in
        // bannerView.
        AdManager.getInstance().setActivity(this).loadFullVideoAd(false)
        AdManager.getInstance().setActivity(this).showBannerBottom(bannerView)
        // allGranted is not checked, so loadDialogAd runs whenever onGranted fires for the storage
        // group.
        XXPermissions.with(this).permission(*Permission.Group.STORAGE).request(object : OnPermissionCallback {
            override fun onGranted(grantedList: MutableList<String>?, allGranted: Boolean) {
                loadDialogAd()
            }
        })
    }

    private fun loadMyWorkPermission(){
        MyPermissionsUtils.requestPermissionsTurn(this, object : MyPermissionsUtils.HavePermissionListener {
            override fun havePermission() {
                loadMyWork()
            }
        }, Permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Rechecks read permission after the user comes back from the system permission screen and
     * loads the works only if it is now granted.
     */
    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        if(XXPermissions.isGranted(this, Permission.READ_EXTERNAL_STORAGE)){
            loadMyWork()
        }
    }

    private fun loadMyWork() {
        val file = File(App.getContext().imgPath)
        // A null listing from a missing or unreadable directory and an empty directory both return
        // early, so the adapter and the section's visibility are left as they were.
        val files = file.listFiles() ?: return
        if (files.isNullOrEmpty()) {
            return
        }
        val imgPaths = arrayListOf<String>()
        // Paths are kept in the order listFiles returns them; for example, two files in the folder
        // give a two-item list of their absolute paths.
        files.forEach {
            imgPaths.add(it.absolutePath)
        }
        // setNewInstance replaces the whole list, so each reload shows the folder's current
        // contents instead of appending to it.
        myWorkAdapter.setNewInstance(imgPaths)
        showMyWorkIfAny()
    }

    private fun showMyWorkIfAny(){
        // The heading and the grid are shown or hidden together, based on the adapter's item
        // count.
        if(myWorkAdapter.itemCount > 0){
            tv_main_my_work.visibility = View.VISIBLE
            recycler_main_my_work.visibility = View.VISIBLE
        }else{
            tv_main_my_work.visibility = View.GONE
            recycler_main_my_work.visibility = View.GONE
        }
    }

}
