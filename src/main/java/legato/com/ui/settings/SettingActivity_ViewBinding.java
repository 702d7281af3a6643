/*
 * ButterKnife binding that fills SettingActivity's view fields from the layout and sends clicks on
 * the size row to onSizeClicked. unbind clears those fields and removes the listener.
 */
package legato.com.ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View sizeView;

    /**
     * Uses the window's decor view as the root, so the lookups search the whole activity layout.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws, naming the field or method, when the id is missing or has the
     * wrong type, so a broken layout fails at bind time.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv_set, "field 'lv'", ListView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'iv'", ImageView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll_set, "field 'll'", LinearLayout.class);
        target.small = Utils.findRequiredViewAsType(source, R.id.small, "field 'small'", TextView.class);
        target.normal = Utils.findRequiredViewAsType(source, R.id.normal, "field 'normal'", TextView.class);
        target.large = Utils.findRequiredViewAsType(source, R.id.large, "field 'large'", TextView.class);
        view = Utils.findRequiredView(source, R.id.size, "method 'onSizeClicked'");
        sizeView = view;
        // The debouncing listener drops a repeat click that arrives before the first one is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSizeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared first, so a second unbind throws instead of running again.
        // Removing the listener stops the size view from holding the activity.
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv = null;
        target.iv = null;
        target.ll = null;
        target.small = null;
        target.normal = null;
        target.large = null;

        sizeView.setOnClickListener(null);
        sizeView = null;
    }
}
