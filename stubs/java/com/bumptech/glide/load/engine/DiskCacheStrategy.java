// Stand-in for Glide's DiskCacheStrategy: only the constant the app passes (Picasso caches on its own).
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
