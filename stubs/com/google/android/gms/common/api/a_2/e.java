// Stand-in for Google Play services sign-in: internal API option type (com.google.android.gms.common.api.a_2.e), type only.
package com.google.android.gms.common.api.a_2;

public interface e {
}
