/*
 * Reuses the need layout to show the R.string.privacyhtml text, rendered from HTML through
 * Html.fromHtml, under a toolbar titled with R.string.privateS. onResume reports the screen name
 * through sendScreen.
 */
package legato.com.ui.privateS;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import legato.com.pom.BaseToolbarActivity;
import legato.com.pom.R;

public class PrivateSActivity extends BaseToolbarActivity {

    @BindView(R.id.need)
    TextView tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.need);

        ButterKnife.bind(this);

        setupToolbar();

        // mContext comes from the base activity, and tags inside the string resource become text
        // styling.
        tv.setText(Html.fromHtml(mContext.getResources().getString(R.string.privacyhtml)));
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreen("Setting - T&C");
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.privateS);
    }
}
