/*
 * Shows scripture books in a horizontal DiscreteScrollView with a search box, and acts as the view
 * side of an MVP pair. onViewCreated binds the views, builds a ScriptureBooksPresenter over the
 * shared DatabaseHelper and attaches this fragment to it. The ScriptureBooksMvpView methods below
 * are the calls that presenter can make. showScriptureBooks creates a new adapter each time.
 * Typing in the search box filters through that adapter and recounts the total. Choosing a book
 * opens ScriptureCategoryActivity with the book's id, and displayInbox passes control to the host
 * through Callback.
 */
package legato.com.ui.scripturesBook;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.List;
import java.util.Locale;

import legato.com.Setting.Prefs;
import legato.com.datas.objects.ScriptureBook;
import legato.com.db.DatabaseHelper;
import legato.com.fragment.BaseFrag;
import legato.com.network.NetworkUtils;
import legato.com.pom.MainActivity;
import legato.com.pom.R;
import legato.com.pom.TabsFragment;
import legato.com.ui.scriptureCategories.ScriptureCategoryActivity;
import legato.com.utils.AppUtils;

public class ScriptureBooksFragment extends BaseFrag implements ScriptureBooksMvpView,
        DiscreteScrollView.ScrollListener, ScriptureBookAdapter.Callback {

    /**
     * Created in onViewCreated and detached in onDestroy.
     */
    private ScriptureBooksMvpPresenter mPresenter;
    private ScriptureBookAdapter mAdapter;
    /**
     * Set by newInstance, or taken from TabsFragment in onViewCreated; displayInbox does nothing
     * while it is null.
     */
    private Callback mCallback;

    @BindView(R.id.scriptureBookRcv)
    DiscreteScrollView mBookRcv;

    @BindView(R.id.countTv)
    TextView mCountTv;

    @BindView(R.id.totalTv)
    TextView mTotalTv;

    @BindView(R.id.search)
    EditText search;

    /**
     * Only afterTextChanged acts. It passes the whole current text to search after every edit.
     */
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
                search(s.toString());
            }
        };
    }

    public static ScriptureBooksFragment newInstance(Callback callback) {
        Bundle args = new Bundle();

        ScriptureBooksFragment fragment = new ScriptureBooksFragment();
        // The callback lives in a field, not in the arguments bundle. A fragment recreated by the
        // system takes the tabs fragment again when its view is created.
        fragment.mCallback = callback;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_scripture_book, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        if (mCallback == null)
            mCallback = TabsFragment.gettabfragment();

        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(requireContext());
        // Views are bound before onAttach, so any view method the presenter calls from onAttach
        // finds its fields already set.
        mPresenter = new ScriptureBooksPresenter(databaseHelper);
        mPresenter.onAttach(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment that is destroyed before its view was ever created.
        if (mPresenter != null)
            mPresenter.onDetach();
    }

    @Override
    public void initViewAtLaunch() {
        mBookRcv.setOrientation(DSVOrientation.HORIZONTAL);

        // Until showScriptureBooks creates an adapter, typing changes nothing, because search and
        // updateTotal both check for a null adapter.
        search.addTextChangedListener(initSearchWatch());
    }

    @Override
    public void showScriptureBooks(List<ScriptureBook> books) {
        // Each call replaces the adapter. The new one starts with no filter, whatever text the
        // search box holds.
        mAdapter = new ScriptureBookAdapter(books, this);

        mBookRcv.setAdapter(mAdapter);

        mBookRcv.setItemTransitionTimeMillis(150);
        // The centred item is drawn at full size and items away from the centre shrink, down to
        // 80%; switching items takes 150 ms.
        mBookRcv.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMinScale(0.8f)
                        .setMaxScale(1f)
                        .build());
        mBookRcv.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
                // The counter starts at 1, so adapter position 0 shows "1". The settled cell gets
                // the white border back after onScroll turned it grey.
                mCountTv.setText(String.valueOf(adapterPosition + 1));

                if (viewHolder instanceof ScriptureBookViewHolder)
                    ((ScriptureBookViewHolder) viewHolder).updateBackground(R.drawable.bg_white_border);
            }
        });
        mBookRcv.addScrollListener(this);

        updateTotal();
    }

    private void updateTotal() {
        if (mTotalTv != null && mAdapter != null)
            mTotalTv.setText(String.format(Locale.ENGLISH, " /%d", mAdapter.getItemCount()));
    }

    @Override
    public void openBook(ScriptureBook book) {
        final Activity activity = getActivity();
        if (activity != null && book != null) {
            final Intent intent = new Intent(activity, ScriptureCategoryActivity.class);
            // The book is identified only by its id, passed under the extra key "BOOK_ID".
            intent.putExtra("BOOK_ID", book.getId());
            activity.startActivity(intent);
        }
    }

    @Override
    public boolean isOnline() {
        final FragmentActivity activity = getActivity();
        // With no activity the result is false, so a detached fragment counts as offline.
        if (activity != null)
            return NetworkUtils.isOnline(activity);

        return false;
    }

    @Override
    public void showLoading() {
        final Activity activity = getActivity();

        // The loading dialog appears only when the host is MainActivity; any other host shows no
        // indicator.
        if (activity instanceof MainActivity)
            ((MainActivity) activity).startProgressDialog(activity.getString(R.string.loading));
    }

    @Override
    public Context getScreenContext() {
        // Returns null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void showUpdateDialog(boolean forced) {
        final FragmentActivity activity = getActivity();
        if (activity == null) return;

        if (forced) {
            // A forced update cannot be cancelled and has only a confirm button, which dismisses
            // the dialog and opens the update link.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setMessage(R.string.AppUpdateFound);
            builder.setTitle(R.string.app_name);
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    updateApp();
                }
            });

            builder.show();
        }

        // Only an update that is not forced gets the cancellable dialog.
        if (!forced) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(true);
            builder.setMessage(R.string.AppUpdateFound);
            builder.setTitle(R.string.app_name);
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    updateApp();
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    @Override
    public void hideLoading() {
        final FragmentActivity activity = getActivity();

        // Mirrors showLoading: only a MainActivity host has a dialog to close.
        if (activity instanceof MainActivity)
            ((MainActivity) activity).closeProgressDialog();
    }

    @Override
    public void alertNoNetwork() {
        final Context context = getContext();
        if (context != null)
            Toast.makeText(context, context.getString(R.string.sErrorNetworkNotAvailable), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void displayInbox() {
        // Hands off to the host through onApiLoaded.
        if (mCallback != null)
            mCallback.onApiLoaded();
    }

    private void updateApp() {
        final FragmentActivity activity = getActivity();
        // The update link comes from Prefs and opens in an external browser.
        if (activity != null)
            AppUtils.openExternalBrowser(activity, Prefs.getUpdateLink(activity));
    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, RecyclerView.ViewHolder currentHolder, RecyclerView.ViewHolder newHolder) {
        // While scrolling, both the cell that is leaving and the one arriving get the grey border;
        // onCurrentItemChanged later turns the settled cell white.
        if (currentHolder instanceof ScriptureBookViewHolder)
            ((ScriptureBookViewHolder) currentHolder).updateBackground(R.drawable.bg_grey_border);

        if (newHolder instanceof ScriptureBookViewHolder)
            ((ScriptureBookViewHolder) newHolder).updateBackground(R.drawable.bg_grey_border);
    }

    private void search(String filter) {
        if (mAdapter != null)
            mAdapter.setFilter(filter);

        // The total is recounted after filtering, so " /12" becomes " /4" when four books match.
        // The current-position counter is not updated here.
        updateTotal();
    }

    @Override
    public void onBookClicked(ScriptureBook scriptureBook) {
        // The adapter has already turned the position into a book; a null book opens nothing.
        if (scriptureBook != null)
            openBook(scriptureBook);
    }

    /**
     * Implemented by the host, which is told when displayInbox runs.
     */
    public interface Callback {
        void onApiLoaded();
    }
}
