/*
 * Connects DetailStatementFragment's view fields to the views of its inflated layout and sends
 * btnShowMore taps to onShowMore. unbind reverses this and may be called only once. After it, the
 * fragment's bound fields are null.
 */
package legato.com.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import legato.com.pom.R;

/**
 * Binds the fields and the show-more click. A missing view makes the constructor throw.
 */
public class DetailStatementFragment_ViewBinding implements Unbinder {
    private DetailStatementFragment target;
    private View btnShowMoreView;

    /**
     * Each findRequired call throws when its id is absent from source, naming the field in the
     * message. The layout must therefore contain all six ids.
     */
    public DetailStatementFragment_ViewBinding(final DetailStatementFragment target, View source) {
        this.target = target;

        View view;
        target.mStatRcv = Utils.findRequiredViewAsType(source, R.id.stateRcv, "field 'mStatRcv'", RecyclerView.class);
        target.detailRootV = Utils.findRequiredViewAsType(source, R.id.detailRootV, "field 'detailRootV'", View.class);
        target.searchRootV = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'searchRootV'", View.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        target.stateTv = Utils.findRequiredViewAsType(source, R.id.stateDayTv, "field 'stateTv'", TextView.class);
        // The button is kept only in btnShowMoreView so that unbind can detach its listener; the
        // fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.btnShowMore, "method 'onShowMore'");
        btnShowMoreView = view;
        // DebouncingOnClickListener ignores taps that follow too closely on a handled one, so a
        // quick double tap calls onShowMore once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowMore();
            }
        });
    }

    @Override
    public void unbind() {
        DetailStatementFragment target = this.target;
        // this.target is cleared first, so a second unbind throws IllegalStateException instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatRcv = null;
        target.detailRootV = null;
        target.searchRootV = null;
        target.search = null;
        target.stateTv = null;

        // Removing the listener drops the button's reference to the fragment, which the anonymous
        // listener holds.
        btnShowMoreView.setOnClickListener(null);
        btnShowMoreView = null;
    }
}
