/*
 * Hosts a five-tab TabHost whose tab bodies are container views (tab_1 to tab_5) that are filled
 * by fragment replace transactions. onCreateView builds the tabs, and onViewCreated attaches the
 * change listener and selects tag "1" by hand. onTabChanged then resets the host toolbar through
 * Callback and hands each tag to updateTab. The scripture tab (tab_1) can hold one of four list
 * fragments, swapped by the show* methods only while tag "1" is current, and the downloaded list
 * drives the select/delete bar through its callbacks. The static mTabHost and tabfragment let
 * other code reach the last created TabHost and the last attached instance, and tab switches write
 * global Setting flags.
 */
package legato.com.pom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Locale;

import legato.com.Setting.Setting;
import legato.com.datas.enums.ScriptureAdapterState;
import legato.com.fragment.DetailQAFragment;
import legato.com.fragment.DetailStatementFragment;
import legato.com.fragment.QAFragment;
import legato.com.fragment.SupportFragment;
import legato.com.fragment.other_section.OtherSectionFragment;
import legato.com.fragment.video_section.VideoSectionFragment;
import legato.com.ui.detailScripture.ScriptureDetailActivity;
import legato.com.ui.downloadedCategories.DownloadedCategoryFragment;
import legato.com.ui.favorites.FavoriteCategoryFragment;
import legato.com.ui.history.HistoryCategoryFragment;
import legato.com.ui.scripturesBook.ScriptureBooksFragment;

/**
 * Acts as the TabHost's change listener and as the callback target of the scripture books and
 * downloaded-category child fragments placed in tab_1.
 */
public class TabsFragment extends Fragment implements TabHost.OnTabChangeListener,
        DownloadedCategoryFragment.Callback, ScriptureBooksFragment.Callback{

    private static final String TAG = "FragmentTabs";
    public static final String TAB_WORDS = "words";
    public static final String TAB_NUMBERS = "numbers";
    /**
     * Static and overwritten in each onCreateView, so it refers to the TabHost of the most
     * recently created view, shared across all instances.
     */
    public static TabHost mTabHost;


    /**
     * Set in onAttach(Activity); findDownloadedCategoriesFragment and getSelectedScriptureTab read
     * the fragment manager through this static reference rather than through the receiving
     * instance.
     */
    static TabsFragment tabfragment;
    private View mSupportDownloadRootV;
    private Button mSelectAllBtn;
    private Button mDeleteBtn;
    /**
     * Set by onAttach(Context) when the host implements Callback, or by setTabFragmentCallback;
     * while null, toolbar, edit-label and inbox updates are silently skipped.
     */
    private Callback mCallback;
    private View mRoot;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        tabfragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        // Inflated with a null parent, so the root view's layout params are not resolved against
        // the container.
        mRoot = inflater.inflate(R.layout.tabs_fragment, null);
        mTabHost = mRoot.findViewById(android.R.id.tabhost);
        setupTabs();
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindSupportScriptureDownload(view);
        mTabHost.setOnTabChangedListener(this);
        // The listener is attached only after setupTabs, so the initial selection made while
        // adding tabs fires no callback; this direct call fills tab_1 and sets the scripture
        // toolbar.
        onTabChanged("1");
    }

    /**
     * Both bar buttons forward to the DownloadedCategoryFragment in tab_1; when tab_1 holds
     * another list, or no fragment manager exists, a click does nothing.
     */
    private void bindSupportScriptureDownload(View view) {
        mSupportDownloadRootV = view.findViewById(R.id.supportDownloadRoot);
        mSelectAllBtn = view.findViewById(R.id.leftAction);
        mDeleteBtn = view.findViewById(R.id.rightAction);

        mSelectAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadedCategoryFragment fragment = findDownloadedCategoriesFragment();
                if (fragment != null){
                    fragment.selectAll();
                }
            }
        });

        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadedCategoryFragment fragment = findDownloadedCategoriesFragment();
                if (fragment != null){
                    fragment.deleteSelected();
                }
            }
        });
    }

    @Nullable
    public DownloadedCategoryFragment findDownloadedCategoriesFragment() {
        FragmentManager manager = tabfragment.getFragmentManager();
        if (manager != null){
            Fragment fragment = manager.findFragmentById(R.id.tab_1);
            if (fragment instanceof DownloadedCategoryFragment){
                return (DownloadedCategoryFragment)fragment;
            }
        }

        return null;
    }

    private void setupTabs() {
        mTabHost.setup(); // you must call this before adding your tabs!
        // Tags are added out of numeric order, giving index 0 = "1", 1 = "3", 2 = "2", 3 = "4", 4
        // = "5"; the index-based setCurrentTab calls in MusicPush, showDetailStatement, showVideos
        // and refreshFragment depend on this mapping.
        mTabHost.addTab(newTab("1", R.drawable.sf_tab,  R.id.tab_1));
        mTabHost.addTab(newTab("3", R.drawable.statement_tab, R.id.tab_3));
        mTabHost.addTab(newTab("2", R.drawable.mailbox_tab, R.id.tab_2));
        mTabHost.addTab(newTab("4", R.drawable.support_section_tab, R.id.tab_4));
        mTabHost.addTab(newTab("5", R.drawable.order_section_tab, R.id.tab_5));
        mTabHost.getTabWidget().setDividerDrawable(null);
    }


    /**
     * The indicator is an inflated tab layout showing the icon, and the content is an existing
     * container view id that the fragment transactions fill later.
     */
    private TabHost.TabSpec newTab(String tabSpec, int iconId, int tabViewId) {
        Log.d(TAG, "buildTab(): tag=" + tabSpec);

        // Inflating against the tabs widget with attachToRoot false gives the view that parent's
        // layout params, while addTab does the actual attaching.
        View tabview = LayoutInflater.from(getActivity()).inflate(R.layout.tab,
                (ViewGroup) mRoot.findViewById(android.R.id.tabs), false);
        ImageView iv = tabview.findViewById(R.id.iv);
        iv.setImageResource(iconId);

        TabHost.TabSpec tabSpecified = mTabHost.newTabSpec(tabSpec);
        tabSpecified.setIndicator(tabview);
        tabSpecified.setContent(tabViewId);

        return tabSpecified;
    }

    /**
     * Every toolbar reset also hides the download select/delete bar; only tag "1" gets the
     * scripture toolbar, and every other tag gets the sample toolbar.
     */
    private void resetToolbar(String tabId) {
        hideSupportActionView();
        if (mCallback != null) {
            if ("1".equals(tabId)){
                mCallback.showScriptureToolbar();
            } else {
                mCallback.showSampleToolbar();
            }
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        Log.d(TAG, "onTabChanged(): tabId=" + tabId);
        resetToolbar(tabId);
        // An unknown tag matches no case, so only the toolbar reset happens.
        switch (tabId) {
            case "1":
                updateTab(tabId, R.id.tab_1);
                break;
            case "2":
                updateTab(tabId, R.id.tab_2);
                break;
            case "3":
                updateTab(tabId, R.id.tab_3);
                break;
            case "4":
                updateTab(tabId, R.id.tab_4);
                break;

            case "5":
                updateTab(tabId, R.id.tab_5);
                break;

        }
    }



    private void updateTab(String tabId, int placeholder) {
        FragmentManager fm = getFragmentManager();

        switch (placeholder) {
            case R.id.tab_1:
                onSelectScriptureTab(placeholder);
                break;

            case R.id.tab_2:
                Setting.settingQ = false;
                Setting.Form_Tab = true;
                // If tab_2 already shows a DetailQAFragment, it is replaced with itself and
                // resumed so the open detail stays visible; otherwise a fresh QAFragment list is
                // shown.
                Fragment ff = getFragmentManager().findFragmentById(R.id.tab_2);
                if (ff != null && ff instanceof DetailQAFragment) {

                    // The same page value is written in MusicPush when it opens a
                    // DetailQAFragment.
                    Setting.currentPage = 5001;
                    fm.beginTransaction().replace(placeholder, ff).commitAllowingStateLoss();
                    ff.onResume();
                } else {
                    fm.beginTransaction().replace(placeholder, new QAFragment()).commitAllowingStateLoss();
                }
                break;

            case R.id.tab_3:
                Setting.Form_Tab = false;
                // Tabs 3, 4 and 5 get a new fragment on every selection, so returning to them does
                // not keep their earlier content.
                fm.beginTransaction().replace(placeholder, DetailStatementFragment.newInstance()).commitAllowingStateLoss();
                break;

            case R.id.tab_4:
                fm.beginTransaction().replace(placeholder, SupportFragment.newInstance()).commitAllowingStateLoss();
                break;

            case R.id.tab_5:
                fm.beginTransaction().replace(placeholder, OtherSectionFragment.newInstance(-1L)).commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Unlike the other tabs, tab_1 keeps whichever list it already shows; a ScriptureBooksFragment
     * with this as callback is created only when tab_1 is empty.
     */
    private void onSelectScriptureTab(int placeholder) {
        FragmentManager fm = getFragmentManager();
        // Throws when the fragment is not attached to a manager, instead of silently skipping the
        // transaction.
        if (fm == null){
            throw new IllegalArgumentException("Fragment manager not support");
        }

        Setting.settingQ = false;
        Setting.Form_Tab = true;

        Fragment ff = getFragmentManager().findFragmentById(R.id.tab_1);
        if (ff == null){
            fm.beginTransaction().replace(placeholder, ScriptureBooksFragment.newInstance(this)).commitAllowingStateLoss();
        } else {
            // An existing list is resumed; a downloaded list is also returned to NORMAL state,
            // which matches the bar that resetToolbar just hid.
            ff.onResume();
            if (ff instanceof DownloadedCategoryFragment){
                ((DownloadedCategoryFragment) ff).changeState(ScriptureAdapterState.NORMAL);
            }
        }
    }

    public static TabHost getTabHost() {
        return mTabHost;
    }

    public static TabsFragment gettabfragment() {
        return tabfragment;
    }

    /**
     * Clears Setting.apiTime on every call but reloads only when index 0 (tag "1") is current; on
     * other tabs only the reset takes effect.
     */
    public void refreshFragment() {
        Setting.apiTime = 0L;
        int currentTab = mTabHost.getCurrentTab();//index of the selected tab

        if (currentTab == 0)
        {
            onTabChanged("1");
        }
    }

    /**
     * Runs only while Setting.musicPush is set: without Setting.SAQ it opens a DetailQAFragment in
     * tab_2 with the player's Sid and Title, otherwise it copies them into Setting and starts
     * ScriptureDetailActivity. Any exception is printed and swallowed.
     */
    public void MusicPush() {
        try{
            if (Setting.musicPush)
            {
                FragmentManager fm = getFragmentManager();
                if(!Setting.SAQ)
                {
                    Setting.currentPage = 5001;
                    Bundle arguments = new Bundle();
                    arguments.putInt("Sid",  Setting.musicPlayerBean.getNowReading());
                    arguments.putString("Title",  Setting.musicPlayerBean.getNowReadingTitle());
                    Fragment q = new DetailQAFragment();
                    q.setArguments(arguments);
                    // Index 2 holds tag "2" (tab_2). The listener stays attached, so if the tab
                    // changes, onTabChanged("2") queues its own tab_2 transaction first, and the
                    // DetailQAFragment replace below runs after it and is the one left shown.
                    mTabHost.setCurrentTab(2);
                    fm.beginTransaction().replace(R.id.tab_2, q).commit();
                }
                else
                {
                    Setting.nowReading = Setting.musicPlayerBean.getNowReading();
                    Setting.nowReadingTitle = Setting.musicPlayerBean.getNowReadingTitle();
                    Activity act = getActivity();
                    if (act != null){
                        Intent intent = new Intent(act, ScriptureDetailActivity.class);
                        act.startActivity(intent);
                    }
                }
            }
        }
        catch (Exception ex ){
            ex.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement Callback leaves mCallback unchanged, so
        // setTabFragmentCallback must supply it.
        if (context instanceof Callback){
            mCallback = (Callback) context;
        }
    }

    public void setTabFragmentCallback(Callback callback){
        mCallback = callback;
    }

    /**
     * The listener is detached while switching to index 1 (tag "3") so that onTabChanged does not
     * queue its default DetailStatementFragment. The toolbar is reset by hand with "3", and
     * autoPlay picks newInstanceDetail over newInstance. The listener is reattached even when no
     * manager is found.
     */
    public void showDetailStatement(long id, boolean autoPlay) {
        if (mTabHost != null) {
            mTabHost.setOnTabChangedListener(null);
            mTabHost.setCurrentTab(1);
            resetToolbar("3");
            Setting.Form_Tab = false;
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                DetailStatementFragment fragment;
                if (autoPlay){
                    fragment = DetailStatementFragment.newInstanceDetail(id);
                } else {
                    fragment = DetailStatementFragment.newInstance(id);
                }

                manager.beginTransaction()
                        .replace(R.id.tab_3, fragment)
                        .commitAllowingStateLoss();
            }
            mTabHost.setOnTabChangedListener(this);
        }
    }

    /**
     * Same pattern as showDetailStatement for index 4 (tag "5"), placing a VideoSectionFragment in
     * tab_5 instead of the OtherSectionFragment that onTabChanged would create.
     */
    public void showVideos(long videoId) {
        if (mTabHost != null) {
            mTabHost.setOnTabChangedListener(null);
            mTabHost.setCurrentTab(4);
            resetToolbar("5");
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                VideoSectionFragment fragment;
                fragment = VideoSectionFragment.newInstance(videoId);

                manager.beginTransaction()
                        .replace(R.id.tab_5, fragment)
                        .commitAllowingStateLoss();
            }
            mTabHost.setOnTabChangedListener(this);
        }
    }

    /**
     * The bar is hidden in every case, but the list is swapped only while tag "1" is current; the
     * same holds for the other show*Categories methods.
     */
    public void showAllBook() {
        hideSupportActionView();
        if (selectingScriptureTab()){
            showTab(R.id.tab_1, ScriptureBooksFragment.newInstance(this));
        }
    }

    /**
     * A null fragment is ignored, while a missing fragment manager throws.
     */
    private void showTab(int tabId, Fragment fragment) {
        FragmentManager fm = getFragmentManager();
        if (fm == null){
            throw new IllegalArgumentException("Fragment manager not support");
        }

        if (fragment != null) {
            fm.beginTransaction().replace(tabId, fragment).commitAllowingStateLoss();
        }
    }

    public void showFavoriteCategories() {
        hideSupportActionView();
        if (selectingScriptureTab()){
            showTab(R.id.tab_1, FavoriteCategoryFragment.newInstance());
        }
    }

    public void showCategoriesHistory() {
        hideSupportActionView();
        if (selectingScriptureTab()){
            showTab(R.id.tab_1, HistoryCategoryFragment.newInstance());
        }
    }

    public void showDownloadCategories() {
        hideSupportActionView();
        if (selectingScriptureTab()){
            // Passing this as callback routes the list's selection and bar events back to the
            // handlers below.
            showTab(R.id.tab_1, DownloadedCategoryFragment.newInstance(this));
        }
    }

    private boolean selectingScriptureTab(){
        return mTabHost != null && "1".equals(mTabHost.getCurrentTabTag());
    }

    /**
     * The select-all label is reset on every count change, and delete is enabled only for a
     * nonzero count. For example, 3 gives the delete text plus " (3)", and 0 shows the plain
     * label; Locale.ENGLISH fixes the digit formatting.
     */
    @Override
    public void onNumOfSelectChanged(int selectedNum) {
        if (mSelectAllBtn != null){
            mSelectAllBtn.setText(getString(R.string.select_all));
        }

        if (mDeleteBtn != null){
            mDeleteBtn.setEnabled(selectedNum != 0);
            String hint = getString(R.string.delete);
            if (selectedNum > 0){
                hint += String.format(Locale.ENGLISH," (%d)", selectedNum);
            }

            mDeleteBtn.setText(hint);
        }
    }

    /**
     * Shows the bar and has the host label its edit action as cancel; hideSupportActionView
     * reverses both, restoring the edit label.
     */
    @Override
    public void showSupportActionView() {
        if (mSelectAllBtn != null){
            mSelectAllBtn.setText(getString(R.string.select_all));
        }

        if (mSupportDownloadRootV != null){
            mSupportDownloadRootV.setVisibility(View.VISIBLE);
        }
        if (mCallback != null){
            mCallback.updateEdit(getString(R.string.cancel));
        }
    }

    @Override
    public void hideSupportActionView() {
        if (mSupportDownloadRootV != null){
            mSupportDownloadRootV.setVisibility(View.GONE);
        }
        if (mCallback != null){
            mCallback.updateEdit(getString(R.string.edit));
        }
    }

    /**
     * After a select-all, the left button offers to unselect instead.
     */
    @Override
    public void onSelectedAllCategories() {
        if (mSelectAllBtn != null){
            mSelectAllBtn.setText(getString(R.string.unselected_all));
        }
    }

    /**
     * Maps tab_1's content to 0 (books), 1 (favorites), 2 (history) or 3 (downloaded); an empty
     * tab_1, another fragment or a missing manager also yields 0.
     */
    public int getSelectedScriptureTab() {
        FragmentManager fm = tabfragment.getFragmentManager();
        if (fm != null) {
            Fragment ff = fm.findFragmentById(R.id.tab_1);
            if (ff instanceof ScriptureBooksFragment) {
                return 0;
            } else if (ff instanceof FavoriteCategoryFragment){
                return 1;
            } else if (ff instanceof HistoryCategoryFragment){
                return 2;
            } else if (ff instanceof DownloadedCategoryFragment){
                return 3;
            }
        }

        return 0;
    }

    /**
     * Implemented by the host to switch toolbars, relabel its edit action and refresh the inbox.
     */
    public interface Callback {
        void showScriptureToolbar();
        void showSampleToolbar();
        void updateEdit(String text);
        void updateInbox();
    }

    /**
     * A child list's API-load event is forwarded to the host as an inbox refresh.
     */
    @Override
    public void onApiLoaded() {
        if (mCallback != null){
            mCallback.updateInbox();
        }
    }
}
