// Stand-in for the unserved com.haibin:calendarview library: the day grid shared by the month and week views.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Seven columns of days; a tap picks a day, a horizontal swipe pages. */
abstract class BaseView extends View {
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    /**
     * These text and fill colours are fixed here, whereas the library takes them from the
     * CalendarView layout attributes.
     */
    protected final Paint mCurMonthTextPaint = text(0xFF333333);
    protected final Paint mOtherMonthTextPaint = text(0xFFBBBBBB);
    protected final Paint mCurDayTextPaint = text(0xFFE53935);
    protected final Paint mSelectTextPaint = text(Color.WHITE);
    protected final Paint mSchemeTextPaint = text(0xFF333333);
    protected final Paint mSelectedPaint = fill(0xFF3F7FBF);
    protected final Paint mSchemePaint = fill(0xFF3F7FBF);
    CalendarView mCalendarView;
    final List<Calendar> mItems = new ArrayList<>();
    private final int rows;
    private float downX;

    BaseView(Context context, int rows) {
        super(context);
        this.rows = rows;
    }

    /** Called once the cell size is known, before drawing. */
    protected void onPreviewHook() {
    }

    protected boolean isInRange(Calendar calendar) {
        return mCalendarView == null || mCalendarView.isInRange(calendar);
    }

    /** No day is intercepted: this app sets no interceptor. */
    protected boolean onCalendarIntercept(Calendar calendar) {
        return false;
    }

    abstract void drawDay(Canvas canvas, Calendar day, int x, int y, boolean selected, boolean selectedPre, boolean selectedNext);

    void setDays(List<Calendar> days) {
        mItems.clear();
        mItems.addAll(days);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each row is a fixed 46 dp, whereas the library sizes rows from the calendar_height
        // attribute.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (rows * 46 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mItemWidth = w / 7;
        mItemHeight = h / rows;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2;
        onPreviewHook();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            Calendar day = mItems.get(i);
            drawDay(canvas, day, (i % 7) * mItemWidth, (i / 7) * mItemHeight, isSelected(day),
                    isSelected(day.add(java.util.Calendar.DAY_OF_MONTH, -1, day)), isSelected(day.add(java.util.Calendar.DAY_OF_MONTH, 1, day)));
        }
    }

    private boolean isSelected(Calendar day) {
        return mCalendarView != null && mCalendarView.isSelected(day);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            // A swipe pages the calendar, not the pager or list around it.
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP && mCalendarView != null && mItemWidth > 0) {
            float dx = event.getX() - downX;
            int index = (int) (event.getY() / mItemHeight) * 7 + (int) (event.getX() / mItemWidth);
            if (Math.abs(dx) > getWidth() / 4f) mCalendarView.page(dx < 0 ? 1 : -1);
            else if (index >= 0 && index < mItems.size()) mCalendarView.onDayClick(mItems.get(index));
            performClick();
        }
        return true;
    }

    private Paint text(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getContext().getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    private static Paint fill(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }
}
