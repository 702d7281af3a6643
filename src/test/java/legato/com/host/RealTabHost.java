package legato.com.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host's part: lets TabHost and its TabSpec run their own code. Robolectric's built-in shadows
 * look the tab strip up through the activity, which a fragment's view (TabsFragment) is not
 * attached to while it is made, and keep tabs in a list of their own.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
