/*
 * Screen listing favorite categories, with a search box that filters the list. onViewCreated binds
 * the views, builds the presenter and attaches it; attaching calls back into initViewAtLaunch to
 * set the layout manager and the search listener. On every onResume the presenter reloads and
 * calls showFavorites, which builds a new adapter with the current search text. A row click opens
 * ScripturesActivity for that category, and the continue button goes to
 * ScriptureCategoryFactory.playLatestScripture. The presenter is detached in onDestroy.
 */
package legato.com.ui.favorites;

import android.content.Context;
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
import legato.com.datas.objects.ScriptureCategory;
import legato.com.db.DatabaseHelper;
import legato.com.factory.ScriptureCategoryFactory;
import legato.com.fragment.BaseFrag;
import legato.com.pom.R;
import legato.com.ui.scriptures.ScripturesActivity;

public class FavoriteCategoryFragment extends BaseFrag implements FavoriteBooksMvpView, FavoriteBookAdapter.Callback {

    public static FavoriteCategoryFragment newInstance() {
        // The arguments bundle stays empty; the fragment reads nothing from it.
        Bundle args = new Bundle();

        FavoriteCategoryFragment fragment = new FavoriteCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @BindView(R.id.categoryRcv)
    RecyclerView mCategoryRcv;

    @BindView(R.id.search)
    EditText search;

    private FavoriteBookAdapter mAdapter;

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
                // Every edit refilters. Edits made before the first load change nothing here
                // because mAdapter is still null; that load applies them.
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
        // Binding must come before onAttach, because onAttach calls initViewAtLaunch, which uses
        // mCategoryRcv and search.
        ButterKnife.bind(this, view);
        Context context = requireContext();
        // A new presenter and model are created each time the view is created, using the database
        // singleton and this context.
        mPresenter = new FavoriteCategoryPresenter(DatabaseHelper.getInstance(context), new PrefsHelper(context), context);
        mPresenter.onAttach(this);

    }

    private void search(String kw) {
        if (mAdapter != null) {
            mAdapter.setFilter(kw);
        }
    }

    private FavoriteBooksMvpPresenter mPresenter;

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means favorites changed on another screen show up when the
        // user comes back.
        if (mPresenter != null) {
            mPresenter.loadFavorites();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDetach();
        }

    }


    @Override
    public void initViewAtLaunch() {

        // This runs inside mPresenter.onAttach, so it depends on the bind in onViewCreated having
        // already happened.
        mCategoryRcv.setLayoutManager(new LinearLayoutManager(requireContext()));

        if (search != null) {
            search.addTextChangedListener(initSearchWatch());
        }
    }

    @Override
    public void showFavorites(List<ScriptureCategory> favorites) {
        // The adapter is replaced on every load, and mAdapter always points at the current one, so
        // search() filters the list that is on screen.
        mAdapter = new FavoriteBookAdapter(favorites, this);
        // The new adapter takes the keyword still in the search field.
        mAdapter.setFilter(search.getText().toString());
        mCategoryRcv.setAdapter(mAdapter);
    }


    private void openCategory(ScriptureCategory category) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, ScripturesActivity.class);
            // The category id travels under the literal key "extraId".
            intent.putExtra("extraId", category.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onCategoryClicked(ScriptureCategory category) {
        // Row clicks open a category only while a presenter exists; the continue path below has no
        // such check.
        if (mPresenter != null) {
            openCategory(category);
        }
    }

    @Override
    public void onContinuePlayedClicked(ScriptureCategory category) {
        // The category and the current activity are handed to the factory, which does the playback
        // work.
        ScriptureCategoryFactory.playLatestScripture(category,getActivity());

    }
}
