package unnamed;

/**
 * How LottieAnimationView draws: HARDWARE draws on a hardware layer.
 */
public enum LottieRenderMode {
    HARDWARE
}
