/*
 * Fills FavoriteCategoryFragment's category RecyclerView and search EditText from a
 * caller-supplied root view. unbind nulls both and the fragment reference, and a second unbind
 * throws.
 */
package legato.com.ui.favorites;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class FavoriteCategoryFragment_ViewBinding implements Unbinder {
    private FavoriteCategoryFragment target;

    public FavoriteCategoryFragment_ViewBinding(FavoriteCategoryFragment target, View source) {
        this.target = target;

        // Each lookup checks both the id and the view type, so a layout whose categoryRcv is not a
        // RecyclerView fails here, not later.
        target.mCategoryRcv = Utils.findRequiredViewAsType(source, R.id.categoryRcv, "field 'mCategoryRcv'", RecyclerView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    }

    @Override
    public void unbind() {
        FavoriteCategoryFragment target = this.target;
        // target is read into a local first so the field can be cleared before the view fields are
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCategoryRcv = null;
        target.search = null;
    }
}
