/*
 * Hosts the downloaded-categories list with a search box and an edit mode for deleting.
 * onViewCreated builds the presenter, whose onAttach calls back into initViewAtLaunch, and each
 * onResume reloads through the presenter, which hands the list to showDownloadedCategories.
 * Adapter events go two ways: selection counts and select-all go to the host Callback, and row
 * taps go to the presenter, which comes back through openDownloadDetailCategory. The host drives
 * edit mode through changeState, selectAll and deleteSelected, and deleteSelected asks for
 * confirmation before the presenter deletes.
 */
package legato.com.ui.downloadedCategories;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import legato.com.Setting.PrefsHelper;
import legato.com.datas.enums.ScriptureAdapterState;
import legato.com.datas.objects.ScriptureCategory;
import legato.com.db.DatabaseHelper;
import legato.com.factory.ScriptureCategoryFactory;
import legato.com.fragment.BaseFrag;
import legato.com.pom.R;
import legato.com.pom.TabsFragment;
import legato.com.ui.downloadCategoryDetail.DownloadedCategoryDetailActivity;

public class DownloadedCategoryFragment extends BaseFrag implements DownloadedCategoryMvpView, DownloadedCategoryAdapter.Callback {

    @BindView(R.id.categoryRcv)
    RecyclerView mCategoriesRcv;

    @BindView(R.id.search)
    EditText search;

    /**
     * Set by newInstance, or looked up from the tabs fragment in onViewCreated when the system
     * recreated the fragment without it.
     */
    private Callback mCallback;
    private DownloadedCategoryMvpPresenter mPresenter;
    /**
     * Created on the first load and then reused, so later loads only swap its data and keep its
     * mode and selection.
     */
    private DownloadedCategoryAdapter mAdapter;

    public interface Callback {
        void onNumOfSelectChanged(int num);
        void onSelectedAllCategories();
        void showSupportActionView();
        void hideSupportActionView();
    }

    /**
     * The callback lives only in this field and the arguments stay empty, so a fragment the system
     * recreates from saved state takes the tabs fragment again when its view is created.
     */
    public static DownloadedCategoryFragment newInstance(Callback cb) {
        Bundle args = new Bundle();

        DownloadedCategoryFragment fragment = new DownloadedCategoryFragment();
        fragment.mCallback = cb;
        fragment.setArguments(args);

        return fragment;
    }

    private TextWatcher initSearchWatch() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter runs after every edit of the text, and edits made before the first
                // load are ignored because no adapter exists yet.
                search(s.toString());
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite_book, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        // Must run before anything reports to the host, because onNumOfSelectChanged below uses
        // mCallback without a null check.
        if (mCallback == null) {
            mCallback = TabsFragment.gettabfragment();
        }

        Context ctx = requireContext();

        // A new presenter is built for each created view, and attaching it immediately sets up the
        // list through initViewAtLaunch.
        mPresenter = new DownloadedCategoryPresenter(DatabaseHelper.getInstance(ctx), new PrefsHelper(ctx), ctx);
        mPresenter.onAttach(this);

        search.addTextChangedListener(initSearchWatch());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume picks up downloads or deletions made while another screen was
        // showing.
        if (mPresenter != null) {
            mPresenter.loadDownloadedCategories();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaching happens only when the fragment itself is destroyed, not when its view is.
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

    @Override
    public void initViewAtLaunch() {
        mCategoriesRcv.setLayoutManager(new LinearLayoutManager(requireContext()));
        // A view created again for the same fragment shows the adapter it already has.
        mCategoriesRcv.setAdapter(mAdapter);
    }

    @Override
    public void showDownloadedCategories(List<ScriptureCategory> categories) {
        // The first load binds the new adapter to the list; later loads pass the data to the
        // existing adapter so its edit state survives.
        if (mAdapter == null) {
            DownloadedCategoryAdapter adapter = new DownloadedCategoryAdapter(categories, this);
            mCategoriesRcv.setAdapter(adapter);
            mAdapter = adapter;
        } else {
            mAdapter.setData(categories);
        }
    }

    @Override
    public void openDownloadDetailCategory(ScriptureCategory category) {
        Activity activity = getActivity();
        if (activity == null || category == null) {
            return;
        }

        Intent intent = new Intent(activity, DownloadedCategoryDetailActivity.class);
        // The detail screen gets only the category id, under the key "extraId".
        intent.putExtra("extraId", category.getId());
        activity.startActivity(intent);
    }

    @Override
    public void onContinuePlay(ScriptureCategory category) {
        // The activity can be gone if the fragment is detached, in which case nothing is played.
        if (getActivity() != null)
            ScriptureCategoryFactory.playLatestScripture(category, getActivity());
    }

    @Override
    public void onNumOfSelectChanged(int num) {
        // Assumes mCallback was set by newInstance or onViewCreated.
        mCallback.onNumOfSelectChanged(num);
    }

    @Override
    public void onSelectCategory(ScriptureCategory category) {
        if (mPresenter != null) {
            mPresenter.openDownloadCategory(category);
        }
    }

    @Override
    public void onSelectedAll() {
        if (mCallback != null) {
            mCallback.onSelectedAllCategories();
        }
    }

    private void search(String text) {
        if (mAdapter != null) {
            mAdapter.setFilter(text);
        }
    }

    /**
     * Acts as a toggle: when every visible row is already selected it clears the selection,
     * otherwise it selects every visible row.
     */
    public void selectAll() {
        if (mAdapter != null) {

            if (mAdapter.isSelectedAll()) {
                mAdapter.unSelectAll();
            } else {
                mAdapter.selectedAll();
            }
        }
    }

    public void deleteSelected() {
        if (mPresenter == null || mAdapter == null) {
            return;
        }

        // Checked up front so that no dialog appears when nothing is selected.
        List<ScriptureCategory> selectedCategories = mAdapter.getSelectedCategories();
        if (selectedCategories == null || selectedCategories.isEmpty()) {
            return;
        }

        confirmDelete(new Runnable() {
            @Override
            public void run() {
                // The selection is read again when the user confirms, then cleared with a zero
                // count before the mode changes.
                mPresenter.deleteCategories(mAdapter.getSelectedCategories());
                mAdapter.updateSelectedCategories();

                // Flips the current mode, so when called from edit mode the list returns to normal
                // and the action view is hidden.
                changeState();
            }
        });
    }

    /**
     * Does nothing when the fragment has no activity; the runnable runs only on the positive
     * button, and cancel just closes the dialog.
     */
    private void confirmDelete(final Runnable acceptRunnable) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(getString(R.string.delete_scriptures));
        builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (acceptRunnable != null) {
                    acceptRunnable.run();
                }

                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void changeState() {
        if (mAdapter != null) {

            // With no adapter the mode cannot be read, so nothing changes and the host is not
            // told.
            if (ScriptureAdapterState.NORMAL == mAdapter.getState()) {
                changeState(ScriptureAdapterState.EDIT);
            } else {
                changeState(ScriptureAdapterState.NORMAL);
            }
        }
    }

    public void changeState(ScriptureAdapterState state) {
        if (mAdapter != null) {
            mAdapter.setState(state);
        }

        if (mCallback == null) {
            return;
        }

        // Entering EDIT shows the action view with a count of zero; every other state, NORMAL
        // included, falls to the default and hides it.
        switch (state) {
            case EDIT:
                mCallback.showSupportActionView();
                mCallback.onNumOfSelectChanged(0);

                break;
            default:
                mCallback.hideSupportActionView();

                break;
        }
    }
}
