package legato.com.Setting;

import android.content.Context;

/**
 * The preferences handle the scripture screens' models and presenters are given. They read
 * nothing through it yet; every stored preference is kept by Prefs.
 */
public class PrefsHelper {

    public PrefsHelper(Context context) {
    }
}
