/*
 * Grid of device pictures with a single checkmark; updateCheck moves it, rebinding only two cells,
 * and getCheck returns the checked picture.
 */
package com.velterel.aphoto.framee.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.entity.MediaModel

/**
 * The device's pictures with a single check.
 */
class PicPickerAdapter(data: ArrayList<MediaModel>) : BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_pic_picker, data) {
    /**
     * -1 until the first tap, so getCheck returns null before then.
     */
    private var checkPosition = -1

    override fun convert(holder: BaseViewHolder, item: MediaModel) {
        Glide.with(context).load(item.path).into(holder.getView<ImageView>(R.id.iv_item))
        holder.setVisible(R.id.iv_check, holder.layoutPosition == checkPosition)
    }

    fun updateCheck(position: Int) {
        val old = checkPosition
        checkPosition = position
        if (old >= 0) notifyItemChanged(old)
        notifyItemChanged(position)
    }

    /**
     * getOrNull turns -1 or a position past the end of the list into null rather than throwing.
     */
    fun getCheck(): MediaModel? = data.getOrNull(checkPosition)
}
