/*
 * Offers a horizontal row of background choices and posts a BgEvent for the chosen one. Position 0
 * opens PicPickerActivity, and the path of a returned MediaModel is posted instead. The thumbnails
 * shown come from getBgX, while the value posted comes from getBgD at the same position, so the
 * two lists must stay the same length and order.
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
import com.velterel.aphoto.framee.adapter.BgAdapter
import com.velterel.aphoto.framee.base.BaseFragment
import com.velterel.aphoto.framee.entity.MediaModel
import com.velterel.aphoto.framee.entity.event.BgEvent
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

class BgFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_bg
    }

    private lateinit var picPicker: ActivityResultLauncher<Intent>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach so the launcher exists before the fragment starts; a cancelled
        // result, a result without data, or an extra that is not a MediaModel is ignored.
        picPicker = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ){ result ->
            if (result.resultCode != Activity.RESULT_OK
                || result.data == null) return@registerForActivityResult
            val mediaModel = result.data!!.getSerializableExtra("MediaModel")
            if (mediaModel is MediaModel) {
                EventBus.getDefault().post(BgEvent(mediaModel.path))
            }
        }
    }

    override fun initKotlinWidget() {
        // Kept apart from the adapter's list: the adapter holds the thumbnails, and this list
        // holds the resources actually posted.
        val bgD = getBgD()
        val adapterD = BgAdapter(getBgX())
        adapterD.setOnItemClickListener { _, _, position ->
            // the first item opens the picture picker
            if (position == 0) {
                picPicker.launch(Intent(context, PicPickerActivity::class.java))
                return@setOnItemClickListener
            }
            // Position 0 has already returned above, so the add entry at bgD[0] is never posted;
            // example: tapping position 3 posts ic_photo_editor_bg_d03.
            EventBus.getDefault().post(BgEvent(bgD[position]))
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_bg).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_bg).adapter = adapterD
    }

    /**
     * Eleven entries, the add entry followed by ten thumbnails, matching getBgD index for index.
     */
    private fun getBgX(): ArrayList<Int> = arrayListOf(
        R.mipmap.ic_photo_editort_bg_add,
        R.mipmap.ic_photo_editor_bg_x01,
        R.mipmap.ic_photo_editor_bg_x02,
        R.mipmap.ic_photo_editor_bg_x03,
        R.mipmap.ic_photo_editor_bg_x04,
        R.mipmap.ic_photo_editor_bg_x05,
        R.mipmap.ic_photo_editor_bg_x06,
        R.mipmap.ic_photo_editor_bg_x07,
        R.mipmap.ic_photo_editor_bg_x08,
        R.mipmap.ic_photo_editor_bg_x09,
        R.mipmap.ic_photo_editor_bg_x10)

    private fun getBgD(): ArrayList<Int> = arrayListOf(
        R.mipmap.ic_photo_editort_bg_add,
        R.mipmap.ic_photo_editor_bg_d01,
        R.mipmap.ic_photo_editor_bg_d02,
        R.mipmap.ic_photo_editor_bg_d03,
        R.mipmap.ic_photo_editor_bg_d04,
        R.mipmap.ic_photo_editor_bg_d05,
        R.mipmap.ic_photo_editor_bg_d06,
        R.mipmap.ic_photo_editor_bg_d07,
        R.mipmap.ic_photo_editor_bg_d08,
        R.mipmap.ic_photo_editor_bg_d09,
        R.mipmap.ic_photo_editor_bg_d10)
}
