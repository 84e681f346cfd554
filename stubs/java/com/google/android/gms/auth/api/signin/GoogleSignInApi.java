// Stand-in for Google Sign-In's GoogleSignInApi: getSignInIntent names no real screen; the result of
// a sign-in is read from the returned Intent's extras, where a host (a test) can put an account under
// GoogleSignInAccount.EXTRA_ACCOUNT. Without one the sign-in is unsuccessful.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        GoogleSignInAccount account = data.getParcelableExtra(GoogleSignInAccount.EXTRA_ACCOUNT);
        return new GoogleSignInResult(account);
    }
}
