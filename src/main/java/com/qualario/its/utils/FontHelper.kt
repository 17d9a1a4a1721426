/*
 * Loads four typefaces from the app's font assets into companion properties shared across the
 * process. The properties stay null until init runs with a non-null context. Their private setters
 * make them read-only to all other code.
 */
package com.qualario.its.utils

import android.content.Context
import android.graphics.Typeface

class FontHelper {
    companion object {
        var newscycleRegularTypeface: Typeface? = null
            private set
        var newscycleBoldTypeface: Typeface? = null
            private set
        var rubikRegularTypeface: Typeface? = null
            private set
        var robotoRegularTypeface: Typeface? = null
            private set

        /**
         * A null context leaves every typeface unchanged. Repeated calls reload and replace all
         * four. createFromAsset throws if a file is missing, which leaves the earlier ones set and
         * the later ones untouched.
         */
        fun init(context: Context?) {
            if (context != null) {
                newscycleRegularTypeface =
                    Typeface.createFromAsset(context.assets, "fonts/newscycle_regular.ttf")
                newscycleBoldTypeface =
                    Typeface.createFromAsset(context.assets, "fonts/newscycle_bold.ttf")
                rubikRegularTypeface =
                    Typeface.createFromAsset(context.assets, "fonts/Rubik-Regular.ttf")
                robotoRegularTypeface =
                    Typeface.createFromAsset(context.assets, "fonts/RobotoCondensed-Regular.ttf")
            }
        }
    }
}
