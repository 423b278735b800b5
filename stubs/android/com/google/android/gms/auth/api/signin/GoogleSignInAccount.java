// Stand-in for Google Sign-In (play-services-auth, not served): a signed-in account's profile.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String email;
    private final String givenName;
    private final String familyName;
    private final Uri photoUrl;

    /**
     * Public here, while Google's account class has no public constructor.
     */
    public GoogleSignInAccount(String email, String givenName, String familyName, Uri photoUrl) {
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
        this.photoUrl = photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
