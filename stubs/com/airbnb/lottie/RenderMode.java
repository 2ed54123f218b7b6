// Stand-in for com.airbnb.lottie.RenderMode (the renderer's enum, with the Lottie stand-in beside it):
// the one value the app uses.
package com.airbnb.lottie;

/**
 * How LottieAnimationView draws: HARDWARE draws on a hardware layer.
 */
public enum RenderMode {
    HARDWARE
}
