/*
 * Feeds a ViewPager from two parallel lists, page i being fragments[i] titled titles[i]; only the
 * current page is resumed.
 */
package com.velterel.aphoto.framee.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.velterel.aphoto.framee.base.BaseFragment

class FragmentAdapter(
    fm: FragmentManager,
    private val fragments: ArrayList<BaseFragment>,
    private val titles: ArrayList<String>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * titles needs at least as many entries as fragments, or this throws.
     */
    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
