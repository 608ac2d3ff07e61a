/*
 * Inflates fragment_blank and sets the title of its QMUI top bar to the fixed text "Test".
 */
package com.velterel.aphoto.framee.fragment

import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.velterel.aphoto.framee.R
import com.velterel.aphoto.framee.base.BaseFragment

class BlankFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_blank
    }

    override fun initKotlinWidget() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("Test")
    }
}
