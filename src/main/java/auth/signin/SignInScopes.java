/*
 * Holds the shared client builder for sign-in clients. On class load it also builds profile and
 * email Scope objects that are not kept.
 */
package auth.signin;

import com.google.android.gms.common.api.Scope;

import client.SignInClientImpl;

public final class SignInScopes {

    public static final com.google.android.gms.common.api.a_2.a_3<SignInClientImpl, DefaultSignInOptions> CLIENT_BUILDER =
            new SignInClientBuilder();

    static {
        new Scope("profile");
        new Scope("email");
    }

}
