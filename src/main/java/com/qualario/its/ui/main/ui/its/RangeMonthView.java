/*
 * Draws one month page of a range-selecting calendar grid on a Canvas by overriding the base
 * view's per-day drawing hooks. onPreviewHook sizes the highlight radius, onDrawSelected paints
 * the selection bar and its end caps, onDrawScheme outlines marked days, and onDrawText picks a
 * paint for each day number. While drawing day 1, onDrawText records that date in currentDate and
 * asks for a redraw. onDraw then paints that month's name large and pale behind the grid before
 * the base class draws the days.
 */
package com.qualario.its.ui.main.ui.its;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RangeMonthView extends com.haibin.calendarview.RangeMonthView {
    /**
     * Captured once at construction; days after this instant are drawn with the other-month paint.
     */
    private Date now = new Date();
    private Paint monthStrPaint = new Paint();
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM");
    /**
     * Epoch zero marks "no month recorded yet"; onDraw skips the month name until onDrawText
     * replaces this value.
     */
    private Date currentDate = new Date(0);

    public RangeMonthView(Context context) {
        super(context);
        monthStrPaint.setColor(Color.argb(255, 240, 240, 240));
        monthStrPaint.setStyle(Paint.Style.FILL);
        monthStrPaint.setTextAlign(Paint.Align.CENTER);
        monthStrPaint.setTextSize( dipToPx(64) );
    }

    private int mRadius;

    @Override
    protected void onPreviewHook() {
        // Integer math gives two fifths of the smaller cell side, e.g. 100 by 80 px gives 80 / 5 *
        // 2 = 32. The outline style makes scheme days a ring rather than a filled disc.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelectedPre, boolean isSelectedNext) {
        final int cx = x + mItemWidth / 2;
        final int cy = y + mItemHeight / 2;
        // The neighbour flags pick the shape: selected on both sides gives a full-width bar, only
        // before gives a left half-bar ending in a circle, only after gives a circle with a right
        // half-bar, and neither gives a lone circle.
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
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float baselineY = mTextBaseLine + y;
        final int cx = x + mItemWidth / 2;
        boolean isInRange = isInRange(calendar);
        boolean isEnable = !onCalendarIntercept(calendar);
        boolean isFuture = calendar.getTimeInMillis() > now.getTime();

        // Only the first day-1 cell seen sets currentDate. invalidate is needed because onDraw has
        // already run for this frame without the month name.
        if(calendar.getDay() == 1) {
            Date firstdateOfMonth = new Date(calendar.getTimeInMillis());
            if (this.currentDate.getTime() == 0 ) {
                this.currentDate = firstdateOfMonth;
                this.invalidate();
            }
        }

        // An unselected day gets the current-day paint, or an active paint only when it is in the
        // shown month, in range, not after now and not intercepted; all others fall back to the
        // other-month paint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(
                    String.valueOf(calendar.getDay())
                    , cx
                    , baselineY
                    ,
                    (calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() && isInRange && !isFuture && isEnable ? mSchemeTextPaint : mOtherMonthTextPaint)
            );
        } else {
            canvas.drawText(
                    String.valueOf(calendar.getDay())
                    , cx
                    , baselineY
                    , (calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() && isInRange && !isFuture && isEnable ? mCurMonthTextPaint : mOtherMonthTextPaint)
            );
        }

    }


  @Override
    protected void onDraw(Canvas canvas) {
      // Drawn before super.onDraw so the day cells paint over the month name, which is centred on
      // the view.
      if (this.currentDate.getTime() > 0) {
          canvas.drawText(capitalize(monthFormat.format(this.currentDate)), getWidth()/2f, getHeight()/2f, monthStrPaint);
      }
      super.onDraw(canvas);
      // A 1 dp divider along the bottom edge, in the other-month text colour.
      canvas.drawLine(0, getHeight() - dipToPx(1), getWidth(), getHeight() - dipToPx(1), mOtherMonthTextPaint);
    }

    private int dipToPx(float dpValue) {
        final float mDensity = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 64 dp at density 1.5
        // gives 96.5, truncated to 96.
        return (int) (dpValue * mDensity + 0.5f);
    }

    private String capitalize(final String line) {
        // Upper-cases only the first character, because the month name from SimpleDateFormat may
        // start in lower case depending on the locale.
        return Character.toUpperCase(line.charAt(0)) + line.substring(1);
    }
}
