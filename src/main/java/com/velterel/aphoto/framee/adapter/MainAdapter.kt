/*
 * Shows the main screen's templates in item_main cells, each bound only to its MainModel's icon.
 */
package com.velterel.aphoto.framee.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.entity.MainModel

class MainAdapter(data: ArrayList<MainModel>) : BaseQuickAdapter<MainModel, BaseViewHolder>(R.layout.item_main, data) {
    override fun convert(holder: BaseViewHolder, item: MainModel) {
        holder.setImageResource(R.id.iv_item, item.icon)
    }
}
