// Stand-in for ViewAnimator's AnimationBuilder: collects ObjectAnimators for the view's properties.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    private final View view;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = 3000;
    private Interpolator interpolator;
    private AnimationListener.Stop stopListener;

    AnimationBuilder(View view) {
        this.view = view;
    }

    public AnimationBuilder translationY(float... y) {
        animators.add(ObjectAnimator.ofFloat(view, "translationY", y));
        return this;
    }

    public AnimationBuilder alpha(float... alpha) {
        animators.add(ObjectAnimator.ofFloat(view, "alpha", alpha));
        return this;
    }

    public AnimationBuilder scale(float... scale) {
        animators.add(ObjectAnimator.ofFloat(view, "scaleX", scale));
        animators.add(ObjectAnimator.ofFloat(view, "scaleY", scale));
        return this;
    }

    public AnimationBuilder fadeIn() {
        return alpha(0, 1);
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
        this.stopListener = stopListener;
        return this;
    }

    public ViewAnimator start() {
        return new ViewAnimator(animators, duration, interpolator, stopListener).start();
    }
}
