// Stand-in for ViewAnimator (com.github.florent37:viewanimator), which is not served:
// animate(view) starts an AnimationBuilder; start() plays its property animations together as an
// android.animation AnimatorSet and calls the Stop listener when it ends.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.List;

public class ViewAnimator {
    private final AnimatorSet animatorSet = new AnimatorSet();

    ViewAnimator(List<Animator> animators, long duration, Interpolator interpolator,
                 final AnimationListener.Stop stopListener) {
        animatorSet.playTogether(animators);
        animatorSet.setDuration(duration);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        if (stopListener != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    stopListener.onStop();
                }
            });
        }
    }

    public static AnimationBuilder animate(View view) {
        return new AnimationBuilder(view);
    }

    ViewAnimator start() {
        animatorSet.start();
        return this;
    }
}
