/*
 * Lists filter types by name in a single-choice strip; updateCheckPosition moves the highlight by
 * rebinding only the old and the new row.
 */
package com.velterel.aphoto.framee.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velterel.aphoto.framee.R
import com.zero.magicshow.core.filter.utils.MagicFilterType

/**
 * The filters by name, the checked one highlighted.
 */
class FilterAdapter(data: List<MagicFilterType>) : BaseQuickAdapter<MagicFilterType, BaseViewHolder>(R.layout.item_filter, data.toMutableList()) {
    /**
     * -1 means none is checked, so no row matches until the first update.
     */
    private var checkPosition = -1

    override fun convert(holder: BaseViewHolder, item: MagicFilterType) {
        val checked = holder.layoutPosition == checkPosition
        holder.setText(R.id.tv_item, item.name)
            .setTextColor(R.id.tv_item, if (checked) Color.WHITE else Color.DKGRAY)
            .setBackgroundColor(R.id.tv_item, if (checked) Color.parseColor("#215AA5") else Color.TRANSPARENT)
    }

    fun updateCheckPosition(position: Int) {
        val old = checkPosition
        checkPosition = position
        // Skipped for the initial -1; moving from 5 to 2 rebinds rows 5 and 2 only.
        if (old >= 0) notifyItemChanged(old)
        notifyItemChanged(position)
    }
}
