package legato.com.utils;

import android.text.Spanned;

public class HtmlCompat {

    /** The HTML rendered as styled text, the same way on every API level; null gives empty text. */
    public static Spanned fromHtml(String html) {
        return androidx.core.text.HtmlCompat.fromHtml(html == null ? "" : html,
                androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
