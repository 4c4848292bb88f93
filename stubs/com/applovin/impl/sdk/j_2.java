// Stand-in for the AppLovin MAX SDK: internal SDK type, type only.
package com.applovin.impl.sdk;

public class j_2 {
}
