/*
 * Shows up to four alias names as a row of labels inflated from temp_alias_section. Every
 * constructor runs initView, which attaches the layout to this view and looks up its labels and
 * frames, so bind can later fill the labels by position.
 */
package com.qualario.its.ui.main.ui.devicesgprs.devicedata.historic.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualario.its.R;

import java.util.List;

public class AliasSectionView extends FrameLayout {

    TextView tvValue1;
    TextView tvValue2;
    TextView tvValue3;
    TextView tvValue4;
    FrameLayout flAlias1;
    FrameLayout flAlias2;
    FrameLayout flAlias3;
    FrameLayout flAlias4;

    public AliasSectionView(Context context) {
        super(context);
        initView();
    }

    public AliasSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AliasSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public AliasSectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout's views become children of this FrameLayout and the
        // returned view is this one, which is where the lookups below search.
        View view = inflater.inflate(R.layout.temp_alias_section, this, true);
        tvValue1 = view.findViewById(R.id.tvValue1);
        tvValue2 = view.findViewById(R.id.tvValue2);
        tvValue3 = view.findViewById(R.id.tvValue3);
        tvValue4 = view.findViewById(R.id.tvValue4);

        flAlias1 = view.findViewById(R.id.flAlias1);
        flAlias2 = view.findViewById(R.id.flAlias2);
        flAlias3 = view.findViewById(R.id.flAlias3);
        flAlias4 = view.findViewById(R.id.flAlias4);
    }

    public void bind(List<String> aliasList) {
        // A null list returns at once, so every label keeps the text it already had.
        if (aliasList == null)
            return;

        // Array order ties list index 0 to tvValue1 and index 3 to tvValue4; any exception inside
        // the loop is swallowed by the empty catch, and the labels after the failing one keep
        // their old text.
        TextView[] tvList = {tvValue1, tvValue2, tvValue3, tvValue4};
        // Clears the labels past the last alias when the list has fewer than four entries
        try {
            // With two aliases, labels 3 and 4 are emptied.
            for (int index = 0; index < 4; index++) {
                // Entries past the fourth are never read, so a six-item list shows only its first
                // four aliases.
                String alias = index < aliasList.size() ? aliasList.get(index) : "";
                tvList[index].setText(alias);
            }
        } catch (Exception e) {
        }

    }
}
