/*
 * Shows a toolbar screen whose single text view holds the R.string.useinfo text as plain text.
 * ButterKnife binds the view before it is filled, and onResume reports the screen name through
 * sendScreen.
 */
package legato.com.ui.need;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import legato.com.pom.BaseToolbarActivity;
import legato.com.pom.R;

public class NeedActivity extends BaseToolbarActivity {

    @BindView(R.id.need)
    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.need);

        // Binding has to follow setContentView, because the views it looks up exist only once the
        // layout is set.
        ButterKnife.bind(this);
        setupToolbar();

        tv.setText(getResources().getString(R.string.useinfo));
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreen("Setting - T&C");
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.need);
    }
}
