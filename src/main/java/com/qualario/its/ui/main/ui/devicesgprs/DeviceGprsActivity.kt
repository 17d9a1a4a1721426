/*
 * Shows pages from DeviceGprsViewPagerAdapter in a ViewPager and links the animated bottom bar to
 * the pager, so selecting a tab and swiping between pages stay in step.
 */
package com.qualario.its.ui.main.ui.devicesgprs

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.qualario.its.R
import nl.joery.animatedbottombar.AnimatedBottomBar

class DeviceGprsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_gprs)
        val viewPager = findViewById<ViewPager>(R.id.view_pager_gprs)
        viewPager.adapter = DeviceGprsViewPagerAdapter(supportFragmentManager)
        findViewById<AnimatedBottomBar>(R.id.bottom_bar_gprs).setupWithViewPager(viewPager)
    }
}
