/*
 * Shows saved works as thumbnails: each item is a file path that Glide loads into the item_main
 * cell's image.
 */
package com.velterel.aphoto.framee.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velterel.aphoto.framee.R

class MainMyWorkAdapter(data: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_main, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        Glide.with(context).load(item).into(holder.getView<ImageView>(R.id.iv_item))
    }
}
