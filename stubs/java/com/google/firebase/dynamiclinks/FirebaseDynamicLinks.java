// Stand-in for com.google.firebase.dynamiclinks.FirebaseDynamicLinks (not served by the registry;
// the hosted service is gone). Does the shortener's work locally: a short link is the domain prefix
// with the long link in its "link" query parameter, and getDynamicLink reads it back from an intent.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    static final String LINK_PARAMETER = "link";

    private static final FirebaseDynamicLinks sInstance = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return sInstance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    /** The long link when the intent's data is a short link; otherwise the task's result is null. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String link = data != null && data.isHierarchical() ? data.getQueryParameter(LINK_PARAMETER) : null;
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }
}
