// Stand-in for Glide's DrawableTransitionOptions: withCrossFade() makes the Picasso load fade in.
package com.bumptech.glide.load.resource.drawable;

public final class DrawableTransitionOptions {

    private DrawableTransitionOptions() {
    }

    public static DrawableTransitionOptions withCrossFade() {
        return new DrawableTransitionOptions();
    }
}
