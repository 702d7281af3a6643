/*
 * Shows one reading page. onCreate inflates the layout, binds the toolbar, puts the shared
 * Setting.nowReadingTitle into the title view and points the navigation icon at back. It then
 * reads a category id from the launching intent and adds a DetailScriptureFragment built from that
 * id into detailRootV. A missing intent or extra gives -1, which goes to the fragment unchanged.
 */
package legato.com.ui.detailScripture;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import legato.com.Setting.Setting;
import legato.com.fragment.DetailScriptureFragment;
import legato.com.pom.R;

/**
 * Class định dạng hiển thị trang sách.
 */
public class ScriptureDetailActivity extends FragmentActivity {
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	public static final String EXTRA_CATEGORY_ID = "categoryId";
	/**
	 * Static field set in initViewAtLaunch, so anything reading it gets the title view of the
	 * instance created most recently.
	 */
	public static TextView mToolbarTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scripture_details);
		// Binding has to come before initViewAtLaunch, which dereferences mToolbar.
		ButterKnife.bind(this);
		initViewAtLaunch();
		addDetailFragment(parseData());
	}

	private long parseData() {
		Intent intent = getIntent();
		if (intent != null) {
			return intent.getLongExtra(EXTRA_CATEGORY_ID, -1);
		}
		return -1;
	}

	private void addDetailFragment(long id) {
		FragmentManager manager = getSupportFragmentManager();
		if (manager != null) {
			// commitAllowingStateLoss still commits if the activity state has already been saved,
			// but the added fragment can then be missing after a restore.
			manager.beginTransaction()
					.add(R.id.detailRootV, DetailScriptureFragment.newInstance(id),
							DetailScriptureFragment.class.getSimpleName())
					.commitAllowingStateLoss();
		}
	}

	private void initViewAtLaunch(){
		mToolbarTv = findViewById(R.id.title);
		mToolbarTv.setText(Setting.nowReadingTitle);
		mToolbar.setNavigationOnClickListener(view -> onBackPressed());
	}
}
