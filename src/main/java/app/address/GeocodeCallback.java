/*
 * Receives an asynchronous Address result for an AddressLookup and turns it into one labelled text
 * line in a list row. The lookup's pendingRequest is cleared first, before the cancel check, so it
 * is released whether or not the result is used. Unless cancelled, the work is posted to the
 * lookup's handler, which reads the address and replaces the row in the adapter held as the
 * lookup's callback.
 */
package app.address;

import android.location.Address;

import com.belrorix.filter.gesture.dynamic.messages.LocationDetails;
import com.belrorix.filter.gesture.dynamic.messages.ResultCallback;
import com.belrorix.filter.gesture.dynamic.messages.ResultFuture;

import info.InfoDialog;

public class GeocodeCallback implements ResultCallback<Address> {

    public final AddressLookup target;

    public GeocodeCallback(AddressLookup target) {

        this.target = target;
    }

    @Override
    public void onResult(ResultFuture<Address> future) {
        AddressLookup t=target;
        t.pendingRequest=null;
        if (!future.isCancelled()) {
            t.handler.post(new Runnable() {
                @Override
                public void run() {
                    AddressLookup t=target;
                    // A null address leaves the row as it was.
                    Address address=future.get();
                    if (address!=null)
                    {
                        LocationDetails details=t.details;
                        String[] parts={address.getAdminArea(), address.getSubAdminArea(), address.getLocality(),
                                address.getSubLocality(), address.getThoroughfare(), address.getSubThoroughfare(),
                                address.getPremises(), address.getPostalCode(), address.getCountryName()};
                        // Join the non-empty address parts with ", "
                        String text="";
                        // Fields are joined in array order, admin area first and country last,
                        // skipping null or empty ones, so a locality "A" and country "B" alone
                        // give "A, B".
                        for (int i=0; i<9; i++) {
                            if (parts[i]!=null && !parts[i].isEmpty()) {
                                if (!text.isEmpty()) {
                                    text=text + ", ";
                                }
                                text=new StringBuilder(text).append(parts[i]).toString();
                            }
                        }
                        String line=String.format("%s : %s", Labels.get(details, 4), text);
                        // The callback must be an InfoDialog.ItemAdapter; only the item at its
                        // current position is replaced, then the list is refreshed.
                        InfoDialog.ItemAdapter adapter=(InfoDialog.ItemAdapter) t.callback;
                        adapter.items.set(adapter.position, line);
                        adapter.notifyDataSetChanged();
                    }

                }

            });
        }
    }
}
