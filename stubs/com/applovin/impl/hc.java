// Stand-in for the AppLovin MAX SDK: internal callback type (com.applovin.impl.hc.a_2) reached from ActionDispatcher.
package com.applovin.impl;

public class hc {
    public interface a_2 {
        void a(Object adapter);
    }
}
