/*
 * Binder interface for reading the advertising id and limit-tracking flag, and for setting
 * opt-out.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {

    boolean setOptOut(boolean optOut) throws RemoteException;

    String getId() throws RemoteException;

    boolean isLimitAdTracking() throws RemoteException;
}
