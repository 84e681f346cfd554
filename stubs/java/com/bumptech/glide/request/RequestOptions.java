// Stand-in for Glide's RequestOptions: carries a bitmap transformation to the Picasso load.
package com.bumptech.glide.request;

import com.squareup.picasso.Transformation;

public class RequestOptions {
    private final Transformation transformation;

    private RequestOptions(Transformation transformation) {
        this.transformation = transformation;
    }

    public static RequestOptions bitmapTransform(Transformation transformation) {
        return new RequestOptions(transformation);
    }

    public Transformation getTransformation() {
        return transformation;
    }
}
