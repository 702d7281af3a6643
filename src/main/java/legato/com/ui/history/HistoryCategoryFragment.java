/*
 * Shows the history of played scripture categories in a RecyclerView, split into a view and a
 * presenter. onViewCreated binds the views, then builds and attaches a presenter over the database
 * helper, preferences and context; the presenter drives the list through initViewAtLaunch and
 * showHistory. Every onResume asks the presenter to load the history again, and onDestroy detaches
 * it. A row's continue action is sent back here and plays that category's latest scripture.
 */
package legato.com.ui.history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import legato.com.Setting.PrefsHelper;
import legato.com.datas.objects.ScriptureCategory;
import legato.com.db.DatabaseHelper;
import legato.com.factory.ScriptureCategoryFactory;
import legato.com.fragment.BaseFrag;
import legato.com.pom.R;

/**
 * Lists the played categories grouped by how long ago they were played.
 */
public class HistoryCategoryFragment extends BaseFrag implements HistoryCategoryMvpView, HistoryCategoryAdapter.Callback {

    /**
     * The bundle is empty; the shown fragment reads no arguments from it.
     */
    public static HistoryCategoryFragment newInstance() {
        Bundle args = new Bundle();

        HistoryCategoryFragment fragment = new HistoryCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.historyRcv)
    RecyclerView mHistoryRcv;

    private HistoryCategoryMvpPresenter mPresenter;
    private HistoryCategoryAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before onAttach, which calls initViewAtLaunch.
        ButterKnife.bind(this, view);
        Context context = requireContext();
        // The presenter gets the shared DatabaseHelper instance for this context and a new
        // PrefsHelper over the same context.
        mPresenter = new HistoryCategoryPresenter(DatabaseHelper.getInstance(context), new PrefsHelper(context), context);
        mPresenter.onAttach(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Reloaded on every resume, so categories played on other screens appear.
            mPresenter.loadHistory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter stays attached while the view is destroyed and rebuilt, and is
            // detached only when the fragment itself is destroyed.
            mPresenter.onDetach();
        }
    }

    @Override
    public void initViewAtLaunch() {
        // showHistory uses mAdapter, so this setup must already have run when the presenter first
        // delivers data.
        mHistoryRcv.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new HistoryCategoryAdapter(this);
        mHistoryRcv.setAdapter(mAdapter);
    }

    @Override
    public void showHistory(List<ScriptureCategory> categories) {
        // setData does not notify by itself.
        mAdapter.setData(categories);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onContinuePlayCategory(ScriptureCategory category) {
        // This is the adapter's callback; the category goes to ScriptureCategoryFactory together
        // with the hosting activity.
        ScriptureCategoryFactory.playLatestScripture(category, getActivity());
    }
}
