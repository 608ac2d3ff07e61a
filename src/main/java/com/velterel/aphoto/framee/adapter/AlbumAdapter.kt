/*
 * Binds the album grid: the first cell always shows the fixed add-picture icon, and every other
 * cell has Glide load its model's path.
 */
package com.velterel.aphoto.framee.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.entity.AlbumModel

/**
 * Item 0 is the slot that adds a picture; the others show their stored picture.
 */
class AlbumAdapter(data: ArrayList<AlbumModel>) : BaseQuickAdapter<AlbumModel, BaseViewHolder>(R.layout.item_image, data) {
    override fun convert(holder: BaseViewHolder, item: AlbumModel) {
        val image = holder.getView<ImageView>(R.id.iv_item)
        // The position, not the item, picks the add slot, so data[0] is a placeholder whose path
        // is never shown.
        if (holder.layoutPosition == 0) {
            image.setImageResource(R.mipmap.ic_photo_editort_bg_add)
        } else {
            Glide.with(context).load(item.path).into(image)
        }
    }
}
