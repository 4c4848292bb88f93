/*
 * A horizontal strip of TextViews built from a stamp list: child 0 is the none entry and child i+1
 * shows stamp i's pattern applied to the time of the build, so the texts do not update on their
 * own. position holds the highlighted index and survives rebuilds; a tap highlights its entry and
 * reports the stamp, or null for none, with permanent true. The view starts hidden until
 * setVisible(true).
 */
package com.belrorix.filter.roles.upfetch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrorix.filter.reflection.utils.TimeStampManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import sweet.selfie.filters.snap.R;
import timing.TimeTickHelper;

/**
 * The time stamp picker: "None" and one entry per stamp (shown as it would print now). A tap
 * chooses the stamp for good; position is 1-based, 0 = none.
 */
public class TimeSelectionView extends LinearLayout {
    public interface TimeSelectionListener {
        void onTimeSelected(TimeStampManager.TimeStamp stamp, int index, boolean permanent);
    }

    public boolean visible;
    public int position;
    public TimeTickHelper timeTickHelper;
    /**
     * Indexes here are one less than child and position indexes, since child 0 is the none entry.
     */
    public ArrayList<TimeStampManager.TimeStamp> layouts = new ArrayList<>();
    public TimeSelectionListener listener;

    public TimeSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setVisibility(View.GONE);
    }

    public void setTimeTickHelper(TimeTickHelper helper) {
        timeTickHelper = helper;
    }

    public void setLayouts(ArrayList<TimeStampManager.TimeStamp> stamps) {
        layouts = stamps;
        removeAllViews();
        addEntry(getContext().getString(R.string.time_stamp_none), 0);
        for (int i = 0; i < stamps.size(); i++) {
            // An invalid pattern makes the SimpleDateFormat constructor throw, stopping the
            // rebuild part way.
            addEntry(new SimpleDateFormat(stamps.get(i).format, Locale.getDefault()).format(new Date()), i + 1);
        }
        // Reapplies the kept position to the new children; if the new list is shorter, no entry is
        // highlighted.
        setPosition(position);
    }

    private void addEntry(String text, int index) {
        TextView entry = new TextView(getContext());
        entry.setText(text);
        entry.setGravity(Gravity.CENTER);
        entry.setTextColor(0xFFFFFFFF);
        entry.setPadding(24, 16, 24, 16);
        entry.setOnClickListener(v -> {
            setPosition(index);
            if (listener != null) {
                // Reads layouts at tap time, so the stamp comes from the list last passed to
                // setLayouts.
                listener.onTimeSelected(index == 0 ? null : layouts.get(index - 1), index, true);
            }
        });
        addView(entry, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    public void setListener(TimeSelectionListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) {
            // One child is highlighted when position is in range; e.g. position 2 marks the entry
            // for the second stamp.
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setBackgroundColor(i == position ? 0x99E91E63 : 0x66000000);
        }
    }

    public int getPosition() {
        return position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
