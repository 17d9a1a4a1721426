/*
 * Supplies the ViewPager2 tabs for the base screen. Tabs come in a fixed order, and optional
 * screens are included according to LocalPreferences permission flags. The list holds template
 * instances, and createFragment builds a fresh fragment of the same class by reflection.
 * termotel() rebuilds the list for the Termotel layout and notifies the adapter. Item ids derived
 * from class names let ViewPager2 keep the fragments of screens that stay.
 */
package com.qualario.its.ui.main.ui.bases

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.qualario.its.ui.main.ui.bases.atpmode.AtpModeFragment
import com.qualario.its.ui.main.ui.bases.cold.ColdMotorFragment
import com.qualario.its.ui.main.ui.bases.dooralarm.DoorAlarmFragment
import com.qualario.its.ui.main.ui.bases.linkscan.ListLinkedDevicesFragment
import com.qualario.its.ui.main.ui.bases.state.BaseStateFragment
import com.qualario.its.ui.main.ui.bases.temperatures.DownloadTempFragment
import com.qualario.its.ui.main.ui.bases.temperatures.termotel.DownloadTempTermotelFragment
import com.qualario.its.utils.LocalPreferences

class MtiViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle)
    : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragments = ArrayList<Fragment>()

    /**
     * If all three flags are on there are six tabs: BaseState, ColdMotor, ListLinkedDevices,
     * AtpMode, DownloadTemp and DoorAlarm. If they are all off there are three.
     */
    init {
        fragments.clear()
        fragments.add(BaseStateFragment())
        if (LocalPreferences.PERMISO_MOTOR_FRIO) {
            fragments.add(ColdMotorFragment())
        }
        fragments.add(ListLinkedDevicesFragment())
        if (LocalPreferences.PERMISO_MODO_ATP) {
            fragments.add(AtpModeFragment())
        }
        fragments.add(DownloadTempFragment())
        if (LocalPreferences.PERMISO_ALARMA_PUERTA) {
            fragments.add(DoorAlarmFragment())
        }
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Returns a new fragment of the same screen as the instance built for that position, on each
     * call.
     */
    override fun createFragment(position: Int): Fragment {
        // Reflection needs a no-argument constructor on every screen class, or newInstance throws.
        return fragments[position].javaClass.getDeclaredConstructor().newInstance()
    }

    /**
     * This layout drops ListLinkedDevices and AtpMode and swaps DownloadTemp for its Termotel
     * variant. If both flags are on there are four tabs.
     */
    fun termotel() {
        fragments.clear()
        fragments.removeAll(fragments)
        fragments.add(BaseStateFragment())
        if (LocalPreferences.PERMISO_MOTOR_FRIO) {
            fragments.add(ColdMotorFragment())
        }
        fragments.add(DownloadTempTermotelFragment())
        if (LocalPreferences.PERMISO_ALARMA_PUERTA) {
            fragments.add(DoorAlarmFragment())
        }
        // After this call ViewPager2 checks getItemId and containsItem again, so fragments of
        // BaseState, ColdMotor and DoorAlarm can be kept.
        notifyDataSetChanged()
    }

    // Tabs are told apart by their screen, so the Termotel list swaps only the screens that change.
    override fun getItemId(position: Int) = tabId(fragments[position])

    /**
     * Ids of screens no longer in the list return false, so ViewPager2 discards their fragments.
     */
    override fun containsItem(itemId: Long) = fragments.any { tabId(it) == itemId }

    private fun tabId(fragment: Fragment) = fragment.javaClass.name.hashCode().toLong()
}
