/*
 * Screen listing the downloaded scriptures of one category, driven by a presenter over the shared
 * DatabaseHelper. onCreate binds the views, builds the presenter and reads the category id from
 * the intent. A missing id finishes the activity; otherwise the presenter is attached with that
 * id. The presenter calls back through the MvpView methods to fill the header, the list and the
 * bottom buttons, and onResume asks it to reload the list each time. The two bottom buttons change
 * meaning with the adapter state: in NORMAL they download more and continue the last played item,
 * and in EDIT they toggle select-all and delete the selection after confirmation.
 */
package legato.com.ui.downloadCategoryDetail;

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
import legato.com.datas.enums.ScriptureAdapterState;
import legato.com.datas.objects.ScriptureChild;
import legato.com.db.DatabaseHelper;
import legato.com.factory.ScriptureFactory;
import legato.com.pom.BaseActivity;
import legato.com.pom.R;
import legato.com.ui.scriptures.ScripturesActivity;

/**
 * {@link DownloadedCategoryDetailActivity} class: hiển thị chi tiết đã tải xuống theo thể loại / thư mục.
 *
 * {@link DownloadedCategoryDetailPresenter}            Presenter đã Tải xuống Chi tiết Thư mục
 * {@link DownloadedScriptureAdapter}                   Kinh sách Adapter cho Danh sách đã Tải xuống
 *
 */

public class DownloadedCategoryDetailActivity extends BaseActivity implements DownloadedCategoryDetailMvpView, DownloadedScriptureAdapter.Callback{
    /**
     * This key differs from ScriptureDetailActivity's "categoryId".
     * openScriptures(long) also passes its id under this key.
     */
    public static final String EXTRA_CATEGORY_ID = "extraId";
    @BindView(R.id.categoryNameTv)
    TextView mCategoryNameTv;
    @BindView(R.id.categoryPreviewIv)
    ImageView mPreviewIv;
    @BindView(R.id.categoryBookNameTv)
    TextView mBookTv;
    @BindView(R.id.scriptureCategoryRcv)
    RecyclerView mScriptureRcv;
    @BindView(R.id.editTv)
    TextView mEditTv;
    @BindView(R.id.icBack)
    ImageView icBack;

    @BindView(R.id.supportAction)
    View mBottomActionV;
    @BindView(R.id.leftAction)
    Button mLeftActionBtn;
    @BindView(R.id.rightAction)
    Button mRightAction;

    private DownloadedScriptureAdapter mAdapter;
    private DownloadedCategoryDetailMvpPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_category_detail);
        ButterKnife.bind(this);
        // The presenter is created before parseData because parseData attaches it.
        mPresenter = new DownloadedCategoryDetailPresenter(DatabaseHelper.getInstance(this),this);
        // Without a usable id the activity finishes and onAttach is never called.
        if (!parseData()){
            finish();
        }
    }

    @Override
    public void initViewAtLaunch() {
        icBack.setOnClickListener(view -> onBackPressed());
        configureRcv();
        mLeftActionBtn.setText(R.string.download_more);
        // The right label is cleared here; showNormalState later fills it with the continue text
        // and the item name.
        mRightAction.setText("");
        // The layout listener waits until the bottom bar has been measured, so the list padding
        // can use the bar's real height.
        mBottomActionV.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalViewListener);
    }

    private void configureRcv() {
        mAdapter = new DownloadedScriptureAdapter(this);
        mScriptureRcv.setLayoutManager(new LinearLayoutManager(this));
        mScriptureRcv.setAdapter(mAdapter);
    }

    @OnClick(R.id.editTv)
    public void onEditClicked() {
        mPresenter.onEditClicked();
    }

    @OnClick(R.id.leftAction)
    public void onDownloadMoreClicked() {
        // In edit mode the left button toggles the selection instead of downloading: with
        // everything selected it clears the selection, otherwise it selects all.
        if (mAdapter != null && mAdapter.isEditingState()) {
            if (mAdapter.isSelectedAll()){
                mAdapter.unSelectedAll();
            }else{
                mAdapter.selectAllScripture();
            }

            return;
        }
        mPresenter.downloadMore();
    }

    @OnClick(R.id.rightAction)
    public void onRightActionClicked() {
        // In edit mode the right button deletes. With nothing selected it does nothing, and it
        // returns either way, so continue never fires while editing.
        if (mAdapter != null && mAdapter.isEditingState()) {
            // If it is delete state
            final List<Scripture> scriptures = mAdapter.getSelectedChild();
            if (scriptures != null && !scriptures.isEmpty()) {
                confirmDelete(new Runnable() {
                    @Override
                    public void run() {
                        // After the delete, onEditClicked is called again to switch the page state
                        // back, as a tap on the edit button would.
                        if (mPresenter != null) {
                            mPresenter.deleteScriptures(scriptures);
                            mPresenter.onEditClicked();
                        }
                    }
                });
            }
            return;
        }
        if (mPresenter != null) {
            mPresenter.onContinueClicked();
        }
    }

    private boolean parseData() {
        Intent intent = getIntent();
        // A missing intent and a missing extra both give -1, which the check below treats as no
        // category.
        long categoryId = intent != null ? intent.getLongExtra(EXTRA_CATEGORY_ID, -1) : -1;
        if (categoryId != -1) {
            mPresenter.onAttach(this, categoryId);
            return true;
        }
        return false;
    }

    private void confirmDelete(final Runnable acceptRunnable) {
        // The runnable runs only from the positive button, before the dialog is dismissed; cancel
        // only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(getString(R.string.delete_scriptures));
        builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (acceptRunnable != null) {
                    acceptRunnable.run();
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Phương thức phát kinh sách.
     *
     * @param scripture
     */
    private void navigateToScriptureDetail(Scripture scripture) {
        // List taps and presenter requests both end here and hand playback to ScriptureFactory.
        ScriptureFactory.playScripture(scripture,this);
    }

    @Override
    public void showCategoryName(String name) {
        // A null or empty name leaves the text the view already shows.
        if (!TextUtils.isEmpty(name)) {
            mCategoryNameTv.setText(name);
        }
    }

    @Override
    public ScriptureAdapterState getState() {
        // Before configureRcv has created the adapter, the state is reported as NORMAL.
        if (mAdapter != null) {
            return mAdapter.getState();
        }
        return ScriptureAdapterState.NORMAL;
    }

    @Override
    public void showEditState() {
        // updateActions sets labels that are set again below. The step that matters is disabling
        // delete until onNumOfSelectChanged reports a selection.
        updateActions(ScriptureAdapterState.EDIT);
        mEditTv.setText(R.string.cancel);
        if (mAdapter != null) {
            mAdapter.setState(ScriptureAdapterState.EDIT);
        }
        if (mLeftActionBtn != null){
            mLeftActionBtn.setText(getString(R.string.select_all));
        }
        if (mRightAction != null){
            mRightAction.setEnabled(false);
            mRightAction.setText(getString(R.string.delete));
        }
    }

    @Override
    public void showNormalState(String scriptureName) {
        updateActions(ScriptureAdapterState.NORMAL);
        mEditTv.setText(R.string.edit);
        if (mAdapter != null) {
            mAdapter.setState(ScriptureAdapterState.NORMAL);
        }
        if (mLeftActionBtn != null){
            mLeftActionBtn.setText(getString(R.string.download_more));
        }
        if (mRightAction != null){
            mRightAction.setEnabled(true);
            // Locale.ENGLISH keeps the format fixed. The label is the continue text followed
            // directly by the name with no separator, so text "Continue " and name "Part 2" give
            // "Continue Part 2".
            String title = String.format(Locale.ENGLISH, "%s%s", getString(R.string.continue_watch),scriptureName);
            mRightAction.setText(title);
        }
    }

    @Override
    public void openScriptures(long id) {
        Intent intent = new Intent(this, ScripturesActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, id);
        startActivity(intent);
    }

    @Override
    public void playScripture(Scripture scriptureChild) {
        navigateToScriptureDetail(scriptureChild);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null){
            // The list reloads on every resume, so it reflects storage changes made while another
            // screen was in front.
            mPresenter.loadDownloadedScriptures();
        }
    }

    /**
     * Phương thức để hiển thị kinh sách đã tải xuống.
     * @see DownloadedScriptureAdapter
     *
     * @param scriptures
     * @param lastPlayId
     */
    @Override
    public void showDownloadedScriptures(List<ScriptureChild> scriptures, long lastPlayId) {
        if (mAdapter != null) {
            // The last-played id is set before the data, so the rebind from notifyDataSetChanged
            // sees both.
            mAdapter.setLastPlayId(lastPlayId);
            mAdapter.setData(scriptures);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showBookInfo(String bookName, String backgroundUrl) {
        if (!TextUtils.isEmpty(backgroundUrl)) {
            // Glide loads in the background and center-crops into the preview; a blank URL keeps
            // the previous image.
            Glide.with(this)
                    .load(backgroundUrl)
                    .apply(new RequestOptions().centerCrop())
                    .into(mPreviewIv);
        }
        if (!TextUtils.isEmpty(bookName)) {
            mBookTv.setText(bookName);
        }
    }

    /**
     * Phương thức cập nhật trạng thái trang
     * NORMAL / EDIT
     *
     * @param scriptureAdapterState
     */
    private void updateActions(ScriptureAdapterState scriptureAdapterState) {
        // Any state other than EDIT falls to default and restores the normal labels. In normal
        // mode showNormalState then overwrites the right label with the name appended.
        switch (scriptureAdapterState) {
            case EDIT:
                mLeftActionBtn.setText(getString(R.string.select_all));
                mRightAction.setText(getString(R.string.delete));
                break;
            default:
                mLeftActionBtn.setText(getString(R.string.download_more));
                mRightAction.setText(R.string.continue_watch);
                break;
        }
    }

    @Override
    public void onScriptureClicked(ScriptureChild child) {
        navigateToScriptureDetail(child);
    }

    /**
     * {@link DownloadedCategoryDetailActivity#onNumOfSelectChanged(int)} Phương thức cập nhật số kinh sách đã chọn.
     */
    @Override
    public void onNumOfSelectChanged(int numberOfSelected) {
        if (mLeftActionBtn != null){
            // Every change in the count resets the left button to select-all; onSelectedAll is
            // what switches it to unselect-all.
            mLeftActionBtn.setText(R.string.select_all);
        }
        if (mRightAction != null){
            // Delete is enabled only when at least one item is selected. With 3 selected the label
            // is the delete text plus " (3)"; with 0 it is the bare delete text.
            mRightAction.setEnabled(numberOfSelected > 0);
            String title = getString(R.string.delete);
            if (numberOfSelected > 0) {
                title += String.format(Locale.ENGLISH, " (%d)", numberOfSelected);
            }
            mRightAction.setText(title);
        }
    }

    @Override
    public void onSelectedAll() {
        if (mLeftActionBtn != null) {
            mLeftActionBtn.setText(R.string.unselected_all);
        }
    }

    /**
     * Runs once. It pads the list with spacingS at the top and the bottom bar's height at the
     * bottom, then unregisters itself so later layouts leave the padding alone.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalViewListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (mBottomActionV == null) {
                return;
            }
            if (mScriptureRcv != null) {
                int vSpacing = (int) getResources().getDimension(R.dimen.spacingS);
                int bottomSpacing = mBottomActionV.getHeight();
                mScriptureRcv.setPadding(0, vSpacing, 0, bottomSpacing);
            }
            mBottomActionV.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(mGlobalViewListener);
        }
    };
}
