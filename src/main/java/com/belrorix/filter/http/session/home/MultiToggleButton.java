/*
 * Text button that cycles through labels read from the toggleStates attribute, shows the current
 * label and reports each click-driven change to a listener.
 */
package com.belrorix.filter.http.session.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import sweet.selfie.filters.snap.R;

/**
 * A button that steps through its states (labels from the toggleStates array) on each click.
 */
public class MultiToggleButton extends TextView {
    public interface OnSelectionListener {
        void onTabSelected(int position);
    }

    public CharSequence[] states = new CharSequence[0];
    public int selectIndex;
    public OnSelectionListener listener;

    public MultiToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the single toggleStates attribute and recycles the TypedArray right after.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.toggleStates});
        CharSequence[] labels = a.getTextArray(0);
        a.recycle();
        // Without the attribute, states stays empty, so clicks do nothing and no label is set.
        if (labels != null) {
            states = labels;
        }
        // Shows the first label at start; no listener is set yet, so nothing is reported.
        setSelectIndex(0);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (states.length > 0) {
                    // Wraps around: with 3 states, index 2 steps to 0.
                    setSelectIndex((selectIndex + 1) % states.length);
                    if (listener != null) {
                        listener.onTabSelected(selectIndex);
                    }
                }
            }
        });
    }

    public void setOnSelectedChangeListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int index) {
        // The index is stored even when out of range. The label changes only for an index below
        // the state count, and the listener is not called here.
        selectIndex = index;
        if (index < states.length) {
            setText(states[index]);
        }
    }
}
