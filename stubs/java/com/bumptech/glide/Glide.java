// Stand-in for Glide 4 (com.bumptech.glide:glide), which is not served: with(..) starts a request
// that RequestBuilder hands on to Picasso 2.5.2.
package com.bumptech.glide;

import android.app.Fragment;
import android.content.Context;

public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager with(Fragment fragment) {
        return new RequestManager(fragment.getActivity());
    }
}
