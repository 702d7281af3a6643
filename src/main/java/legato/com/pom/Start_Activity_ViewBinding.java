/*
 * Connects a Start_Activity's layout to its view fields and sends taps on the next, back and play
 * buttons to its handler methods. The constructor finds each view under the given root by id and
 * casts it to the field's declared type, which can be a platform widget or a custom view such as
 * CoveredImageView, wrapViewPager or CircleIndicator. It also attaches click listeners to the
 * three buttons and keeps references to them. unbind then nulls the target's fields and uses those
 * kept references to detach the listeners. The target is held until unbind, and unbind is meant to
 * run once.
 */
package legato.com.pom;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import legato.com.View.CoveredImageView;
import legato.com.View.wrapViewPager;

import me.relex.circleindicator.CircleIndicator;

public class Start_Activity_ViewBinding implements Unbinder {
    /**
     * A null target means unbind has already run.
     */
    private Start_Activity target;

    /**
     * Only these three views carry listeners, so they are the only ones unbind needs to reach
     * after the target's fields are gone.
     */
    private View nextBtnView;
    private View backBtnView;
    private View playBtnView;

    public Start_Activity_ViewBinding(Start_Activity target) {
        // The search starts at the decor view, so it covers the activity's whole window; it
        // requires the content view to be set first.
        this(target, target.getWindow().getDecorView());
    }

    public Start_Activity_ViewBinding(final Start_Activity target, View source) {
        this.target = target;

        View view;
        // A missing next_btn makes findRequiredView throw, and its message names the field and
        // handler. The found view is then cast to CoveredImageView, and a mismatched type in the
        // layout fails at the cast.
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'next_btn' and method 'onNextClicked'");
        target.next_btn = Utils.castView(view, R.id.next_btn, "field 'next_btn'", CoveredImageView.class);
        nextBtnView = view;
        // Debouncing keeps a quick double tap from running onNextClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClicked();
            }
        });
        // back_btn is bound the same way as next_btn, but is cast to a plain ImageView.
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'back_btn' and method 'onBackClicked'");
        target.back_btn = Utils.castView(view, R.id.back_btn, "field 'back_btn'", ImageView.class);
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
        // From here to the play button, views are bound without listeners. findRequiredViewAsType
        // combines the lookup and the cast, and it throws if the id is missing or the type does
        // not match.
        target.civ = Utils.findRequiredViewAsType(source, R.id.full_heart, "field 'civ'", CoveredImageView.class);
        target.imvb = Utils.findRequiredViewAsType(source, R.id.imvb, "field 'imvb'", CoveredImageView.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'top'", RelativeLayout.class);
        target.rl_audio = Utils.findRequiredViewAsType(source, R.id.rl_audio, "field 'rl_audio'", RelativeLayout.class);
        target.rl_sv = Utils.findRequiredViewAsType(source, R.id.rl_sv, "field 'rl_sv'", RelativeLayout.class);
        target.civf = Utils.findRequiredViewAsType(source, R.id.full_heart_font, "field 'civf'", ImageView.class);
        target.lovetop = Utils.findRequiredViewAsType(source, R.id.lovetop, "field 'lovetop'", ImageView.class);
        target.lovebot = Utils.findRequiredViewAsType(source, R.id.lovebot, "field 'lovebot'", ImageView.class);
        // The play button is bound the same way as next and back, and its reference is kept so its
        // listener can be removed later.
        view = Utils.findRequiredView(source, R.id.play_btn, "field 'play_btn' and method 'onPlayClicked'");
        target.play_btn = Utils.castView(view, R.id.play_btn, "field 'play_btn'", ImageView.class);
        playBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayClicked();
            }
        });
        // Every remaining view is required too, so the layout must contain each of these ids, down
        // to go_inbox.
        target.rl_mid = Utils.findRequiredViewAsType(source, R.id.rl_mid, "field 'rl_mid'", RelativeLayout.class);
        target.rl_tenw = Utils.findRequiredViewAsType(source, R.id.rl_tenw, "field 'rl_tenw'", RelativeLayout.class);
        target.wv = Utils.findRequiredViewAsType(source, R.id.webview, "field 'wv'", WebView.class);
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
        target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
        target.bigtext = Utils.findRequiredViewAsType(source, R.id.big_text, "field 'bigtext'", TextView.class);
        target.tvsv = Utils.findRequiredViewAsType(source, R.id.tv_sv, "field 'tvsv'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
        target.end = Utils.findRequiredViewAsType(source, R.id.end, "field 'end'", TextView.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv_land, "field 'sv'", ScrollView.class);
        target.seekBar1 = Utils.findRequiredViewAsType(source, R.id.seekBar1, "field 'seekBar1'", SeekBar.class);
        target.wvp = Utils.findRequiredViewAsType(source, R.id.pager, "field 'wvp'", wrapViewPager.class);
        // The indicator and pager are bound as separate fields; anything that links them is done
        // by the activity, not here.
        target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
        target.inbox_notification = Utils.findRequiredViewAsType(source, R.id.inbox_notification, "field 'inbox_notification'", RelativeLayout.class);
        target.ok_inbox = Utils.findRequiredViewAsType(source, R.id.ok_inbox, "field 'ok_inbox'", ImageView.class);
        target.go_inbox = Utils.findRequiredViewAsType(source, R.id.go_inbox, "field 'go_inbox'", ImageView.class);
    }

    @Override
    public void unbind() {
        Start_Activity target = this.target;
        // Calling unbind a second time throws instead of trying to clear references that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, so the activity is released even if a later step
        // throws.
        this.target = null;

        // Each bound field is nulled so the activity stops holding its views after unbind.
        target.next_btn = null;
        target.back_btn = null;
        target.civ = null;
        target.imvb = null;
        target.top = null;
        target.rl_audio = null;
        target.rl_sv = null;
        target.civf = null;
        target.lovetop = null;
        target.lovebot = null;
        target.play_btn = null;
        target.rl_mid = null;
        target.rl_tenw = null;
        target.wv = null;
        target.ll1 = null;
        target.ll2 = null;
        target.bigtext = null;
        target.tvsv = null;
        target.tv1 = null;
        target.start = null;
        target.end = null;
        target.sv = null;
        target.seekBar1 = null;
        target.wvp = null;
        target.circleIndicator = null;
        target.inbox_notification = null;
        target.ok_inbox = null;
        target.go_inbox = null;

        // Listeners are removed from the kept references because the target's fields are already
        // null at this point, and each listener still captures the target.
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        playBtnView.setOnClickListener(null);
        playBtnView = null;
    }
}
