// Stand-in for com.google.firebase.dynamiclinks.DynamicLink (not served by the registry). Its
// Builder makes the short link (see FirebaseDynamicLinks); the platform and social parameters are
// accepted, but only the long link travels in the short link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {

    private DynamicLink() {
    }

    public static final class Builder {

        private Uri mLink;
        private String mDomainUriPrefix;

        Builder() {
        }

        public Builder setLink(Uri link) {
            mLink = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            mDomainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            return this;
        }

        public Builder setIosParameters(IosParameters parameters) {
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) {
            return this;
        }

        /** Fails when the link or the domain prefix is missing. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (mLink == null || TextUtils.isEmpty(mDomainUriPrefix)) {
                return Tasks.forException(new IllegalArgumentException("A link and a domain URI prefix are required"));
            }
            Uri shortLink = Uri.parse(mDomainUriPrefix).buildUpon()
                    .appendQueryParameter(FirebaseDynamicLinks.LINK_PARAMETER, mLink.toString())
                    .build();
            return Tasks.forResult(new ShortDynamicLink(shortLink));
        }
    }

    // The parameter objects below only carry their builders' calls: nothing in them reaches the
    // short link.

    public static final class AndroidParameters {

        public static final class Builder {

            public Builder(String packageName) {
            }

            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    public static final class IosParameters {

        public static final class Builder {

            public Builder(String bundleId) {
            }

            public Builder setAppStoreId(String appStoreId) {
                return this;
            }

            public IosParameters build() {
                return new IosParameters();
            }
        }
    }

    public static final class SocialMetaTagParameters {

        public static final class Builder {

            public Builder setTitle(String title) {
                return this;
            }

            public Builder setDescription(String description) {
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters();
            }
        }
    }
}
