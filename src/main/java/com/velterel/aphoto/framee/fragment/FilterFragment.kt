/*
 * Lists the filter types from Constants.FILTER_TYPES in a horizontal row. On a tap, it updates the
 * adapter's check position and posts a FilterEvent with that filter type.
 */
package com.velterel.aphoto.framee.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.adapter.FilterAdapter
import com.velterel.aphoto.framee.base.BaseFragment
import com.velterel.aphoto.framee.entity.event.FilterEvent
import com.zero.magicshow.common.utils.Constants
import org.greenrobot.eventbus.EventBus

class FilterFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_filter
    }

    override fun initKotlinWidget() {
        val data = Constants.FILTER_TYPES.asList()
        val adapter = FilterAdapter(data)
        adapter.setOnItemClickListener { _, _, position ->
            adapter.updateCheckPosition(position)
            // The posted value is read back from the adapter, which was built from the same list,
            // so it equals FILTER_TYPES[position].
            EventBus.getDefault().post(FilterEvent(adapter.getItem(position)))
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_filter).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_filter).adapter = adapter
        (requireView().findViewById<RecyclerView>(R.id.recycler_filter).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }
}
