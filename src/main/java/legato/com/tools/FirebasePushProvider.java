/*
 * Fetches the current Firebase Messaging registration token and passes it to the callback. This
 * happens only when the task succeeds; on failure the callback is never invoked.
 */
package legato.com.tools;

import com.google.firebase.messaging.FirebaseMessaging;

public class FirebasePushProvider {

    public static void getFirebaseToken(final Callback callback) {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        String token = task.getResult();
                        if (callback != null) {
                            callback.onReceiveToken(token);
                        }
                    }
                });
    }

    public interface Callback {
        void onReceiveToken(String token);
    }
}
