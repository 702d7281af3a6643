/*
 * Static helpers that each wrap one platform call: two build an ExifInterface or
 * DelegateLastClassLoader, two forward a setter to a view, and one does nothing; all share one
 * name and are picked by argument types.
 */
package androidx.tracing;

import android.media.ExifInterface;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.material.appbar.AppBarLayout;

import dalvik.system.DelegateLastClassLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    /**
     * Any IOException thrown while the constructor reads the stream reaches the caller unchanged.
     */
    public static /* synthetic */ ExifInterface m(InputStream inputStream) throws IOException {
        return new ExifInterface(inputStream);
    }

    public static /* synthetic */ DelegateLastClassLoader m(String str, ClassLoader classLoader) {
        return new DelegateLastClassLoader(str, classLoader);
    }

    /**
     * Empty body, so a call has no effect.
     */
    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ void m(DefaultTimeBar obj, List list) {
        obj.setSystemGestureExclusionRects(list);
    }

    public static /* synthetic */ void m(AppBarLayout obj, boolean z) {
        obj.setKeyboardNavigationCluster(z);
    }
}
