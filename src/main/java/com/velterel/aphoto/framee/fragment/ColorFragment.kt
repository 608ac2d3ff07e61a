/*
 * Shows a horizontal row of colour swatches and posts a ColorEvent with the colour value of the
 * tapped swatch. The swatch images and the colour values are two parallel lists matched by
 * position. There is no picker entry, so position 0 is an ordinary colour.
 */
package com.velterel.aphoto.framee.fragment

import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.adapter.ColorAdapter
import com.velterel.aphoto.framee.base.BaseFragment
import com.velterel.aphoto.framee.entity.event.ColorEvent
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

class ColorFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_color
    }

    override fun initKotlinWidget() {
        // Parsed once when the view is set up; the click handler indexes into this list, so its
        // order has to follow getColorIcons.
        val colorData = getColors()
        val adapter = ColorAdapter(getColorIcons())
        adapter.setOnItemClickListener { _, _, position ->
            run {
                // Example: tapping position 1, the second swatch, posts the int parsed from
                // #179189.
                EventBus.getDefault().post(ColorEvent(colorData[position]))
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_color).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_color).adapter = adapter
    }

    /**
     * Fifteen icons, one for each entry of getColors; a new swatch needs its colour added at the
     * same index.
     */
    private fun getColorIcons(): ArrayList<Int> = arrayListOf(
        R.mipmap.ic_photo_editor_color01,
        R.mipmap.ic_photo_editor_color02,
        R.mipmap.ic_photo_editor_color03,
        R.mipmap.ic_photo_editor_color04,
        R.mipmap.ic_photo_editor_color05,
        R.mipmap.ic_photo_editor_color06,
        R.mipmap.ic_photo_editor_color07,
        R.mipmap.ic_photo_editor_color08,
        R.mipmap.ic_photo_editor_color09,
        R.mipmap.ic_photo_editor_color10,
        R.mipmap.ic_photo_editor_color11,
        R.mipmap.ic_photo_editor_color12,
        R.mipmap.ic_photo_editor_color13,
        R.mipmap.ic_photo_editor_color14,
        R.mipmap.ic_photo_editor_color15
    )

    /**
     * Color.parseColor turns each #RRGGBB string into an opaque ARGB int and throws
     * IllegalArgumentException for a malformed string.
     */
    private fun getColors(): ArrayList<Int> = arrayListOf(
        Color.parseColor("#E5E5E5"),
        Color.parseColor("#179189"),
        Color.parseColor("#4A462A"),
        Color.parseColor("#8D2121"),
        Color.parseColor("#FBBDBD"),
        Color.parseColor("#EF8144"),
        Color.parseColor("#3B6548"),
        Color.parseColor("#215AA5"),
        Color.parseColor("#3E7895"),
        Color.parseColor("#F4E054"),
        Color.parseColor("#C8CDDA"),
        Color.parseColor("#577DD6"),
        Color.parseColor("#6772D5"),
        Color.parseColor("#489EA8"),
        Color.parseColor("#529D44"),
    )
}
