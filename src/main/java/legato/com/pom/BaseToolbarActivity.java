package legato.com.pom;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * BaseActivity with a toolbar (id toolbar in the layout) titled by getScreenTitle(), whose
 * navigation button closes the screen.
 */
public abstract class BaseToolbarActivity extends BaseActivity {

    /**
     * Call after setContentView.
     */
    protected void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getScreenTitle());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected abstract String getScreenTitle();
}
