package com.velterel.aphoto.framee.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velterel.aphoto.framee.R

/**
 * Shows a list of mipmaps, one image an item: the mine screen's entries and the editor's
 * backgrounds, colours and styles.
 */
class IconAdapter(data: ArrayList<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_image, data) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setImageResource(R.id.iv_item, item)
    }
}

typealias MineAdapter = IconAdapter
typealias BgAdapter = IconAdapter
typealias ColorAdapter = IconAdapter
typealias StyleAdapter = IconAdapter
