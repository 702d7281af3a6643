/*
 * Fills DownloadedCategoryFragment's category list and search field from a root view the caller
 * supplies, usually the fragment's own view. unbind nulls both fields and the held fragment, so it
 * can run only once per binding.
 */
package legato.com.ui.downloadedCategories;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class DownloadedCategoryFragment_ViewBinding implements Unbinder {
    private DownloadedCategoryFragment target;

    public DownloadedCategoryFragment_ViewBinding(DownloadedCategoryFragment target, View source) {
        this.target = target;

        // Both lookups go through source; this binding has no window-based constructor, so the
        // caller must pass the inflated view.
        target.mCategoriesRcv = Utils.findRequiredViewAsType(source, R.id.categoryRcv, "field 'mCategoriesRcv'", RecyclerView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    }

    @Override
    public void unbind() {
        DownloadedCategoryFragment target = this.target;
        // The null target left by an earlier unbind makes a repeated call throw instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCategoriesRcv = null;
        target.search = null;
    }
}
