// Stand-in for Glide's RequestManager: load(model) starts a RequestBuilder (loaded by Picasso).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** model: a URL or path String, a resource id, a File or a Uri; anything else fails to load. */
    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<>(context, model);
    }
}
