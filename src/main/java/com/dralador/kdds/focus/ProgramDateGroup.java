/*
 * Drives a one-row strip of date cells: setup fills each cell's week and date text, and focus
 * moves highlight the focused cell and ask the activity to load that date's guide. Highlighting
 * happens only on horizontal moves, and leaving southward keeps it, so the chosen date stays
 * marked. The first non-empty data load also asks the activity to move focus east once.
 */
package com.dralador.kdds.focus;

import android.view.View;
import android.widget.TextView;

import com.dralador.common.ui.focus.BeanViewsFocusGroup;
import com.dralador.common.ui.focus.Dir;
import com.dralador.kdds.R;
import com.dralador.kdds.data.model.DateInfo;
import com.dralador.kdds.ui.ProgramActivity;

import java.util.List;

public class ProgramDateGroup extends BeanViewsFocusGroup<List<DateInfo>, DateInfo, View> {

    /**
     * Cleared on the first non-empty setData, so the eastward focus request fires once per
     * instance; null or empty loads leave it set.
     */
    private boolean isFirstIn = true;
    private ProgramActivity mActivity;

    public ProgramDateGroup(View[] views, ProgramActivity activity) {
        setGroup(new View[][]{views});
        map(views);
        this.mActivity = activity;
    }

    @Override
    public DateInfo findEntity(List<DateInfo> dateInfos, Integer index) {
        // A null or empty list, or an index outside 0..size-1, yields null, which setup and the
        // focus-entry callback skip.
        return (dateInfos != null && dateInfos.size() > 0) && (index >= 0 && index < dateInfos.size()) ? dateInfos.get(index) : null;
    }

    @Override
    protected void onChildFocusEnter(View childView, DateInfo data, Dir lastDirection) {
        if (data != null) {
            // Vertical arrivals skip both the highlight and the guide reload, matching
            // onChildFocusLost, which keeps the highlight when focus leaves southward.
            if (lastDirection == Dir.N || lastDirection == Dir.S) {
                return;
            }
            childView.findViewById(R.id.line).setVisibility(View.VISIBLE);
            ((TextView) childView.findViewById(R.id.week)).setTextColor(mActivity.getResources().getColor(R.color.color_FFFFF000));
            ((TextView) childView.findViewById(R.id.date)).setTextColor(mActivity.getResources().getColor(R.color.color_FFFFF000));
            mActivity.setOnProgramGuides(data);
        }
    }

    @Override
    protected void onChildFocusLost(View childView, Dir nextDirection) {
        if (nextDirection == Dir.S) {
            return;
        }
        childView.findViewById(R.id.line).setVisibility(View.GONE);
        ((TextView) childView.findViewById(R.id.week)).setTextColor(mActivity.getResources().getColor(R.color.color_FFFFFF));
        ((TextView) childView.findViewById(R.id.date)).setTextColor(mActivity.getResources().getColor(R.color.color_FFFFFF));
    }

    @Override
    public void setup(View view, DateInfo dateInfo) {
        if (dateInfo != null) {
            TextView week = (TextView) view.findViewById(R.id.week);
            TextView date = (TextView) view.findViewById(R.id.date);
            View line = (View) view.findViewById(R.id.line);
            week.setText(dateInfo.week);
            date.setText(dateInfo.date);
            // INVISIBLE rather than GONE, so the underline keeps its space until a horizontal
            // focus entry shows it.
            line.setVisibility(View.INVISIBLE);
            switch (view.getId()) {
                case R.id.date_four://设置默认焦点
                    setCurrentCell(getFocusable(view));
                    break;
            }
        }
    }

    @Override
    public void setData(List<DateInfo> dateInfos) {
        super.setData(dateInfos);
        if (isFirstIn && dateInfos != null && dateInfos.size() > 0) {
            isFirstIn = false;
            mActivity.setFocusChang(Dir.E);
        }
    }

}
