/*
 * Shows a horizontal strip of previously picked photos with a picker entry at position 0, and
 * posts an AlbumEvent carrying a photo path whenever one is chosen. Stored AlbumModel rows are
 * loaded newest first, and rows whose file no longer exists are dropped. A photo picked through
 * PicPickerActivity is posted, then saved and inserted just after the picker entry unless that
 * path is already stored.
 */
package com.velterel.aphoto.framee.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.activity.PicPickerActivity
import com.velterel.aphoto.framee.adapter.AlbumAdapter
import com.velterel.aphoto.framee.base.BaseFragment
import com.velterel.aphoto.framee.entity.AlbumModel
import com.velterel.aphoto.framee.entity.MediaModel
import com.velterel.aphoto.framee.entity.event.AlbumEvent
import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal
import java.io.File
import java.util.ArrayList

class AlbumFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_album
    }

    private lateinit var adapter: AlbumAdapter
    private lateinit var picPicker: ActivityResultLauncher<Intent>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach so the launcher exists before the fragment starts, as the
        // Activity Result API requires; the click handler below relies on it being set.
        picPicker = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ){ result ->
            if (result.resultCode != Activity.RESULT_OK
                || result.data == null) return@registerForActivityResult
            val mediaModel = result.data!!.getSerializableExtra("MediaModel")
            if (mediaModel is MediaModel) {
                // The event is posted before the duplicate check, so picking an already stored
                // path still selects it without adding a second row.
                EventBus.getDefault().post(AlbumEvent(mediaModel.path))
                if (LitePal.where("path=?", mediaModel.path)
                        .count(AlbumModel::class.java) > 0) return@registerForActivityResult
                val albumModel = AlbumModel()
                albumModel.path = mediaModel.path
                albumModel.save()
                // Index 1 puts the new photo after the picker entry and at the front of the
                // newest-first order.
                adapter.addData(1, albumModel)
            }
        }
    }

    override fun initKotlinWidget() {
        // The lone empty AlbumModel is the picker entry; loadAlbum replaces the whole list but
        // puts one back at index 0.
        adapter = AlbumAdapter(arrayListOf(AlbumModel()))
        adapter.setOnItemClickListener { _, _, position ->
            // the first item opens the picture picker
            if (position == 0) {
                picPicker.launch(Intent(context, PicPickerActivity::class.java))
            } else {
                val data = adapter.getItem(position)
                EventBus.getDefault().post(AlbumEvent(data.path))
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_album).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_album).adapter = adapter
        loadAlbum()
    }

    private fun loadAlbum() {
        val list = ArrayList<AlbumModel>()
        list.add(AlbumModel())
        // Example: stored ids 3, 5 and 7 where the file for 5 is gone give [picker, 7, 3], and row
        // 5 is deleted from the database.
        val dataList = LitePal.order("id desc").find(AlbumModel::class.java)
        for (i in dataList) {
            if (!i.path.isNullOrEmpty() && File(i.path).exists()) {
                list.add(i)
            } else {
                LitePal.delete(AlbumModel::class.java, i.id)
            }
        }
        adapter.setNewInstance(list)
    }
}
