// Stand-in for ViewAnimator's (com.github.florent37:viewanimator) AnimationListener, not served.
package com.github.florent37.viewanimator;

public interface AnimationListener {

    interface Stop {
        void onStop();
    }
}
