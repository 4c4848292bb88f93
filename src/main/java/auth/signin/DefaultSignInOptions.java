/*
 * A sign-in options type with no settings of its own, shared through the DEFAULT instance. equals
 * accepts only other instances of this class and then compares null pairs through
 * MenuHandler.equal. hashCode hashes a fixed array, so every instance gets the same hash.
 */
package auth.signin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Objects;

import util.MenuHandler;

public final class DefaultSignInOptions implements com.google.android.gms.common.api.a_2.c_2 {
    @NonNull
    public static final DefaultSignInOptions DEFAULT = new DefaultSignInOptions();

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Identity short-circuits before any type check.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DefaultSignInOptions)) {
            return false;
        }
        Objects.requireNonNull((DefaultSignInOptions) obj);
        return MenuHandler.equal(null, null) && MenuHandler.equal(null, null) && MenuHandler.equal(null, null)
                && MenuHandler.equal(null, null) && MenuHandler.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The nine slots hold only false flags and nulls, and none depend on the object. The
        // result is therefore the same constant for every instance.
        Object[] values = new Object[9];
        values[0] = Boolean.FALSE;
        values[1] = Boolean.FALSE;
        values[2] = null;
        values[3] = Boolean.FALSE;
        values[4] = Boolean.FALSE;
        values[5] = null;
        values[6] = null;
        values[7] = null;
        values[8] = null;
        return Arrays.hashCode(values);
    }
}
