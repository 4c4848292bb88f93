/*
 * Forwards each broadcast it receives to every listener in the list, in list order.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * A receiver that hands each broadcast on to its listeners.
 */
public class ListenerReceiver extends BroadcastReceiver {
    public interface Listener {
        void onReceive(Context context, Intent intent);
    }

    public final List<Listener> listeners = new ArrayList<>();
    public final Context context;

    public ListenerReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Walks a copy, so a listener may add or remove listeners while receiving; such changes
        // apply from the next broadcast.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onReceive(context, intent);
        }
    }
}
