/*
 * Supplies four fixed tab fragments to a view pager, in the order state, historic, incidences,
 * management. Positions 0 to 3 map straight into the list that init builds once.
 */
package com.qualario.its.ui.main.ui.its

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.qualario.its.ui.main.ui.its.historic.HistoricFragment
import com.qualario.its.ui.main.ui.its.incidences.IncidencesFragment
import com.qualario.its.ui.main.ui.its.management.ManagementFragment
import com.qualario.its.ui.main.ui.its.state.StateFragment

import java.util.ArrayList

class MainViewPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    private val fragments : ArrayList<Fragment> = ArrayList()


    init {
        fragments.clear()
        fragments.add(StateFragment())
        fragments.add(HistoricFragment())
        fragments.add(IncidencesFragment())
        fragments.add(ManagementFragment())
    }

    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    /**
     * Always returns the state fragment at position 0, whatever page is showing.
     */
    fun getCurrentFragment(): Fragment = fragments.first()

}
