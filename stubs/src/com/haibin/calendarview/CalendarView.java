// Stand-in for the unserved com.haibin:calendarview library: only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a selected day range and shows it in the month and week views named by the layout
 * attributes month_view and week_view (class names with a (Context) constructor). Taps pick the
 * start, then the end (a day before the start starts again); swipes page.
 */
public class CalendarView extends FrameLayout {
    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        /**
         * Nothing in this stub calls onSelectOutOfRange. The library calls it when a picked range
         * is shorter than the minimum or longer than the maximum set through setSelectRange.
         */
        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    /**
     * The year bounds are fixed here, whereas the library reads them from the min_year and
     * max_year attributes or from setRange.
     */
    private static final int MIN_YEAR = 1971;
    private static final int MAX_YEAR = 2099;
    private final BaseView monthView;
    private final BaseView weekView;
    private OnCalendarRangeSelectListener listener;
    private Calendar start;
    private Calendar end;
    private Calendar shown = Calendar.today();
    private boolean weekMode;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        monthView = create(attrs, "month_view");
        weekView = create(attrs, "week_view");
        refresh();
    }

    private BaseView create(AttributeSet attrs, String name) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (!name.equals(attrs.getAttributeName(i))) continue;
            try {
                BaseView view = (BaseView) Class.forName(attrs.getAttributeValue(i)).getConstructor(Context.class).newInstance(getContext());
                view.mCalendarView = this;
                addView(view);
                return view;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(name + " " + attrs.getAttributeValue(i), e);
            }
        }
        return null;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        this.listener = listener;
    }

    /** Selects start to end (the same day for one day; null clears) and reports both ends to the listener. */
    public void setSelectCalendarRange(Calendar startCalendar, Calendar endCalendar) {
        start = startCalendar;
        end = endCalendar;
        if (startCalendar != null) shown = startCalendar;
        refresh();
        if (listener == null || startCalendar == null) return;
        listener.onCalendarRangeSelect(startCalendar, false);
        if (endCalendar != null && !endCalendar.equals(startCalendar)) listener.onCalendarRangeSelect(endCalendar, true);
    }

    void onDayClick(Calendar day) {
        if (!isInRange(day)) {
            if (listener != null) listener.onCalendarSelectOutOfRange(day);
            return;
        }
        boolean isEnd = start != null && end == null && day.compareTo(start) >= 0;
        if (isEnd) {
            end = day;
        } else {
            start = day;
            end = null;
        }
        refresh();
        if (listener != null) listener.onCalendarRangeSelect(day, isEnd);
    }

    boolean isInRange(Calendar day) {
        return day.getYear() >= MIN_YEAR && day.getYear() <= MAX_YEAR;
    }

    boolean isSelected(Calendar day) {
        if (start == null) return false;
        return end == null ? day.equals(start) : day.compareTo(start) >= 0 && day.compareTo(end) <= 0;
    }

    /** Moves the shown month (or week, when shrunk) forwards or backwards. */
    void page(int direction) {
        shown = weekMode ? shown.add(java.util.Calendar.DAY_OF_MONTH, 7 * direction, shown)
                : shown.add(java.util.Calendar.MONTH, direction, shown);
        refresh();
    }

    void setWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
        refresh();
    }

    private void refresh() {
        Calendar first = shown.add(java.util.Calendar.DAY_OF_MONTH, 1 - shown.getDay(), shown);
        if (monthView != null) {
            monthView.setDays(days(first.add(java.util.Calendar.DAY_OF_MONTH, 1 - first.dayOfWeek(), first), 42, first));
            monthView.setVisibility(weekMode && weekView != null ? GONE : VISIBLE);
        }
        if (weekView != null) {
            weekView.setDays(days(shown.add(java.util.Calendar.DAY_OF_MONTH, 1 - shown.dayOfWeek(), shown), 7, shown));
            weekView.setVisibility(weekMode || monthView == null ? VISIBLE : GONE);
        }
    }

    private static List<Calendar> days(Calendar from, int count, Calendar month) {
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < count; i++) days.add(from.add(java.util.Calendar.DAY_OF_MONTH, i, month));
        return days;
    }
}
