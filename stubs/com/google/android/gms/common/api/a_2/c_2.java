// Stand-in for Google Play services sign-in: internal API option type (com.google.android.gms.common.api.a_2.c_2), type only.
package com.google.android.gms.common.api.a_2;

public interface c_2 {
}
