// Stand-in for com.google.firebase.dynamiclinks.PendingDynamicLinkData (not served by the
// registry). The long link found in an opened short link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {

    private final Uri mLink;

    PendingDynamicLinkData(Uri link) {
        mLink = link;
    }

    public Uri getLink() {
        return mLink;
    }
}
