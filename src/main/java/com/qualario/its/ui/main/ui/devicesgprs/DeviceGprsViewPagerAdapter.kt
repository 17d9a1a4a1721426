/*
 * Serves a view pager with two fixed pages: a state fragment at position 0 and a historic fragment
 * at position 1. Both are created once, when the adapter is built, and getItem returns the stored
 * instance for the requested index.
 */
package com.qualario.its.ui.main.ui.devicesgprs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.HistoricGprsFragment
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.state.StateGprsFragment

class DeviceGprsViewPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {

    private val fragments = ArrayList<Fragment>()

    init {
        fragments.clear()
        fragments.add(StateGprsFragment())
        fragments.add(HistoricGprsFragment())
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Returns the first stored fragment, the state page at index 0, whichever page the pager is
     * showing.
     */
    fun getCurrentFragment(): Fragment {

        return fragments.first()
    }
}
