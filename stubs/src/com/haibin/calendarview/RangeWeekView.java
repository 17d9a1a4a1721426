// Stand-in for the unserved com.haibin:calendarview library: the one-week strip that range-picking views extend.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/** The week of the shown day; subclasses draw each day. */
public abstract class RangeWeekView extends BaseView {
    public RangeWeekView(Context context) {
        super(context, 1);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    void drawDay(Canvas canvas, Calendar day, int x, int y, boolean selected, boolean selectedPre, boolean selectedNext) {
        if (selected) onDrawSelected(canvas, day, x, false, selectedPre, selectedNext);
        onDrawText(canvas, day, x, false, selected);
    }
}
