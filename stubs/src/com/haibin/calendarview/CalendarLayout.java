// Stand-in for the unserved com.haibin:calendarview library: only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A vertical layout whose CalendarView child shows the whole month when expanded and one week when shrunk. */
public class CalendarLayout extends LinearLayout {
    private boolean expand = true;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expand;
    }

    public void expand() {
        setExpand(true);
    }

    public void shrink() {
        setExpand(false);
    }

    private void setExpand(boolean expand) {
        this.expand = expand;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) ((CalendarView) child).setWeekMode(!expand);
        }
    }
}
