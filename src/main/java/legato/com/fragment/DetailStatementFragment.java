/*
 * Shows a searchable list of statement details from StatementFactory, which opens in one of three
 * ways: as the full list, scrolled to one highlighted statement, or as one statement's full text
 * in a detail panel that hides the list. Each factory method stores at most one argument, and
 * onViewCreated builds the search box and RecyclerView before parseArguments, then loads the list
 * and applies the scroll or detail mode. While started, it listens on EventBus for DataUpdateEvent
 * and reruns the current search and the same mode. A row's share button asks FirebaseLinkProvider
 * for a link and opens a system chooser with the statement text and that link.
 */
package legato.com.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import legato.com.Setting.Setting;
import legato.com.adapter.DetailStatAdapter;
import legato.com.datas.Constance;
import legato.com.datas.objects.StatementDetail;
import legato.com.events.DataUpdateEvent;
import legato.com.factory.StatementFactory;
import legato.com.pom.MainActivity;
import legato.com.pom.R;
import legato.com.tools.FirebaseLinkProvider;
import legato.com.viewholder.DetailStatVieHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailStatementFragment extends BaseFrag implements BaseFragment {

    /**
     * Argument keys; parseArguments reads all three with -1 as the default, so a key that was not
     * set leaves its mode off.
     */
    private static final String EXTRA_ID = "extraStatementId";
    private static final String EXTRA_CATEGORIES = "extraCategoryIndex";
    private static final String EXTRA_DETAIL_ID = "extraDetailStatementId";

    @BindView(R.id.stateRcv)
    RecyclerView mStatRcv;
    @BindView(R.id.detailRootV) View detailRootV;
    @BindView(R.id.rl_search) View searchRootV;
    @BindView(R.id.search) EditText search;
    @BindView(R.id.stateDayTv) TextView stateTv;

    Context mContext;

    View rootView;

    private DetailStatAdapter mStatAdapter;
    private List<StatementDetail> mStats;

    /**
     * A value of -1 means not set. A scroll id of 0 or more selects scroll-and-highlight mode, and
     * a detail id of 0 or more selects detail mode; scroll mode wins if both are set, because it
     * is checked first.
     */
    private int mCategoryPosition = -1;
    private long mScrollStatementId = -1;
    private long mDetailStatementId = -1;

    public DetailStatementFragment() {}


    /*
    * Empty Constructor. Will show a list of all statements
    * */
    public static DetailStatementFragment newInstance() {
        // With no arguments all three mode fields stay -1, so the full list shows with no
        // highlight.
        return new DetailStatementFragment();
    }

    /*
    * Constructor with statement id. Will show a scroll point to
    * a specify statement.
    * */
    public static DetailStatementFragment newInstance(long statementId) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_ID, statementId);

        DetailStatementFragment fragment = new DetailStatementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens in detail mode: the search bar and list are hidden and only this statement's text is
     * shown until Show more is tapped.
     */
    public static DetailStatementFragment newInstanceDetail(long statementId) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_DETAIL_ID, statementId);

        DetailStatementFragment fragment = new DetailStatementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /*
    * Constructor with category index, used for sharing and screen tracking.
    * */
    public static DetailStatementFragment newInstanceCategories(int categories) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_CATEGORIES, categories);

        DetailStatementFragment fragment = new DetailStatementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflater is cloned with a theme built from Setting.currentFont, so the inflated
        // layout takes on that font style.
        LayoutInflater localLayoutInflater = inflater.cloneInContext(
                new ContextThemeWrapper(getActivity(), Setting.currentFont)
        );
        rootView = localLayoutInflater.inflate(R.layout.detail_stat, container, false);

        ButterKnife.bind(this, rootView);

        // Every query, toast and share intent goes through mContext, which is set only once the
        // view has been created.
        mContext = getActivity();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: configureRcv creates mStats and the adapter that loadStatementDetails
        // fills, and parseArguments must run before the mode checks below.
        initSearchEd();

        configureRcv();
        parseArguments();
        setUpActionBar();

        loadStatementDetails();
        if(mScrollStatementId >= 0) {
            scrollToSpecificId(mScrollStatementId);
        } else if(mDetailStatementId >= 0) {
            loadDetail(mDetailStatementId);
        }

    }

    private void loadDetail(long statId) {
        updateDetailAppearance(true);
        stateTv.setText("\n\n" + StatementFactory.queryStatementContent(mContext, statId));
    }

    @OnClick(R.id.btnShowMore)
    public void onShowMore() {
        // Clearing the id stops a later DataUpdateEvent from reopening the detail panel.
        mDetailStatementId = -1;
        updateDetailAppearance(false);
    }

    /**
     * One flag drives three views: when the detail panel is visible, the search bar and list are
     * gone, and the reverse.
     */
    public void updateDetailAppearance(boolean isShowDetail) {
        detailRootV.setVisibility(isShowDetail ? View.VISIBLE : View.GONE);
        searchRootV.setVisibility(isShowDetail ? View.GONE : View.VISIBLE);
        mStatRcv.setVisibility(isShowDetail ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means update events arrive only while
        // the fragment is started. The isRegistered checks stop a second registration or an
        // unregister call when the fragment is not registered.
        registerEventBus();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the handler can change views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDataUpdateEvent(DataUpdateEvent event) {
        if(event != null) {
            // The search box's text, if any, still filters the reloaded list.
            search(search.getText().toString());
            if(mScrollStatementId >= 0) {
                scrollToSpecificId(mScrollStatementId);
            } else if(mDetailStatementId >= 0) {
                loadDetail(mDetailStatementId);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        unRegisterEventBus();
    }

    private void registerEventBus() {
        EventBus eventBus = EventBus.getDefault();
        if(eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }
    private void unRegisterEventBus() {
        EventBus eventBus = EventBus.getDefault();
        if(eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    /**
     * Searches the list in order for the first row with this statement id. If no row matches, the
     * position stays 0, so the first row is highlighted. Example: for ids [7, 12, 30] and statId
     * 12, the position is 1.
     */
    private void scrollToSpecificId(long statId) {
        if(mStats == null) {
            return;
        }

        int scrollPosition = 0;
        for(int i = 0; i < mStats.size(); i++) {
            StatementDetail item = mStats.get(i);
            if(item != null && item.getStatementId() == statId) {
                scrollPosition = i;
                break;
            }
        }

        if(mStatAdapter != null) {
            mStatAdapter.setHighLightPosition(scrollPosition);
        }
        // With an empty list the position is 0 and the count is 0, so this check skips the notify
        // and the scroll.
        if(mStatAdapter != null && scrollPosition < mStatAdapter.getItemCount()) {
            mStatAdapter.notifyItemChanged(scrollPosition);
            mStatRcv.scrollToPosition(scrollPosition);
        }

    }

    private void parseArguments() {
        Bundle args = getArguments();
        if(args != null){
            mCategoryPosition = args.getInt(EXTRA_CATEGORIES, -1);
            mScrollStatementId = args.getLong(EXTRA_ID, -1);
            mDetailStatementId = args.getLong(EXTRA_DETAIL_ID, -1);
        }
    }

    /**
     * Every edit replaces the list contents through search, so the list always reflects the
     * current text.
     */
    private void initSearchEd() {
        search.addTextChangedListener(new TextWatcher() {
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
        });
    }

    private void configureRcv() {
        // search and loadStatementDetails refill this same list object in place with clear and
        // addAll, then notify the adapter.
        mStats = new ArrayList<>();
        mStatAdapter = new DetailStatAdapter(mStats, new DetailStatVieHolder.Callback() {
            @Override
            public void onShareClicked(int position) {
                // Positions outside the current list are ignored, for example a tap that arrives
                // after a refresh has shrunk the list.
                if(mStats == null || position < 0 || position >= mStats.size()) {
                    return;
                }
                StatementDetail detail = mStats.get(position);
                share(detail);
            }
        });

        mStatRcv.setLayoutManager(new LinearLayoutManager(getContext()));
                mStatRcv.setAdapter(mStatAdapter);
    }

    private void share(final StatementDetail detail) {
        FragmentActivity activity = getActivity();
        // Sharing runs only when the host is MainActivity, which owns the progress dialog; under
        // any other host the tap does nothing.
        if(activity instanceof  MainActivity) {
            ((MainActivity)activity).startProgressDialog(getString(R.string.preparing_sharing_link));

            String prefix = FirebaseLinkProvider.getShareLink(detail.getStatementId(), mContext );
            // The category name passed here is empty unless the fragment was made with a valid
            // category index.
            FirebaseLinkProvider.getDynamicStatementLink(prefix, getSelectCategory(), detail.getContent(), mContext, new FirebaseLinkProvider.Callback() {
                @Override
                public void onGenerateLinkSuccess(Uri uri) {
                    // A null URI is treated as a failure, so in every outcome the dialog is closed
                    // before the chooser or the toast appears.
                    if(uri == null) {
                        onGenerateLinkFailed();
                    } else {
                        hideProcessDialog();
                        String shareLink = uri.toString();
                        callShareIntent(detail.getContent(), shareLink);
                    }
                }

                @Override
                public void onGenerateLinkFailed() {
                    hideProcessDialog();
                    alertGenerateLinkFailed();
                }
            });
        }
    }

    private void callShareIntent(String content, String shareLink) {
        if(mContext == null) {
            return;
        }
        // The shared text is the content, a newline, then the link; Locale.ENGLISH keeps the
        // formatting the same on every device locale.
        final String text = String.format(Locale.ENGLISH, "%s\n%s", content, shareLink);
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        mContext.startActivity(Intent.createChooser(shareIntent, "Share"));
    }


    private void alertGenerateLinkFailed() {
        if(mContext == null) {
            return;
        }
        Toast.makeText(mContext, mContext.getString(R.string.failed_generate_share_link), Toast.LENGTH_LONG).show();
    }

    private void hideProcessDialog() {
        FragmentActivity activity = getActivity();
        if(activity instanceof  MainActivity) {
            ((MainActivity)activity).closeProgressDialog();
        }
    }

    /**
     * Shows this screen's title and the settings icon and hides send and back on the shared static
     * views in Setting. It runs again in onResume because other fragments change the same views.
     */
    public void setUpActionBar() {
        setHasOptionsMenu(true);
        Setting.title.setText(getString(R.string.tab3_title_a));
        Setting.send.setVisibility(View.GONE);
        Setting.settingIv.setVisibility(View.VISIBLE);
        Setting.back.setVisibility(View.GONE);
    }


    public void search(String input) {
        mStats.clear();
        mStats.addAll(StatementFactory.queryStatementDetails(mContext, input));
        if(mStatAdapter != null) {
            mStatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Range-checks the index against Constance.statementCategories. Example: with 4 categories,
     * index 2 returns the third name, while -1 or 4 returns an empty string.
     */
    private String getSelectCategory() {
        if(mCategoryPosition >= 0 && mCategoryPosition < Constance.statementCategories.length) {
            return Constance.statementCategories[mCategoryPosition];
        }

        return "";
    }
    public void loadStatementDetails() {
        mStats.clear();
        mStats.addAll(StatementFactory.queryStatementDetails(mContext));
        if(mStatAdapter != null) {
            mStatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Home replaces tab_3 with a new instance that has no arguments, which shows the full,
     * unhighlighted list.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            getFragmentManager().beginTransaction().replace(R.id.tab_3, DetailStatementFragment.newInstance()).commit();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void onResume() {
        super.onResume();
        Setting.currentPage =2001;
        // The screen name carries the category index, which is -1 when no category was passed.
        sendScreen("Detail Statement | " + mCategoryPosition);

        setUpActionBar();
    }
}
