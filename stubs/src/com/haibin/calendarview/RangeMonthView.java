// Stand-in for the unserved com.haibin:calendarview library: the month grid that range-picking views extend.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/** Six weeks around the shown month; subclasses draw each day. */
public abstract class RangeMonthView extends BaseView {
    public RangeMonthView(Context context) {
        super(context, 6);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    void drawDay(Canvas canvas, Calendar day, int x, int y, boolean selected, boolean selectedPre, boolean selectedNext) {
        if (selected) onDrawSelected(canvas, day, x, y, false, selectedPre, selectedNext);
        onDrawText(canvas, day, x, y, false, selected);
    }
}
