/*
 * Draws one row of a timed readings table: the reading time, up to four probe values looked up by
 * alias, and a header row naming those aliases. Every constructor runs iniActivity, which inflates
 * temp_hist_item into this view and looks up its labels, frames and header. bind fills the row and
 * hides the header for any position other than 0 but never shows it. Only bindHeader makes the
 * header visible and fills its labels.
 */
package com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualario.its.R;
import com.qualario.its.model.ReadTemperature;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TempHistItemView extends FrameLayout {
    /**
     * Formats in 24-hour time, so a reading at 2:05 PM shows as 14:05; this one static instance
     * serves every row.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
    /**
     * Always prints two decimals followed by the literal ºC, so 21.5 becomes 21.50 ºC, using the
     * default locale's decimal separator.
     */
    private static final DecimalFormat tempFormat = new DecimalFormat("0.00 ºC");
    /**
     * The % in a DecimalFormat pattern multiplies the value by 100, so 0.425 would print as 42.50
     * %.
     */
    private static final DecimalFormat humFormat = new DecimalFormat("0.00 %");

    TextView tvDate;
    TextView tvValue1;
    TextView tvValue2;
    TextView tvValue3;
    TextView tvValue4;
    ConstraintLayout clHeaderTable;
    TextView tvHeader1;
    TextView tvHeader2;
    TextView tvHeader3;
    TextView tvHeader4;
    FrameLayout flValue1;
    FrameLayout flValue2;
    FrameLayout flValue3;
    FrameLayout flValue4;

    public TempHistItemView(Context context) {
        super(context);
        iniActivity();
    }

    public TempHistItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniActivity();
    }

    public TempHistItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iniActivity();
    }

    public TempHistItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        iniActivity();
    }

    void iniActivity() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout becomes this view's content and every lookup below
        // searches it.
        View view = inflater.inflate(R.layout.temp_hist_item, this, true);
        tvDate = view.findViewById(R.id.tvDate);
        tvValue1 = view.findViewById(R.id.tvValue1);
        tvValue2 = view.findViewById(R.id.tvValue2);
        tvValue3 = view.findViewById(R.id.tvValue3);
        tvValue4 = view.findViewById(R.id.tvValue4);

        clHeaderTable = view.findViewById(R.id.clHeaderTable);
        tvHeader1 = view.findViewById(R.id.textView23);
        tvHeader2 = view.findViewById(R.id.textView24);
        tvHeader3 = view.findViewById(R.id.textView25);
        tvHeader4 = view.findViewById(R.id.textView26);

        flValue1 = view.findViewById(R.id.flValue1);
        flValue2 = view.findViewById(R.id.flValue2);
        flValue3 = view.findViewById(R.id.flValue3);
        flValue4 = view.findViewById(R.id.flValue4);
    }

    public void bind(Date readTime, Map<String, ReadTemperature> values, List<String> aliasList, boolean showAverageValue, int position) {
        // A null map returns before anything changes, so the time, header and values keep what an
        // earlier bind left.
        if (values == null)
            return;

        tvDate.setText(dateFormat.format(readTime));
        // Only the row at position 0 can keep its header visible; this call never shows the header
        // again, which is left to bindHeader.
        if (position != 0) {
            clHeaderTable.setVisibility(GONE);
        }

        // List indexes 0 to 3 feed these labels in order. Any exception in the loop, such as a
        // null alias list or a null reading, is swallowed and leaves the remaining slots
        // unchanged.
        TextView[] tvList = {tvValue1, tvValue2, tvValue3, tvValue4};
        try {
            for (int index = 0; index < 4; index++) {
                // A slot gets a value only when its alias exists and the map holds a reading for
                // it. With aliases A, B, C and readings for A and C only, slots 1 and 3 get text
                // and slots 2 and 4 are cleared.
                if (index < aliasList.size() && values.containsKey(aliasList.get(index))) {
                    // Shows the first min(size, 4) frames, so two aliases leave flValue1 and
                    // flValue2 visible and hide the rest. This runs only when some slot has a
                    // reading, so a row with none keeps its earlier frame visibility.
                    if (aliasList.size() == 0) {
                        flValue1.setVisibility(GONE);
                        flValue2.setVisibility(GONE);
                        flValue3.setVisibility(GONE);
                        flValue4.setVisibility(GONE);
                    } else if (aliasList.size() == 1) {
                        flValue1.setVisibility(VISIBLE);
                        flValue2.setVisibility(GONE);
                        flValue3.setVisibility(GONE);
                        flValue4.setVisibility(GONE);
                    } else if (aliasList.size() == 2) {
                        flValue1.setVisibility(VISIBLE);
                        flValue2.setVisibility(VISIBLE);
                        flValue3.setVisibility(GONE);
                        flValue4.setVisibility(GONE);
                    } else if (aliasList.size() == 3) {
                        flValue1.setVisibility(VISIBLE);
                        flValue2.setVisibility(VISIBLE);
                        flValue3.setVisibility(VISIBLE);
                        flValue4.setVisibility(GONE);
                    } else if (aliasList.size() == 4) {
                        flValue1.setVisibility(VISIBLE);
                        flValue2.setVisibility(VISIBLE);
                        flValue3.setVisibility(VISIBLE);
                        flValue4.setVisibility(VISIBLE);
                    } else {
                        flValue1.setVisibility(VISIBLE);
                        flValue2.setVisibility(VISIBLE);
                        flValue3.setVisibility(VISIBLE);
                        flValue4.setVisibility(VISIBLE);
                    }
                    ReadTemperature readTemperature = values.get(aliasList.get(index));
                    // Wet probes get the raw value joined to a plain %, not humFormat, while other
                    // probes go through tempFormat. In both cases showAverageValue true reads
                    // getWet and false reads getTemperatureMiddle.
                    if (readTemperature.getTypeProbeWet()) {
                        if (showAverageValue) {
                            tvList[index].setText(readTemperature.getWet() + " %");
                        } else {
                            tvList[index].setText(readTemperature.getTemperatureMiddle() + " %");
                        }
                    } else {
                        if (showAverageValue) {
                            tvList[index].setText(tempFormat.format(readTemperature.getWet()));
                        } else {
                            tvList[index].setText(tempFormat.format(readTemperature.getTemperatureMiddle()));
                        }
                    }
                } else {
                    // Clearing stops a slot without a reading from keeping text set by an earlier
                    // bind on this view.
                    tvList[index].setText("");
                }
            }
        } catch (Exception e) {
        }

    }

    public void bindHeader(List<String> values) {
        // A null list returns at once, leaving the header hidden or shown as it was.
        if (values == null)
            return;

        clHeaderTable.setVisibility(VISIBLE);
        TextView[] tvList = {tvHeader1, tvHeader2, tvHeader3, tvHeader4};
        try {
            // Shows the first min(size, 4) header labels and hides the rest, so three aliases hide
            // only tvHeader4.
            switch (values.size()) {
                case 0:
                    tvHeader1.setVisibility(GONE);
                    tvHeader2.setVisibility(GONE);
                    tvHeader3.setVisibility(GONE);
                    tvHeader4.setVisibility(GONE);
                    break;
                case 1:
                    tvHeader1.setVisibility(VISIBLE);
                    tvHeader2.setVisibility(GONE);
                    tvHeader3.setVisibility(GONE);
                    tvHeader4.setVisibility(GONE);
                    break;
                case 2:
                    tvHeader1.setVisibility(VISIBLE);
                    tvHeader2.setVisibility(VISIBLE);
                    tvHeader3.setVisibility(GONE);
                    tvHeader4.setVisibility(GONE);
                    break;
                case 3:
                    tvHeader1.setVisibility(VISIBLE);
                    tvHeader2.setVisibility(VISIBLE);
                    tvHeader3.setVisibility(VISIBLE);
                    tvHeader4.setVisibility(GONE);
                    break;
                case 4:
                    tvHeader1.setVisibility(VISIBLE);
                    tvHeader2.setVisibility(VISIBLE);
                    tvHeader3.setVisibility(VISIBLE);
                    tvHeader4.setVisibility(VISIBLE);
                    break;
                default:
                    tvHeader1.setVisibility(VISIBLE);
                    tvHeader2.setVisibility(VISIBLE);
                    tvHeader3.setVisibility(VISIBLE);
                    tvHeader4.setVisibility(VISIBLE);
                    break;
            }
            for (int index = 0; index < 4; index++) {
                // With fewer than four entries, get throws at the index equal to the size and the
                // empty catch ends the loop, so only the shown labels get text; entries past the
                // fourth are ignored.
                String alias = values.get(index);
                tvList[index].setText(alias);
            }
        } catch (Exception e) {
        }

    }

}
