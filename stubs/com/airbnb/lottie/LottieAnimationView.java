// Stand-in for com.airbnb.lottie.LottieAnimationView (an animation renderer, served only as an AAR
// whose resources aapt can't build here; not rebuilt). A plain replacement written from the app's
// callers: it shows a placeholder instead of the animation file and, when played, reports the
// start and end of play to its listeners so the caller's flow goes on.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class LottieAnimationView extends ImageView {
    private final List<Animator.AnimatorListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Handed to the listeners as the animation they hear about.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public LottieAnimationView(Context context) {
        super(context);
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setShape(GradientDrawable.OVAL);
        placeholder.setColor(0xFFFFC107);
        setImageDrawable(placeholder);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * The animation file (an asset name); the placeholder names it in its description.
     */
    public void setAnimation(String assetName) {
        setContentDescription(assetName);
    }

    public void setRenderMode(RenderMode renderMode) {
        if (renderMode == RenderMode.HARDWARE) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    /**
     * The placeholder has no frames to speed up.
     */
    public void setSpeed(float speed) {
    }

    /**
     * Whether play loops. The placeholder has no frames to repeat, so every play is one pass that
     * ends, which the caller's flow waits for.
     */
    public void loop(boolean loop) {
    }

    /**
     * Adds a listener that hears the start and end of each play.
     */
    public void addAnimatorListener(Animator.AnimatorListener listener) {
        listeners.add(listener);
    }

    /**
     * Plays: the start and then the end of play are posted to the listeners, so the caller's own
     * code runs on before they hear of it.
     */
    public void playAnimation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Animator.AnimatorListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationStart(animator);
                }
                for (Animator.AnimatorListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationEnd(animator);
                }
            }
        });
    }
}
