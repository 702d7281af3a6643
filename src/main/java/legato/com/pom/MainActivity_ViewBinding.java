/*
 * Connects a MainActivity's layout to its view fields and routes taps and tab changes to its
 * handler methods, and unbind undoes both. The constructor looks up each view under the given root
 * by id, casts it to the field's type and stores it on the target. For every view that gets a
 * listener it also keeps its own reference. unbind is meant to run once after construction: it
 * clears the target's fields, then uses those kept references to detach the listeners.
 */
package legato.com.pom;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private MainActivity target;

    /**
     * Views that carry listeners are also kept here, so unbind can still reach them after the
     * target's fields have been nulled.
     */
    private View editTvView;
    private View allBookBtnView;
    private View favoriteBtnView;
    private View historyBtnView;
    private View downloadBtnView;
    private View inboxIconView;

    public MainActivity_ViewBinding(MainActivity target) {
        // Searches from the window's decor view, so any view in the activity's window can be
        // found; the content view must already be set, or the first required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and handler so that error message points at what needs the view.
        view = Utils.findRequiredView(source, R.id.editTv, "field 'mEditTv' and method 'onEditClicked'");
        target.mEditTv = Utils.castView(view, R.id.editTv, "field 'mEditTv'", TextView.class);
        editTvView = view;
        // A debouncing listener lets a burst of rapid taps run onEditClicked once rather than once
        // per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.allBookBtn, "field 'mAllBookRb' and method 'onScriptureTabCheckedChange'");
        target.mAllBookRb = Utils.castView(view, R.id.allBookBtn, "field 'mAllBookRb'", RadioButton.class);
        allBookBtnView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onScriptureTabCheckedChange(button, checked);
            }
        });
        view = Utils.findRequiredView(source, R.id.favoriteBtn, "field 'mFavoriteBtn' and method 'onScriptureTabCheckedChange'");
        target.mFavoriteBtn = Utils.castView(view, R.id.favoriteBtn, "field 'mFavoriteBtn'", RadioButton.class);
        favoriteBtnView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onScriptureTabCheckedChange(button, checked);
            }
        });
        view = Utils.findRequiredView(source, R.id.historyBtn, "field 'mHistoryRb' and method 'onScriptureTabCheckedChange'");
        target.mHistoryRb = Utils.castView(view, R.id.historyBtn, "field 'mHistoryRb'", RadioButton.class);
        historyBtnView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onScriptureTabCheckedChange(button, checked);
            }
        });
        view = Utils.findRequiredView(source, R.id.downloadBtn, "field 'mDownloadRadioBtn' and method 'onScriptureTabCheckedChange'");
        target.mDownloadRadioBtn = Utils.castView(view, R.id.downloadBtn, "field 'mDownloadRadioBtn'", RadioButton.class);
        downloadBtnView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onScriptureTabCheckedChange(button, checked);
            }
        });
        // The settings icon gets no listener here, so no reference to it is kept for unbind.
        target.mSettingIv = Utils.findRequiredViewAsType(source, R.id.settingIv, "field 'mSettingIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.inbox_icon, "field 'mInboxIc' and method 'onInboxClicked'");
        // Stored as a plain View with no cast, since the field needs nothing more specific.
        target.mInboxIc = view;
        inboxIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInboxClicked();
            }
        });
        target.mInboxUnreadTv = Utils.findRequiredViewAsType(source, R.id.inbox_unread, "field 'mInboxUnreadTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws rather than silently touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before any other step, so the activity is released even if a
        // later step throws.
        this.target = null;

        target.mEditTv = null;
        target.mAllBookRb = null;
        target.mFavoriteBtn = null;
        target.mHistoryRb = null;
        target.mDownloadRadioBtn = null;
        target.mSettingIv = null;
        target.mInboxIc = null;
        target.mInboxUnreadTv = null;

        // Detaching the listeners stops the views from calling into the activity after unbind,
        // because each anonymous listener holds the target.
        editTvView.setOnClickListener(null);
        editTvView = null;
        ((CompoundButton) allBookBtnView).setOnCheckedChangeListener(null);
        allBookBtnView = null;
        ((CompoundButton) favoriteBtnView).setOnCheckedChangeListener(null);
        favoriteBtnView = null;
        ((CompoundButton) historyBtnView).setOnCheckedChangeListener(null);
        historyBtnView = null;
        ((CompoundButton) downloadBtnView).setOnCheckedChangeListener(null);
        downloadBtnView = null;
        inboxIconView.setOnClickListener(null);
        inboxIconView = null;
    }
}
