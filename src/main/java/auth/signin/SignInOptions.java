/*
 * Declares no members; it only extends interface e from the API package a_2.
 */
package auth.signin;

public interface SignInOptions extends com.google.android.gms.common.api.a_2.e {
}
