package legato.com.View;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * The app's one Picasso.
 */
public class PabloPicasso {

    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
