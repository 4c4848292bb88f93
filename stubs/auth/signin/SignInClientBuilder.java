// Stand-in for Google Play services sign-in: the builder of the sign-in client, type only.
package auth.signin;

import com.google.android.gms.common.api.a_2.a_3;

import client.SignInClientImpl;

public final class SignInClientBuilder extends a_3<SignInClientImpl, DefaultSignInOptions> {
    public SignInClientBuilder() {
    }
}
