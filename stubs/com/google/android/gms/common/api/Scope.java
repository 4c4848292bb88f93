// Stand-in for Google Play services sign-in (com.google.android.gms.common.api.Scope): holds the scope name only.
package com.google.android.gms.common.api;

public final class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }
}
