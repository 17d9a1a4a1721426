/*
 * Draws one week row of the range calendar with the same selection shapes, ring-shaped scheme
 * marks and text paint rules as the month view, then adds a bottom divider. Each cell's horizontal
 * position arrives as x. The vertical centre is always half the item height because the row holds
 * a single line of cells. No month name is drawn here.
 */
package com.qualario.its.ui.main.ui.its;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;

import java.util.Date;

public class RangeWeekView extends com.haibin.calendarview.RangeWeekView {
    /**
     * Fixed at construction and compared with each day's time to grey out days after it.
     */
    private Date now = new Date();
    public RangeWeekView(Context context) {
        super(context);
    }

    private int mRadius;

    @Override
    protected void onPreviewHook() {
        // Two fifths of the smaller cell side, rounded down by integer division before the
        // multiply, e.g. 90 by 70 px gives 70 / 5 * 2 = 28.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelectedPre, boolean isSelectedNext) {
        final int cx = x + mItemWidth / 2;
        // No y offset: the whole view is one row, so every cell shares this centre.
        final int cy = mItemHeight / 2;
        // A full bar inside a run, a half-bar plus a circle at either end, and a lone circle for a
        // single selected day.
        if (isSelectedPre) {
            if (isSelectedNext) {
                canvas.drawRect(x, cy - mRadius, x + mItemWidth, cy + mRadius, mSelectedPaint);
            } else {
                canvas.drawRect(x, cy - mRadius, cx, cy + mRadius, mSelectedPaint);
                canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
            }
        } else {
            if (isSelectedNext) {
                canvas.drawRect(cx, cy - mRadius, x + mItemWidth, cy + mRadius, mSelectedPaint);
            }
            canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        }
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean isSelected) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // The base class baseline is used as is, since there is no row offset to add.
        final float mTextBaseLine = this.mTextBaseLine;
        final int cx = x + mItemWidth / 2;
        boolean isInRange = isInRange(calendar);
        boolean isEnable = !onCalendarIntercept(calendar);
        boolean isFuture = calendar.getTimeInMillis() > now.getTime();
        // Selected text uses the selected paint; otherwise a day is active only when it is in the
        // current month, in range, not after now and not intercepted.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(
                    String.valueOf(calendar.getDay())
                    , cx
                    , mTextBaseLine
                    ,
                        (calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() && isInRange && !isFuture && isEnable ? mSchemeTextPaint : mOtherMonthTextPaint)
            );
        } else {
            canvas.drawText(
                    String.valueOf(calendar.getDay())
                    , cx
                    , mTextBaseLine
                    , (calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() && isInRange && !isFuture && isEnable ? mCurMonthTextPaint : mOtherMonthTextPaint)
            );
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Divider 1 dp above the bottom, drawn after the base class so it sits on top of the
        // cells.
        canvas.drawLine(0, getHeight() - dipToPx(1), getWidth(), getHeight() - dipToPx(1), mOtherMonthTextPaint);
    }

    private int dipToPx(float dpValue) {
        final float mDensity = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 1 dp at density 2.75 gives 3.25, truncated to 3.
        return (int) (dpValue * mDensity + 0.5f);
    }
}
