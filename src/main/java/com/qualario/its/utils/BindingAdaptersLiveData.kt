/*
 * Data-binding adapters that subscribe a view to a LiveData and copy each emitted value onto a
 * view property such as visibility, text, image, tint, background, alpha, enabled or selected
 * state, or onto the activity title. Each adapter finds the hosting activity with
 * getParentActivity and uses it as the lifecycle owner, so updates follow the activity's lifecycle
 * rather than the view's. If no activity is found, or the bound LiveData is null, nothing is
 * observed. Each call registers a fresh observer. The layout_height adapter is the exception: it
 * reads the value once.
 */
package com.qualario.its.utils

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LiveData

import com.qualario.its.R
import com.qualario.its.utils.extensions.getParentActivity

/**
 * A null emission falls back to 0, which equals View.VISIBLE.
 */
@BindingAdapter("mutableVisibility")
fun View.setMutableVisibility(visibility: LiveData<Int>?) {
    val parentActivity = getParentActivity() ?: return
    if (visibility != null) {
        visibility.observe(parentActivity) {
            this.visibility = it ?: 0
        }
    }
}

/**
 * False or null uses INVISIBLE, which keeps the view's layout space.
 */
@BindingAdapter("mutableVisible")
fun View.setMutableVisible(visible: LiveData<Boolean>?) {
    val parentActivity = getParentActivity() ?: return
    if (visible != null) {
        visible.observe(parentActivity) {
            this.visibility = if (it == true) View.VISIBLE else View.INVISIBLE
        }
    }
}

/**
 * False or null uses GONE, which removes the view from layout, unlike mutableVisible.
 */
@BindingAdapter("mutableVisibleG")
fun View.setMutableVisibleG(visible: LiveData<Boolean>?) {
    val parentActivity = getParentActivity() ?: return
    if (visible != null) {
        visible.observe(parentActivity) {
            this.visibility = if (it == true) View.VISIBLE else View.GONE
        }
    }
}

@BindingAdapter("mutableText")
fun TextView.setMutableText(text: LiveData<String>?) {
    val parentActivity = getParentActivity() ?: return
    if (text != null) {
        text.observe(parentActivity) {
            this.text = it ?: ""
        }
    }
}

/**
 * Each Int is treated as a string resource id; the !! assertion means a null emission throws
 * NullPointerException.
 */
@BindingAdapter("mutableTextResId")
fun TextView.mutableTextResId(textResId: LiveData<Int>?) {
    val parentActivity = getParentActivity() ?: return
    if (textResId != null) {
        textResId.observe(parentActivity) {
            this.setText(it!!)
        }
    }
}

/**
 * True selects the hour background drawable; false or null selects the plain one.
 */
@BindingAdapter("mutableBackgroundHour")
fun TextView.setMutableBackgroundHour(isHour: LiveData<Boolean>?) {
    val parentActivity = getParentActivity() ?: return
    if (isHour != null) {
        isHour.observe(parentActivity){
            if(it == true)
                background = parentActivity.getDrawable(R.drawable.item_device_date_background_hour)
            else background = parentActivity.getDrawable(R.drawable.item_device_date_background)
        }
    }
}

/**
 * A null emission becomes resource 0, which leaves the ImageView with no drawable.
 */
@BindingAdapter("mutableSrc")
fun ImageView.setMutableSrc(resourceId: LiveData<Int>?) {
    val parentActivity = getParentActivity() ?: return
    if (resourceId != null) {
        resourceId.observe(parentActivity) {
            this.setImageResource(it ?: 0)
        }
    }
}

/**
 * A null bitmap is passed straight to setImageBitmap.
 */
@BindingAdapter("mutableBitmap")
fun ImageView.setMutableBitmap(resourceId: LiveData<Bitmap>?) {
    val parentActivity = getParentActivity() ?: return
    if (resourceId != null) {
        resourceId.observe(parentActivity) {
            this.setImageBitmap(it)
        }
    }
}

/**
 * A null emission becomes color 0, which is fully transparent.
 */
@BindingAdapter("mutableTint")
fun ImageView.setMutableTint(text: LiveData<Int>?) {
    val parentActivity = getParentActivity() ?: return
    if (text != null) {
        text.observe(parentActivity) {
            this.setColorFilter(it ?: 0)
        }
    }
}

@BindingAdapter("mutableBackgroundColor")
fun View.setMutableBackgroundColor(text: LiveData<Int>?) {
    val parentActivity = getParentActivity() ?: return
    if (text != null) {
        text.observe(parentActivity) {
            this.setBackgroundColor(it ?: 0)
        }
    }
}

/**
 * A null emission becomes resource 0, which removes the background.
 */
@BindingAdapter("mutableBackground")
fun View.setMutableBackground(res: LiveData<Int>?) {
    val parentActivity = getParentActivity() ?: return
    if (res != null) {
        res.observe(parentActivity) {
            this.setBackgroundResource(it ?: 0)
        }
    }
}

/**
 * The view is only used to locate the activity; the value sets the activity's title.
 */
@BindingAdapter("mutableTitle")
fun View.setMutableTitle(text: LiveData<String>?) {
    val parentActivity = getParentActivity() ?: return
    if (text != null) {
        text.observe(parentActivity) {
            parentActivity.title = it ?: ""
        }
    }
}

/**
 * A null emission restores full opacity (1.0).
 */
@BindingAdapter("mutableAlpha")
fun View.setMutableAlpha(alpha: LiveData<Float>?) {
    val parentActivity = getParentActivity() ?: return
    if (alpha != null) {
        alpha.observe(parentActivity) {
            this.alpha = it ?: 1.0F
        }
    }
}

/**
 * Reads the current value once without observing, so later changes do not resize the view; a null
 * value gives height 0, and reassigning layoutParams requests a new layout.
 */
@BindingAdapter("layout_height")
fun View.setLayoutHeight(height: LiveData<Int>?) {
    if (height != null) {
        val lp = layoutParams
        lp.height = height.value ?: 0
        layoutParams = lp
    }
}

/**
 * The value is inverted: true disables the view, while false or null enables it.
 */
@BindingAdapter("disableView")
fun View.setDisableView(disable: LiveData<Boolean>?) {
    val parentActivity = getParentActivity() ?: return
    if (disable != null) {
        disable.observe(parentActivity) {
            this.isEnabled = it != true
        }
    }
}

/**
 * A null emission clears the selected state.
 */
@BindingAdapter("mutableSelected")
fun View.setMutableSelected(selected: LiveData<Boolean>?) {
    val parentActivity = getParentActivity() ?: return
    if (selected != null) {
        selected.observe(parentActivity) {
            this.isSelected = it ?: false
        }
    }
}
