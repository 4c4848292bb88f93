// Stand-in for Google Play services sign-in: internal client-builder base (com.google.android.gms.common.api.a_2.a_3), type only.
package com.google.android.gms.common.api.a_2;

public abstract class a_3<C, O> {
}
