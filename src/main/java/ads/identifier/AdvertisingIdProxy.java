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
        Parcel newRequest = newRequest();
        int i = ParcelCodec.INIT;
        newRequest.writeInt(optOut ? 1 : 0);
        // Transaction code 2. The reply's first int is read as a boolean, where any nonzero value
        // means true.
        Parcel transact = transact(2, newRequest);
        int i2 = transact.readInt();
        transact.recycle();
        return i2 != 0;
    }

    @Override
    public final String getId() throws RemoteException {
        // Transaction code 1 sends only the interface token. The id string read back may be null.
        Parcel transact = transact(1, newRequest());
        String readString = transact.readString();
        transact.recycle();
        return readString;
    }

    @Override
    public final boolean isLimitAdTracking() throws RemoteException {
        // Transaction code 6. Any nonzero int in the reply counts as limited tracking.
        Parcel transact = transact(6, newRequest());
        int i = ParcelCodec.INIT;
        boolean z = false;
        if (transact.readInt() != 0) {
            z = true;
        }
        transact.recycle();
        return z;
    }
}
