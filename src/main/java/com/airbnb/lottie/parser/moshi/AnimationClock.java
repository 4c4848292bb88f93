/*
 * Holds a shared static frame time that any code may read or set.
 */
package com.airbnb.lottie.parser.moshi;

/**
 * The app's animation clock for its GL widgets: the time (ms) of the frame being drawn, which
 * FadeAnimation counts from. Nothing here advances it.
 */
public class AnimationClock {
    public static long frameTime;
}
