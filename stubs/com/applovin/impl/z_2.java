// Stand-in for the AppLovin MAX SDK: internal type, type only.
package com.applovin.impl;

public class z_2 {
}
