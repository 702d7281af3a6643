/*
 * Lists the categories of one scripture book and routes row taps through a presenter that holds
 * the data and logic. onCreate builds the presenter from the database, the preferences and this
 * activity as its view, then attaches it with the BOOK_ID from the intent. onStart asks it to load
 * categories, which come back through showCategories as a fresh adapter. Row taps reach the
 * presenter by position, and it answers through view methods such as openCategoryDetail or
 * downloadScriptures. A ScripturesDownloadTask is created only after the user confirms, and its
 * end comes back through downloadScripturesFinish.
 */
package legato.com.ui.scriptureCategories;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import legato.com.Setting.MyUtil;
import legato.com.Setting.PrefsHelper;
import legato.com.datas.objects.ScriptureCategory;
import legato.com.datas.objects.ScriptureChild;
import legato.com.db.DatabaseHelper;
import legato.com.factory.ScriptureCategoryFactory;
import legato.com.listenerImp.DownloadScriptureCategoryListener;
import legato.com.network.NetworkUtils;
import legato.com.pom.BaseActivity;
import legato.com.pom.R;
import legato.com.tools.ScripturesDownloadTask;
import legato.com.ui.scriptures.ScripturesActivity;

public class ScriptureCategoryActivity extends BaseActivity
        implements ScriptureCategoryMvpView,
        DetailCategoryViewHolder.Callback,
        DownloadScriptureCategoryListener.Callback {
    /**
     * Intent extra key for the book id, read as a long.
     */
    public static final String BOOK_ID = "BOOK_ID";
    @BindView(R.id.icBack)
    ImageView icBack;
    @BindView(R.id.scriptureBookNameTv)
    TextView mScriptureBookTv;
    @BindView(R.id.scriptureCategoryRcv)
    RecyclerView mCategoryRcv;
    @BindView(R.id.categoryPreviewIv)
    ImageView mPreviewIv;

    private ScriptureCategoryMvpPresenter mPresenter;
    private ScriptureCategoryAdapter mAdapter;
    /**
     * Holds at most one download; it is stopped when a new one is requested or when the screen is
     * destroyed.
     */
    private ScripturesDownloadTask mDownloadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scripture_category);
        ButterKnife.bind(this);
        mPresenter = new ScriptureCategoryPresenter(
                DatabaseHelper.getInstance(this),
                new PrefsHelper(this),
                this
        );
        // parseExtra returns false only when there is no intent, and then the screen closes.
        if (!parseExtra()) {
            finish();
        }
    }

    private boolean parseExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields -1, which is passed to the presenter unchanged.
            long bookId = intent.getLongExtra(BOOK_ID, -1);
            mPresenter.onAttach(this, bookId);
            return true;
        }
        return false;
    }

    @Override
    public void initViewAtLaunch() {
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A vertical LinearLayoutManager lays the categories out one row per line.
        mCategoryRcv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter != null) {
            // Runs on every start, so the categories reload each time the screen becomes visible
            // again.
            mPresenter.loadCategories();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDownloadTask != null) {
            mDownloadTask.stop();
        }
        mDownloadTask = null;
    }

    @Override
    public void showCategories(List<ScriptureCategory> categories) {
        // Each load replaces the adapter, so callback positions refer to the latest list.
        mAdapter = new ScriptureCategoryAdapter(categories, this);
        mCategoryRcv.setAdapter(mAdapter);
    }

    @Override
    public void showBookName(String name) {
        mScriptureBookTv.setText(name);
    }

    @Override
    public void loadBookPreview(String imageUrl) {
        // An empty or null URL skips loading and leaves the image view as it was.
        if (!TextUtils.isEmpty(imageUrl)) {
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(this)
                    .load(imageUrl)
                    .apply(options)
                    .into(mPreviewIv);
        }
    }

    @Override
    public void openCategoryDetail(ScriptureCategory category) {
        Intent intent = new Intent(this, ScripturesActivity.class);
        intent.putExtra("extraId", category.getId());
        startActivity(intent);
    }

    @Override
    public void updateCategoryAt(int position) {
        // Out-of-range positions are ignored. With 4 rows, position 4 or -1 does nothing, while
        // position 2 rebinds just that row.
        if (mAdapter != null
                && position >= 0
                && position < mAdapter.getItemCount()) {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void downloadScriptures(long size, List<ScriptureChild> scriptureTracks, long categoryId) {
        // A running download is stopped as soon as a new one is requested, before the confirmation
        // appears.
        if (mDownloadTask != null) {
            mDownloadTask.stop();
        }

        // The task is built only if the user accepts, and its listener carries categoryId so the
        // finish callback knows which category to reload.
        Runnable acceptRunnable = () -> {
            mDownloadTask = new ScripturesDownloadTask(
                    scriptureTracks,
                    new DownloadScriptureCategoryListener(this, categoryId),
                    this);
            mDownloadTask.start();
        };

        confirmDownload(size, acceptRunnable);
    }

    @Override
    public void continuePlayCategory(ScriptureCategory category) {
        ScriptureCategoryFactory.playLatestScripture(category, this);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void onCategoryClicked(int position) {
        if (mPresenter != null) {
            mPresenter.selectCategory(position);
        }
    }

    @Override
    public void onBookmarkClicked(int position, boolean newBookmarked) {
        if (mPresenter != null) {
            mPresenter.bookmarkCategory(position, newBookmarked);
        }
    }

    @Override
    public void onDownloadClicked(int position) {
        if (mPresenter != null) {
            mPresenter.downloadCategory(position);
        }
    }

    @Override
    public void onContinuePlayedClicked(int position) {
        if (mPresenter != null) {
            mPresenter.continuePlayCategory(position);
        }
    }

    /**
     * Shows a Holo light confirmation whose message puts the download size, formatted by
     * MyUtil.humanReadableByteCount with its flag set to true, between two string resources.
     */
    private void confirmDownload(long size, Runnable acceptRunnable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(R.string.downloadst);
        builder.setMessage(mContext.getResources().getString(R.string.downloads) + MyUtil.humanReadableByteCount(size, true) + mContext.getResources().getString(R.string.downloads2));
        builder.setPositiveButton(mContext.getResources().getString(R.string.download), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Connectivity is checked when the user taps Download, not when the dialog opens.
                // When offline, a toast is shown and no task starts.
                if (NetworkUtils.isOnline(mContext)) {
                    if (acceptRunnable != null) {
                        acceptRunnable.run();
                    }
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.sErrorNetworkNotAvailable), Toast.LENGTH_SHORT).show();
                }
                // The dialog closes on either outcome.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Create the AlertDialog object and show it
        builder.create().show();
    }

    @Override
    public void downloadScripturesFinish(boolean ok, long categoryId) {
        // The reload is requested whether or not the download succeeded.
        if (mPresenter != null) {
            mPresenter.reloadScriptures(categoryId);
        }

        if (!ok) {
            // A failure shows a toast only when the device is offline; other failures pass without
            // a message here.
            if (mContext != null && !NetworkUtils.isOnline(mContext)){
                Toast.makeText(mContext, mContext.getString(R.string.sErrorNetworkNotAvailable),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
