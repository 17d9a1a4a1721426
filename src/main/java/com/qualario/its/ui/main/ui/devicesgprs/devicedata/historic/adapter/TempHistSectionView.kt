/*
 * Separator row view for the history list. Every constructor inflates the section layout into the
 * view itself and keeps a reference to its text view, so bind only has to set that label.
 */
package com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.qualario.its.R

class TempHistSectionView : FrameLayout {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    var tvSection: TextView? = null

    fun initView() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot set to true, the layout becomes a child of this FrameLayout and the
        // returned root is this view, so the lookup finds tvSection inside the inflated content.
        tvSection =
            inflater.inflate(R.layout.temp_hist_section, this, true).findViewById(R.id.tvSection)
    }

    fun bind(section: String) {
        tvSection!!.text = section
    }
}
