// Stand-in for the AppLovin MAX SDK: internal adapter helper; the call does nothing.
package com.applovin.impl;

public class r0_2 {
    public static void N(s0_2.a_2 a, nh n, s0_2 s) {
    }
}
