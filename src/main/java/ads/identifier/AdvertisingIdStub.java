/*
 * Abstract binder base for service-side implementations of AdvertisingIdService, declaring one
 * constant.
 */
package ads.identifier;

import android.os.Binder;
import android.os.IInterface;

public abstract class AdvertisingIdStub extends Binder implements AdvertisingIdService, IInterface {
    public static final int TRANSACTION_NONE = 0;
}
