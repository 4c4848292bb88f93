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
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DefaultSignInOptions)) {
            return false;
        }
        Objects.requireNonNull((DefaultSignInOptions) obj);
        // The result does not depend on obj's contents, because every comparison passes two nulls.
        return MenuHandler.equal(null, null) && MenuHandler.equal(null, null) && MenuHandler.equal(null, null)
                && MenuHandler.equal(null, null) && MenuHandler.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The hash is built from fixed values, so every instance gets the same hash and stays
        // consistent with equals.
        Object[] objArr = new Object[9];
        objArr[0] = Boolean.FALSE;
        objArr[1] = Boolean.FALSE;
        objArr[2] = null;
        objArr[3] = Boolean.FALSE;
        objArr[4] = Boolean.FALSE;
        objArr[5] = null;
        objArr[6] = null;
        objArr[7] = null;
        objArr[8] = null;
        return Arrays.hashCode(objArr);
    }
}
