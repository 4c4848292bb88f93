// Stand-in for the AppLovin MAX SDK: internal type, type only.
package com.applovin.impl;

public class s0_2 {
    public static class a_2 {
    }
}
