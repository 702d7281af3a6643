// Stand-in for com.google.firebase.dynamiclinks.ShortDynamicLink (not served by the registry).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class ShortDynamicLink {

    private final Uri mShortLink;

    ShortDynamicLink(Uri shortLink) {
        mShortLink = shortLink;
    }

    public Uri getShortLink() {
        return mShortLink;
    }
}
