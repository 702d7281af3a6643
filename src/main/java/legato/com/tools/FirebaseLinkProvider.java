/*
 * Builds share links for statements and videos from string resources. It also asks Firebase
 * Dynamic Links to shorten a link, attaching Android, iOS and social-preview parameters. The short
 * link or a failure is reported asynchronously through Callback once the Firebase task completes.
 */
package legato.com.tools;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.Locale;

import legato.com.pom.R;

public class FirebaseLinkProvider {

    public static void getDynamicStatementLink(String link, String title, String description, Context context, final Callback callback) {
        // The domain prefix and iOS bundle id come from string resources, and the Android package
        // is the running app's own.
        FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(link))
                .setDomainUriPrefix(context.getString(R.string.dynamics_link_domain))
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(context.getPackageName()).build())
                .setIosParameters(new DynamicLink.IosParameters.Builder(context.getString(R.string.ios_bundle_id)).setAppStoreId("YOUR_APP_STORE_ID").build())
                .setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle(title)
                                .setDescription(description)
                                .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        // A failed task and a successful task with a null result both fall through
                        // to onGenerateLinkFailed.
                        if (task.isSuccessful()) {
                            ShortDynamicLink shortDynamicLink = task.getResult();
                            if (shortDynamicLink != null) {
                                if (callback != null) {
                                    callback.onGenerateLinkSuccess(shortDynamicLink.getShortLink());
                                }
                                // Returning here keeps the failure callback from also firing after
                                // a success.
                                return;
                            }
                        }
                        if (callback != null) {
                            callback.onGenerateLinkFailed();
                        }

                    }
                });
    }

    public static String getShareLink(long statementId, Context context) {
        // A null context gives an empty string rather than a link.
        if (context == null)
            return "";
        return String.format(Locale.ENGLISH, "%s://%s%sstatements/%d", context.getString(R.string.scheme), context.getString(R.string.pom_domain), context.getString(R.string.share_prefix), statementId);
    }

    public static String getShareVideoLink(long videoId, Context context) {
        if (context == null)
            return "";
        return String.format(Locale.ENGLISH, "%s://%s%svideos/%d", context.getString(R.string.scheme), context.getString(R.string.pom_domain), context.getString(R.string.share_prefix), videoId);
    }

    /**
     * Both methods run on whatever thread the Firebase task delivers completion on; the caller may
     * pass null to ignore the result.
     */
    public interface Callback {
        void onGenerateLinkSuccess(Uri shortUri);

        void onGenerateLinkFailed();
    }
}
