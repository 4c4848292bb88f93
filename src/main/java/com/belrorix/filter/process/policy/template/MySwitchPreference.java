/*
 * Switch preference that, when showNewIndicator is set, draws a small round dot in
 * newIndicatorColor to the right of the row's title on each bind.
 */
package com.belrorix.filter.process.policy.template;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A switch row that can show a "new" dot after its title.
 */
public class MySwitchPreference extends SwitchPreference {
    public boolean showNewIndicator = false;
    public int newIndicatorColor;

    public MySwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        TextView title = view.findViewById(android.R.id.title);
        // Rows without the standard title view are left as they are.
        if (title == null) {
            return;
        }
        ShapeDrawable dot = null;
        if (showNewIndicator) {
            // 8 dp in px, for example 24 px at density 3; the same value is the gap before the
            // dot.
            int size = Math.round(8 * view.getResources().getDisplayMetrics().density);
            dot = new ShapeDrawable(new OvalShape());
            dot.getPaint().setColor(newIndicatorColor);
            dot.setIntrinsicWidth(size);
            dot.setIntrinsicHeight(size);
            title.setCompoundDrawablePadding(size);
        }
        // Passing a null dot clears any dot left by an earlier bind of the same row view.
        title.setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
    }
}
