package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {

    public final IBinder remote;

    public RemoteProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Parcel newRequest() {
        Parcel parcel = Parcel.obtain();
        // The receiving service checks this token against its descriptor, so it must match
        // exactly.
        parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return parcel;
    }

    /**
     * Always recycles the request parcel. The caller owns the returned reply and must recycle it.
     * On a failure the reply is recycled before the exception is rethrown.
     */
    public final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            this.remote.transact(code, data, parcel, 0);
            // Rethrows any exception the remote side wrote into the reply, before the caller reads
            // results.
            parcel.readException();
            return parcel;
        } catch (RuntimeException | RemoteException e) {
            parcel.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
