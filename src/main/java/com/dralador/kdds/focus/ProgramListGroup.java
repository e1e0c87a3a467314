/*
 * Shows a program guide list as a line of row views: setup fills each row with name, start time
 * and a state label, or hides the row when there is no guide for it. Focus entry and loss restyle
 * the row after the base class has handled the move, and a click on a filled row hands its guide
 * to the activity.
 */
package com.dralador.kdds.focus;

import android.view.View;
import android.widget.TextView;

import com.dralador.common.ui.focus.Dir;
import com.dralador.common.ui.focus.ShiftFocusGroup;
import com.dralador.kdds.util.DateTimeUtil;
import com.dralador.kdds.R;
import com.dralador.kdds.data.model.ProgramGuide;
import com.dralador.kdds.ui.ProgramActivity;

import java.util.List;

public class ProgramListGroup extends ShiftFocusGroup<List<ProgramGuide>, ProgramGuide, View> {

    private ProgramActivity mActivity;

    public ProgramListGroup(View[] views, ProgramActivity activity) {
        super(Dir.S, new View[][]{views});
        setTransposeGroup(new View[][]{views});
        this.mActivity = activity;
    }

    @Override
    public ProgramGuide findEntity(List<ProgramGuide> programGuides, Integer index) {
        // Returns null for a null or empty list or an out-of-range index; setup then hides that
        // row.
        return (programGuides != null && programGuides.size() > 0) && (index >= 0 && index < programGuides.size()) ? programGuides.get(index) : null;
    }

    @Override
    protected void onChildFocusEnter(View childView, ProgramGuide data, Dir lastDirection) {
        // The base class handles the move first; the restyle below only touches this row's own
        // views.
        super.onChildFocusEnter(childView, data, lastDirection);
        childView.setBackgroundColor(mActivity.getResources().getColor(R.color.color_FFFFF000));
        ((TextView) childView.findViewById(R.id.name)).setTextColor(mActivity.getResources().getColor(R.color.color_FF010101));
        ((TextView) childView.findViewById(R.id.time)).setTextColor(mActivity.getResources().getColor(R.color.color_FF010101));
        ((TextView) childView.findViewById(R.id.program_state)).setBackgroundColor(mActivity.getResources().getColor(R.color.color_FF010101));
    }

    @Override
    protected void onChildFocusLost(View childView, Dir nextDirection) {
        super.onChildFocusLost(childView, nextDirection);
        // Resource 0 removes the background set on focus entry, rather than painting another color
        // over it.
        childView.setBackgroundResource(0);
        ((TextView) childView.findViewById(R.id.name)).setTextColor(mActivity.getResources().getColor(R.color.color_FFFFFF));
        ((TextView) childView.findViewById(R.id.time)).setTextColor(mActivity.getResources().getColor(R.color.color_FFFFFF));
        ((TextView) childView.findViewById(R.id.program_state)).setBackgroundColor(mActivity.getResources().getColor(R.color.color_33000000));
    }

    @Override
    protected void onChildFocusClicked(View childView, ProgramGuide data) {
        // Rows without a guide are ignored, so clicks on empty slots never reach the activity.
        if (data != null) {
            mActivity.onClickProgramGuide(data);
        }
    }

    @Override
    public void setup(View view, ProgramGuide programGuide) {
        if (programGuide != null) {
            view.setVisibility(View.VISIBLE);
            // Every filled row is made focusable, whatever state earlier data left it in.
            getFocusable(view).setCanSetFocus(true);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView time = (TextView) view.findViewById(R.id.time);
            TextView state = (TextView) view.findViewById(R.id.program_state);
            name.setText(programGuide.programName);
            // The start time is parsed as a long and shown as hours and minutes, for example
            // 09:05.
            time.setText(DateTimeUtil.toTime(Long.valueOf(programGuide.startDateTime), "HH:mm"));
            // Starts empty so that a state code other than 1, 2 or 3 clears the label instead of
            // leaving an older one.
            String s = "";
            switch (programGuide.getState()) {
                case 1://直播
                    s = mActivity.getString(R.string.program_live);
                    break;
                case 2://回看
                    s = mActivity.getString(R.string.program_back);
                    break;
                case 3://预告
                    s = mActivity.getString(R.string.program_preview);
                    break;
            }
            state.setText(s);
        } else {
            // INVISIBLE keeps the row's slot, so the remaining rows stay in place when the list is
            // short.
            view.setVisibility(View.INVISIBLE);
        }
    }

}
