/*
 * Shows a horizontal strip of style thumbnails and, when one is tapped, posts the resource ID of
 * the matching full style image on EventBus. getStyleX supplies the thumbnails that StyleAdapter
 * displays, and getStyleD supplies the images that are sent. The two lists are paired only by
 * index, so entry n in one must match entry n in the other.
 */
package com.velterel.aphoto.framee.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.adapter.StyleAdapter
import com.velterel.aphoto.framee.base.BaseFragment
import com.velterel.aphoto.framee.entity.event.StyleEvent
import kotlinx.android.synthetic.main.fragment_style.*
import org.greenrobot.eventbus.EventBus

class StyleFragment : BaseFragment() {

    override fun initKotlinWidget() {

        // This list is built once per initKotlinWidget call and captured by the click listener, so
        // each tap only looks up an index.
        val dStyle = getStyleD()
        val style = StyleAdapter(getStyleX())
        // The list shows the "x" thumbnails; a click posts the matching "d" resource
        style.setOnItemClickListener { _, _, position ->
            EventBus.getDefault().post(
                StyleEvent(dStyle[position])
            )
        }
        // The list is horizontal and not reversed, so position 0 is the leftmost thumbnail.
        recycler_style.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recycler_style.adapter = style
    }

    /**
     * Holds fifteen thumbnail IDs. Adding, removing or reordering an entry here needs the same
     * change at the same position in getStyleD. Otherwise a tap posts the wrong image, or throws
     * IndexOutOfBoundsException for a position past the end of the shorter list.
     */
    private fun getStyleX(): ArrayList<Int> = arrayListOf(
        R.mipmap.ic_photo_editor_style_x01,
        R.mipmap.ic_photo_editor_style_x02,
        R.mipmap.ic_photo_editor_style_x04,
        R.mipmap.ic_photo_editor_style_x05,
        R.mipmap.ic_photo_editor_style_x06,
        R.mipmap.ic_photo_editor_style_x07,
        R.mipmap.ic_photo_editor_style_x08,
        R.mipmap.ic_photo_editor_style_x09,
        R.mipmap.ic_photo_editor_style_x10,
        R.mipmap.ic_photo_editor_style_x11,
        R.mipmap.ic_photo_editor_style_x12,
        R.mipmap.ic_photo_editor_style_x13,
        R.mipmap.ic_photo_editor_style_x14,
        R.mipmap.ic_photo_editor_style_x15,
        R.mipmap.ic_photo_editor_style_x16
    )

    /**
     * Has the same length and order as getStyleX. For example, position 2 pairs x04 with d04.
     */
    private fun getStyleD(): ArrayList<Int> = arrayListOf(
        R.mipmap.ic_photo_editor_style_d01,
        R.mipmap.ic_photo_editor_style_d02,
        R.mipmap.ic_photo_editor_style_d04,
        R.mipmap.ic_photo_editor_style_d05,
        R.mipmap.ic_photo_editor_style_d06,
        R.mipmap.ic_photo_editor_style_d07,
        R.mipmap.ic_photo_editor_style_d08,
        R.mipmap.ic_photo_editor_style_d09,
        R.mipmap.ic_photo_editor_style_d10,
        R.mipmap.ic_photo_editor_style_d11,
        R.mipmap.ic_photo_editor_style_d12,
        R.mipmap.ic_photo_editor_style_d13,
        R.mipmap.ic_photo_editor_style_d14,
        R.mipmap.ic_photo_editor_style_d15,
        R.mipmap.ic_photo_editor_style_d16
    )

    override fun getLayoutId(): Int {
        return R.layout.fragment_style
    }
}
