/*
 * Client-side binder proxy for the advertising-id service. Each method builds a request carrying
 * the interface token, sends it with its own transaction code through RemoteProxy.transact, reads
 * one value from the reply and recycles the reply.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends RemoteProxy implements AdvertisingIdService {
    public AdvertisingIdProxy(IBinder iBinder) {
        super(iBinder);
    }

    @Override
    public final boolean setOptOut(boolean optOut) throws RemoteException {
        Parcel request = newRequest();
        request.writeInt(optOut ? 1 : 0);
        Parcel reply = transact(2, request);
        int result = reply.readInt();
        reply.recycle();
        return result != 0;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel reply = transact(1, newRequest());
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final boolean isLimitAdTracking() throws RemoteException {
        Parcel reply = transact(6, newRequest());
        boolean limited = false;
        // Any nonzero int in the reply means ad tracking is limited.
        if (reply.readInt() != 0) {
            limited = true;
        }
        reply.recycle();
        return limited;
    }
}
