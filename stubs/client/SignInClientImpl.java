// Stand-in for Google Play services sign-in: the sign-in client, type only.
package client;

public class SignInClientImpl {
}
