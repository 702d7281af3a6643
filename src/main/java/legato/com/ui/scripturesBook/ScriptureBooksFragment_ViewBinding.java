/*
 * Fills ScriptureBooksFragment's four views from a root view the caller supplies: a
 * DiscreteScrollView of books, a count and a total TextView, and a search EditText. unbind nulls
 * all four fields and the held fragment.
 */
package legato.com.ui.scripturesBook;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class ScriptureBooksFragment_ViewBinding implements Unbinder {
    private ScriptureBooksFragment target;

    public ScriptureBooksFragment_ViewBinding(ScriptureBooksFragment target, View source) {
        this.target = target;

        // In the layout, R.id.scriptureBookRcv must be a DiscreteScrollView; any other view type
        // fails this typed lookup.
        target.mBookRcv = Utils.findRequiredViewAsType(source, R.id.scriptureBookRcv, "field 'mBookRcv'", DiscreteScrollView.class);
        target.mCountTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'mCountTv'", TextView.class);
        target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.totalTv, "field 'mTotalTv'", TextView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    }

    @Override
    public void unbind() {
        ScriptureBooksFragment target = this.target;
        // A repeated unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBookRcv = null;
        target.mCountTv = null;
        target.mTotalTv = null;
        target.search = null;
    }
}
