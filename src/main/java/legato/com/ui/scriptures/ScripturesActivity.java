/*
 * Shows the scriptures of one category, whose id comes from the launching Intent, and carries out
 * the downloads its presenter asks for. onCreate binds the views, builds ScripturesPresenter and
 * attaches it with the id; the presenter then fills the header, bookmark star and list through the
 * ScripturesMvpView methods. The bottom bar switches between normal mode (select download and
 * continue last played) and edit mode (cancel and download all). Every download, single or batch,
 * first goes through a confirmation dialog that shows its size and checks connectivity, and the
 * finish callbacks reload adapter rows.
 */
package legato.com.ui.scriptures;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Locale;

import legato.com.Bean.Scripture;
import legato.com.Setting.DownloadUtil;
import legato.com.Setting.MyUtil;
import legato.com.adapter.ScriptureAdapter;
import legato.com.datas.enums.ScriptureAdapterState;
import legato.com.datas.enums.ScriptureDownloadState;
import legato.com.datas.objects.ScriptureChild;
import legato.com.db.DatabaseHelper;
import legato.com.factory.ScriptureFactory;
import legato.com.listenerImp.DownloadScriptureListener;
import legato.com.listenerImp.DownloadScripturesListener;
import legato.com.network.NetworkUtils;
import legato.com.pom.BaseActivity;
import legato.com.pom.R;
import legato.com.tools.ScripturesDownloadTask;
import legato.com.usecases.ScriptureUsecase;

public class ScripturesActivity extends BaseActivity implements ScripturesMvpView, DownloadScriptureListener.Callback, DownloadScripturesListener.Callback {
    @BindView(R.id.scriptureCategoryRcv)
    RecyclerView mScriptureRcv;
    @BindView(R.id.scriptureCategoryNameTv)
    TextView mCategoryNameTv;
    @BindView(R.id.scriptureBookNameTv)
    TextView mBookTv;
    @BindView(R.id.categoryPreviewIv)
    ImageView mPreviewIv;
    @BindView(R.id.bookmarkIv)
    ImageView mBookmarkIv;
    @BindView(R.id.supportAction)
    View mBottomActionV;
    @BindView(R.id.leftAction)
    Button mLeftActionBtn;
    @BindView(R.id.rightAction)
    Button mRightAction;
    @BindView(R.id.icBack)
    ImageView icBack;

    /**
     * Intent extra holding the category id; when it is missing, or its value is -1, the screen
     * finishes.
     */
    public static final String EXTRA_CATEGORY_ID = "extraId";
    private ScripturesMvpPresenter mPresenter;
    private ScriptureAdapter mScriptureAdapter;
    /**
     * Kept so that a new batch request can stop the running batch.
     */
    ScripturesDownloadTask mDownloadTask;
    // Pads the list so its last items stay visible above the bottom action bar.
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalViewListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (mBottomActionV == null) {
                return;
            }
            if (mScriptureRcv != null) {
                mScriptureRcv.setPadding(0, (int) getResources().getDimension(R.dimen.spacingS), 0, mBottomActionV.getHeight());
            }

            // The listener removes itself after the first pass, so the padding follows the bar
            // height measured then and does not change if the bar later resizes.
            mBottomActionV.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalViewListener);
        }
    };

    private ScriptureAdapter.Callback mAdapterCallback = new ScriptureAdapter.Callback() {
        @Override
        public void onScriptureClicked(ScriptureChild child, int position) {
            navigateToScriptureDetail(child);
        }

        @Override
        public void onDownloadClicked(ScriptureChild child) {
            if (child == null) {
                return;
            }
            downloadScripture(child);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scriptures);
        ButterKnife.bind(this);
        // The presenter must exist before parseData, because parseData attaches it.
        mPresenter = new ScripturesPresenter(DatabaseHelper.getInstance(this), this);
        // Without a usable id the presenter is never attached and the activity closes.
        if (!parseData()) {
            finish();
        }
    }

    @Override
    public void initViewAtLaunch() {
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        configureRcv();
        mLeftActionBtn.setText(R.string.select_download);
        // Registered here so the padding is applied only once the bar has been laid out and has a
        // real height.
        mBottomActionV.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalViewListener);
    }

    private void configureRcv() {
        // The adapter is created only here, so a null adapter elsewhere means initViewAtLaunch has
        // not run yet.
        mScriptureAdapter = new ScriptureAdapter(mAdapterCallback);
        mScriptureRcv.setLayoutManager(new LinearLayoutManager(mContext));
        mScriptureRcv.setAdapter(mScriptureAdapter);
    }

    @OnClick(R.id.leftAction)
    public void onLeftActionClicked() {
        mPresenter.onDownloadStateChange();
    }

    @OnClick(R.id.rightAction)
    public void onRightActionClicked() {
        mPresenter.onContinueClicked();
    }

    @OnClick(R.id.bookmarkIv)
    public void onBookmarkClicked() {
        mPresenter.onFavoriteStateChange();
    }

    private boolean parseData() {
        Intent intent = getIntent();
        // -1 is both the default for a missing extra and the rejected value, so a category whose
        // real id is -1 also cannot open.
        long id = -1;
        if (intent != null) {
            id = intent.getLongExtra(EXTRA_CATEGORY_ID, id);
        }

        if (id != -1) {
            mPresenter.onAttach(this, id);
            return true;
        }

        return false;
    }

    @Override
    public void showBookInfo(String bookName, String previewUrl) {
        if (!TextUtils.isEmpty(previewUrl)) {
            Glide.with(this).load(previewUrl).apply(new RequestOptions().centerCrop()).into(mPreviewIv);
        }
        if (!TextUtils.isEmpty(bookName)) {
            mBookTv.setText(bookName);
        }
    }

    @Override
    public void showScriptures(List<ScriptureChild> childList, long lastPlayedId) {
        if (mScriptureAdapter != null) {
            mScriptureAdapter.setLastPlayedScriptureId(lastPlayedId);
            mScriptureAdapter.setChilds(childList);
        }
    }

    @Override
    public void showBookmark(boolean isBookmarked) {
        mBookmarkIv.setImageResource(isBookmarked ? R.drawable.ic_bookmarked_header : R.drawable.ic_star_header);
    }

    @Override
    public void showCategoryName(String categoryName) {
        if (!TextUtils.isEmpty(categoryName)) {
            mCategoryNameTv.setText(categoryName);
        }
    }

    @Override
    public void showNormalState(String lastPlayedName) {
        mScriptureAdapter.setState(ScriptureAdapterState.NORMAL);
        mLeftActionBtn.setText(getString(R.string.select_download));
        // Label and name are joined with no separator; Locale.ENGLISH keeps the formatting
        // independent of the device locale.
        String title = String.format(Locale.ENGLISH, "%s%s", getString(R.string.continue_watch), lastPlayedName);
        mRightAction.setText(title);
    }

    @Override
    public void showEditState() {
        if (mScriptureAdapter != null) {
            mScriptureAdapter.setState(ScriptureAdapterState.EDIT);
        }
        mLeftActionBtn.setText(getString(R.string.cancel));
        mRightAction.setText(getString(R.string.download_all));
    }

    @Override
    public void playLastScripture(Scripture scripture) {
        navigateToScriptureDetail(scripture);
    }

    @Override
    public List<ScriptureChild> getSelectedChild() {
        if (mScriptureAdapter != null) {
            return mScriptureAdapter.getSelectedChild();
        }
        return null;
    }

    private void navigateToScriptureDetail(Scripture scripture) {
        ScriptureFactory.playScripture(scripture, this);
    }

    @Override
    public void downloadScripture(ScriptureChild child) {
        if (child == null) {
            return;
        }
        // An entry without a positive file id is offered with a size of 0, the same rule the
        // category presenter uses when adding up sizes.
        confirmDownload(child.getFileId() <= 0 ? 0 : child.getSize(), () -> {
            // Only a download that starts marks the row DOWNLOADING, and it is redrawn right away.
            child.setDownloadState(ScriptureDownloadState.DOWNLOADING);
            if (mScriptureAdapter != null) {
                mScriptureAdapter.notifyDataSetChanged();
            }
            // The file is saved to a path derived from its file id. This activity is passed to the
            // listener twice, as context and as the callback, so downloadFinish comes back here.
            DownloadUtil.getInstance(ScripturesActivity.this).downloadScripture(child.getFileId(), child.getAudioPath(), ScriptureUsecase.getScripturesAudioFilePath(mContext, child.getFileId()), new DownloadScriptureListener(ScripturesActivity.this, ScripturesActivity.this, child));
        });
    }

    @Override
    public void alertSelectScripture() {
        Toast.makeText(this, getString(R.string.please_select_at_least_one), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void downloadScriptures(long totalSize, List<ScriptureChild> childList) {
        // The previous batch is stopped before the dialog appears, so cancelling the dialog also
        // leaves no batch running.
        if (mDownloadTask != null) {
            mDownloadTask.stop();
        }
        confirmDownload(totalSize, new Runnable() {
            @Override
            public void run() {
                mDownloadTask = new ScripturesDownloadTask(childList, new DownloadScripturesListener(ScripturesActivity.this), ScripturesActivity.this);
                mDownloadTask.start();
            }
        });

    }

    @Override
    public void downloadFinish(ScriptureChild child) {
        if (mScriptureAdapter != null) {
            mScriptureAdapter.reloadChild(child, this);
            // Once a single download finishes while the list is in edit mode, the presenter is
            // asked to switch back to normal mode.
            if (ScriptureAdapterState.EDIT.equals(mScriptureAdapter.getState())) {
                if (mPresenter != null) {
                    mPresenter.changeState(ScriptureAdapterState.NORMAL);
                }
            }
        }
    }

    @Override
    public void downloadScripturesFinish(boolean success) {

        if (mScriptureAdapter != null) {
            mScriptureAdapter.reloadAllChild(this);
            // A successful batch in edit mode returns to normal mode. A failed batch, or one
            // finishing outside edit mode, only redraws the rows and leaves the mode unchanged.
            if (success && ScriptureAdapterState.EDIT.equals(mScriptureAdapter.getState())) {
                if (mPresenter != null) {
                    mPresenter.changeState(ScriptureAdapterState.NORMAL);
                }
            } else {
                mScriptureAdapter.notifyDataSetChanged();
            }
        }
        // The network toast appears only when the batch failed and the device is offline; other
        // failures show nothing.
        if (!success && mContext != null && !NetworkUtils.isOnline(mContext)) {
            Toast.makeText(mContext , mContext.getString(R.string.sErrorNetworkNotAvailable), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each return to the screen, once the views exist, the category is reloaded, edit mode
        // is left and every row is refreshed from storage.
        if (mScriptureAdapter != null) {
            if (mPresenter != null) {
                mPresenter.reloadCategory();
                mPresenter.changeState(ScriptureAdapterState.NORMAL);
            }
            mScriptureAdapter.reloadAllChild(this);
        }
    }

    @Override
    public ScriptureAdapterState getCurrentState() {
        // Returns null until initViewAtLaunch has built the adapter.
        if (mScriptureAdapter != null) {
            return mScriptureAdapter.getState();
        }
        return null;
    }

    private void confirmDownload(final long totalSize, final Runnable acceptRunnable) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(R.string.downloadst);
        // The message wraps the size, formatted by MyUtil.humanReadableByteCount, between two
        // string resources.
        builder.setMessage(mContext.getResources().getString(R.string.downloads) + MyUtil.humanReadableByteCount(totalSize, true) + mContext.getResources().getString(R.string.downloads2));
        builder.setPositiveButton(mContext.getResources().getString(R.string.download), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Connectivity is checked when Download is tapped, not when the dialog opens. If
                // the device is offline, a toast shows and the runnable never runs, and the dialog
                // closes in both cases.
                if (NetworkUtils.isOnline(mContext)) {
                    if (acceptRunnable != null) {
                        acceptRunnable.run();
                    }
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.sErrorNetworkNotAvailable), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
