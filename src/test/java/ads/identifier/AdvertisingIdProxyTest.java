/*
 * Exercises AdvertisingIdProxy against an in-process Binder that answers transaction codes the way
 * the service would. Each proxy call is checked end to end through Parcels, including how a
 * service-side exception comes back.
 */
package ads.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdProxyTest {
    private static final String TOKEN = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /** Answers like the advertising-id service: 1 = id, 2 = opt-out (echoes the flag), 6 = limit tracking. */
    private static class LocalService extends Binder {
        String id;
        int limited;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws SecurityException when the request's interface token
            // differs, so every proxy request must write TOKEN first.
            data.enforceInterface(TOKEN);
            switch (code) {
                case 1:
                    // writeNoException comes before each result, following the standard AIDL reply
                    // layout of an exception header and then the value.
                    reply.writeNoException();
                    reply.writeString(id);
                    return true;
                case 2:
                    int optOut = data.readInt();
                    reply.writeNoException();
                    reply.writeInt(optOut);
                    return true;
                case 6:
                    reply.writeNoException();
                    reply.writeInt(limited);
                    return true;
                default:
                    // The exception is written into the reply instead of being thrown, so the
                    // calling side has to read and rethrow it.
                    reply.writeException(new IllegalStateException("unknown code " + code));
                    return true;
            }
        }
    }

    @Test
    public void callsRoundTripThroughTheBinder() throws Exception {
        LocalService service = new LocalService();
        AdvertisingIdProxy proxy = new AdvertisingIdProxy(service);

        service.id = "38400000-8cf0-11bd-b23e-10b96e40000d";
        // Any non-zero value counts as limited, so 7 gives true.
        service.limited = 7;
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", proxy.getId());
        assertTrue(proxy.isLimitAdTracking());
        service.id = null;
        service.limited = 0;
        assertNull(proxy.getId());
        assertFalse(proxy.isLimitAdTracking());

        // The flag sent is the one given.
        assertTrue(proxy.setOptOut(true));
        assertFalse(proxy.setOptOut(false));
    }

    @Test
    public void anExceptionWrittenByTheServiceIsRethrown() throws Exception {
        AdvertisingIdProxy proxy = new AdvertisingIdProxy(new LocalService());
        try {
            // Code 9 falls through to the default branch; the assertion checks that the message
            // survives the trip through the Parcel.
            proxy.transact(9, proxy.newRequest());
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("unknown code 9", expected.getMessage());
        }
    }
}
