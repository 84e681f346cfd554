// Stand-in for Glide's RequestBuilder: collects the options the app sets and hands the load on to
// Picasso 2.5.2 in into(ImageView) (placeholder, error, override -> resize, centerCrop/fitCenter,
// transformations, cross-fade or none).
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;

public class RequestBuilder<TranscodeType> {
    private final Context context;
    private final Object model;
    private int placeholderId;
    private int errorId;
    private int width;
    private int height;
    private boolean centerCrop;
    private boolean fitCenter;
    // Glide shows the image without a transition unless one is asked for.
    private boolean crossFade;
    private Transformation transformation;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RequestBuilder<TranscodeType> centerCrop() {
        centerCrop = true;
        fitCenter = false;
        return this;
    }

    public RequestBuilder<TranscodeType> fitCenter() {
        fitCenter = true;
        centerCrop = false;
        return this;
    }

    public RequestBuilder<TranscodeType> dontAnimate() {
        crossFade = false;
        return this;
    }

    public RequestBuilder<TranscodeType> transition(DrawableTransitionOptions options) {
        crossFade = true;
        return this;
    }

    /** Picasso keeps its own memory and HTTP caches; the strategy changes nothing here. */
    public RequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public RequestBuilder<TranscodeType> apply(RequestOptions options) {
        if (options.getTransformation() != null) {
            transformation = options.getTransformation();
        }
        return this;
    }

    public void into(ImageView view) {
        Picasso picasso = Picasso.with(context);
        RequestCreator creator;
        if (model instanceof String && !((String) model).trim().isEmpty()) {
            creator = picasso.load((String) model);
        } else if (model instanceof Integer && (Integer) model != 0) {
            creator = picasso.load((Integer) model);
        } else if (model instanceof File) {
            creator = picasso.load((File) model);
        } else if (model instanceof Uri) {
            creator = picasso.load((Uri) model);
        } else {
            // A null or empty model, or one no loader knows, fails at once, as in Glide.
            picasso.cancelRequest(view);
            int shown = errorId != 0 ? errorId : placeholderId;
            if (shown != 0) {
                view.setImageResource(shown);
            } else {
                view.setImageDrawable(null);
            }
            return;
        }
        if (placeholderId != 0) {
            creator.placeholder(placeholderId);
        }
        if (errorId != 0) {
            creator.error(errorId);
        }
        if (width > 0 && height > 0) {
            creator.resize(width, height);
            if (centerCrop) {
                creator.centerCrop();
            } else {
                creator.centerInside();
            }
        } else if (centerCrop) {
            creator.fit().centerCrop();
        } else if (fitCenter) {
            creator.fit().centerInside();
        }
        if (transformation != null) {
            creator.transform(transformation);
        }
        if (!crossFade) {
            creator.noFade();
        }
        creator.into(view);
    }
}
