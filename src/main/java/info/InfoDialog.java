/*
 * Holds a list adapter that shows each string in a plain TextView, reusing any TextView it is
 * handed.
 */
package info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An information dialog's rows.
 */
public class InfoDialog {
    public static class ItemAdapter extends BaseAdapter {
        /**
         * Callers fill this list directly and must call notifyDataSetChanged afterwards so the
         * list view updates.
         */
        public final List<String> items = new ArrayList<>();
        public int position;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Ids are row positions, so they change when items are inserted or removed.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            // A recycled view that is not a TextView is ignored, and a new TextView is made.
            TextView text = view instanceof TextView ? (TextView) view : new TextView(parent.getContext());
            text.setText(items.get(i));
            return text;
        }
    }
}
