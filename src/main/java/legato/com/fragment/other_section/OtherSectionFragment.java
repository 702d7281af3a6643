/*
 * Shows the app menus stored in the local database as an expandable list and filters that list as
 * the user types. Each menu type fills its rows from places, news, donations or FAQs, while URL
 * menus carry only a link. onViewCreated binds the views and sets up the action bar and list. It
 * then calls loadDataFromLocal, which sorts the menus and hands off to loadDataToUI to build
 * OthersParentModel groups, and only after that wires the search. Typed text goes into a
 * PublishSubject, whose chain runs searchAll on the io scheduler and swaps in a new adapter on the
 * main thread. mParentModels keeps the unfiltered list that every search reads, and compDisposable
 * holds the Rx subscriptions until the view is destroyed.
 */
package legato.com.fragment.other_section;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import legato.com.Setting.Setting;
import legato.com.adapter.OthersAdapter;
import legato.com.db.DatabaseHelper;
import legato.com.fragment.BaseFrag;
import legato.com.fragment.other_section.menu_type.MenuType;
import legato.com.fragment.other_section.sort_tools.AppMenuComparator;
import legato.com.network.remote_models.gson.get_all_data.PomAppMenu;
import legato.com.network.remote_models.gson.get_all_data.PomDonate;
import legato.com.network.remote_models.gson.get_all_data.PomFaq;
import legato.com.network.remote_models.gson.get_all_data.PomNews;
import legato.com.network.remote_models.gson.get_all_data.PomPlace;
import legato.com.pom.R;
import legato.com.utils.AppUtils;

public class OtherSectionFragment extends BaseFrag {
    private static final String TAG = "VideoSectionFragment";
    public static final String EXTRA_VIDEO_ID = "extraVideoId";

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.pbLoading)
    ProgressBar mPb;
    @BindView(R.id.search)
    EditText mSearchEt;

    private OthersAdapter mAdapter;
    /**
     * Full, unfiltered group list built by loadDataToUI; searchAll filters from it and returns it
     * unchanged for an empty query.
     */
    List<OthersParentModel> mParentModels;
    List<PomAppMenu> mMenuList;

    List<PomPlace> mPomPlaces;
    List<PomNews> mPomNews;
    List<PomDonate> mPomDonates;
    List<PomFaq> mPomFaqs;

    /**
     * Receives each query string from searchOthersTextWatcher and feeds the search chain; it stays
     * null until prepareSearchHandler creates it.
     */
    private PublishSubject<String> publishSubject;

    /**
     * Holds the search subscriptions; clear in onDestroyView disposes them but leaves the
     * container usable for later adds.
     */
    CompositeDisposable compDisposable = new CompositeDisposable();

    public OtherSectionFragment() {

    }

    /**
     * Stores video_id in the fragment's arguments bundle under EXTRA_VIDEO_ID, which the framework
     * keeps when it recreates the fragment.
     */
    public static OtherSectionFragment newInstance(long video_id) {
        Bundle args = new Bundle();

        args.putLong(EXTRA_VIDEO_ID, video_id);
        OtherSectionFragment fragment = new OtherSectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_section_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setUpActionBar();
        setUpRecyclerView();

        // Data is loaded before search is wired, so mParentModels is already built, or left unset
        // when there are no menus, before any query can arrive.
        loadDataFromLocal();
        prepareSearchHandler(mSearchEt);
    }

    /**
     * Reads the four content tables and the menu table through the DatabaseHelper singleton. The
     * menus are sorted, the content lists kept in fields and the UI built only when at least one
     * menu exists; a null or empty menu table leaves the list without an adapter.
     */
    private void loadDataFromLocal() {
        List<PomPlace> places = DatabaseHelper.getInstance(getActivity()).getPlaces();
        List<PomNews> news = DatabaseHelper.getInstance(getActivity()).getNews();
        List<PomDonate> donates = DatabaseHelper.getInstance(getActivity()).getDonates();
        List<PomFaq> faqs = DatabaseHelper.getInstance(getActivity()).getFaqs();
        mMenuList = DatabaseHelper.getInstance(getActivity()).getAppMenus();
        if (mMenuList != null && mMenuList.size() >= 1) {
            //sort if necessary
            sortAppMenus(mMenuList);
            mPomNews = news;
            mPomDonates = donates;
            mPomFaqs = faqs;
            mPomPlaces = places;

            loadDataToUI();
        }
    }

    /**
     * Builds one OthersParentModel per menu, in sorted order, and chooses its rows by
     * menu.getType(). Places, donations and news add every stored row, FAQs add only rows whose
     * faq id matches the menu's, and URL menus add no rows but a link. E.g. a FAQ menu with faq id
     * "7" and three stored FAQs, one of them with id "7", yields a group with one child.
     */
    private void loadDataToUI() {
        if (mMenuList != null && mMenuList.size() >= 1) {
            List<OthersParentModel> modelList = new ArrayList<>();
            for (int i = 0; i < mMenuList.size(); i++) {
                PomAppMenu menu = mMenuList.get(i);
                String type = menu.getType();
                List<OthersChildModel> childModels = new ArrayList<>();
                // Only the URL case sets this and adds its own group carrying the link; every
                // other type, including one that matches no case, gets the group with an empty
                // link below.
                boolean bIsUrl = false;
                switch (type) {
                    case MenuType.POM_PLACES:
                        if (mPomPlaces != null && mPomPlaces.size() > 0) {
                            for (int j = 0; j < mPomPlaces.size(); j++) {
                                OthersChildModel oc = new OthersChildModel();
                                oc.setTitle(mPomPlaces.get(j).getTitle());
                                oc.setContent(mPomPlaces.get(j).getContent());
                                oc.setHtml(true);
                                childModels.add(oc);
                            }
                        }
                        break;
                    case MenuType.POM_DONATE:
                        if (mPomDonates != null && mPomDonates.size() > 0) {
                            for (int j = 0; j < mPomDonates.size(); j++) {
                                OthersChildModel oc = new OthersChildModel();
                                // Donation rows take their categories as the row title.
                                oc.setTitle(mPomDonates.get(j).getCategories());
                                oc.setContent(mPomDonates.get(j).getContent());
                                oc.setHtml(true);
                                childModels.add(oc);
                            }
                        }
                        break;
                    case MenuType.POM_NEWS:
                        if (mPomNews != null && mPomNews.size() > 0) {
                            for (int j = 0; j < mPomNews.size(); j++) {
                                OthersChildModel oc = new OthersChildModel();
                                oc.setTitle(mPomNews.get(j).getTitle());
                                oc.setContent(mPomNews.get(j).getContent());
                                // Only news rows get an image link, built from the file id; the
                                // other types leave it unset.
                                oc.setImageUrl(getImageLink(mPomNews.get(j).getFileId()));
                                oc.setHtml(true);
                                childModels.add(oc);
                            }
                        }
                        break;
                    case MenuType.POM_FAQ:
                        if (mPomFaqs != null && mPomFaqs.size() > 0) {
                            String faq_id = menu.getFaqId();
                            for (int j = 0; j < mPomFaqs.size(); j++) {
                                // A menu with a null or empty faq id gets no FAQ rows, even when
                                // FAQs are stored.
                                if (faq_id != null && !TextUtils.isEmpty(faq_id)) {
                                    if (faq_id.equals(mPomFaqs.get(j).getFaqId())) {
                                        OthersChildModel oc = new OthersChildModel();
                                        oc.setTitle(mPomFaqs.get(j).getTitle());
                                        oc.setContent(mPomFaqs.get(j).getContent());
                                        oc.setHtml(true);
                                        childModels.add(oc);
                                    }
                                }
                            }
                        }
                        break;
                    case MenuType.POM_URLS:
                        bIsUrl = true;
                        // A URL group keeps an empty child list and passes the menu's link to the
                        // adapter instead.
                        modelList.add(new OthersParentModel(menu.getTitle(), childModels, menu.getUrl()));
                        break;
                }
                if (!bIsUrl) {
                    modelList.add(new OthersParentModel(menu.getTitle(), childModels, ""));
                }
            }
            // Stored as the unfiltered source for searchAll before the adapter shows it.
            mParentModels = modelList;
            setDataToAdapter(modelList);
        }
    }

    /**
     * Sorts in place with AppMenuComparator; the parameter shadows the field but is the same list
     * when called from loadDataFromLocal.
     */
    private void sortAppMenus(List<PomAppMenu> mMenuList) {
        if (mMenuList != null && mMenuList.size() >= 1) {
            Collections.sort(mMenuList, new AppMenuComparator());
        }
    }

    private void showErrorMessage() {
        // isAdded keeps the toast from being built when the fragment has no activity.
        if (isAdded()) {
            Toast.makeText(getActivity(), R.string.load_data_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Setting.currentPage is a shared static marker. If it already holds 5002, the shared
        // action bar views are set up again; otherwise it is only set to 5002.
        if (Setting.currentPage == 5002) setUpActionBar();
        else Setting.currentPage = 5002;
    }

    private void setUpRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // Nested scrolling is turned off, so the list does not pass nested scroll events to a
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Writes directly to shared views held as statics in Setting, so those views must be set
     * before this fragment's view is created or resumed.
     */
    private void setUpActionBar() {
        Setting.send.setVisibility(View.INVISIBLE);
        Setting.title.setText(getString(R.string.others_section));
        Setting.back.setVisibility(View.GONE);
        Setting.settingIv.setVisibility(View.VISIBLE);
    }

    /**
     * Appends the id to a fixed base link; a null id is appended as the text "null".
     */
    public static String getImageLink(String image_id){
        return "https://app.example/pom/image/get/" + image_id;
    }

    // placeholder link used for items without an image
    public static String getEmptyImageLink() {
        return "https://app.example/pom/image/get/0";
    }

    /**
     * Builds two chains. Text changes from search, skipping the initial value and debounced 300
     * ms, are pushed into publishSubject. publishSubject's own chain debounces again, drops a
     * repeat of the last query and uses switchMapSingle so a newer query discards the older
     * result. Results reach getSearchObserver on the main thread, which replaces the adapter.
     */
    public void prepareSearchHandler(EditText search) {
        publishSubject = PublishSubject.create();

        // observer is created before subscribeWith, so the field holds the same instance that
        // receives the search results.
        observer = getSearchObserver();
        compDisposable.add(
                publishSubject
                        // emits only after 300 ms without new input, ignoring fast typing
                        .debounce(300, TimeUnit.MILLISECONDS)

                        .distinctUntilChanged()// basically skips like values

                        /*
                        When a new item is emitted by the source Observable, it _ceases to emit_ items from the previous Observable, and
                        subscribes to the new Observable that was just emitted
                         */
                        .switchMapSingle(new Function<String, Single<List<OthersParentModel>>>() {
                            @Override
                            public Single<List<OthersParentModel>> apply(String query) throws Exception {
                                /*
                                    searchAll(query) is subscribed on the io scheduler and its result
                                    is observed on the main thread
                                     */
                                return searchAll(query).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread());
                            }
                        }).subscribeWith(observer)
        );

        // debounce delivers on a computation scheduler by default, so observeOn brings events back
        // to the main thread before onNext.
        compDisposable.add(
                RxTextView.textChangeEvents(search)
                        .skipInitialValue()
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(searchOthersTextWatcher()));

        compDisposable.add(observer);
    }

    /**
     * Matches query without regard to case. A group whose title contains it is kept whole with its
     * link; otherwise a new linkless group keeps only the children whose title or content contains
     * it, and groups with no such child are dropped. E.g. "mass" against group "Places" with
     * children "Mass times" and "Parking" gives "Places" holding only "Mass times". HTML content
     * is searched as stored, markup included.
     */
    private Single<List<OthersParentModel>> searchAll(String query) {
        if (query.equals("")) {
            // The empty query hands back the unfiltered list itself rather than a copy.
            return Single.just(mParentModels);
        }

        query = query.toLowerCase();

        List<OthersParentModel> results = new ArrayList<>();
        if (mParentModels != null && mParentModels.size() > 0) {
            for (int i = 0; i < mParentModels.size(); i++) {
                OthersParentModel model = mParentModels.get(i);
                if(model.getTitle().toLowerCase().contains(query)) {
                    results.add(model);
                } else {//if it's title does not contain the search words, then checks list items
                    List<OthersChildModel> content = model.getItems();
                    List<OthersChildModel> new_content = new ArrayList<>();
                    if (content != null && content.size() > 0) {
                        for (int j = 0; j < content.size(); j++) {
                            if (content.get(j).getTitle().toLowerCase().contains(query)
                                    || content.get(j).getContent().toLowerCase().contains(query)) {
                                new_content.add(content.get(j));
                            }
                        }
                    }
                    if (new_content != null && new_content.size() > 0) {//When the title doesn't contain search words but items' content contains the search words
                        // URL groups have no children, so they reach the results only through a
                        // title match and keep their link that way.
                        results.add(new OthersParentModel(model.getTitle(), new_content, ""));
                    }
                }
            }
        }
        return Single.just(results);
    }

    /**
     * A fresh OthersAdapter replaces the previous one on every load and every search result.
     */
    private void setDataToAdapter(List<OthersParentModel> list) {
        mAdapter = new OthersAdapter(list, mOnClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Shared by every adapter instance; a group's link is opened in an external browser through
     * AppUtils.
     */
    private OthersAdapter.OnClickListener mOnClickListener = new OthersAdapter.OnClickListener() {
        @Override
        public void openWebBrowser(String url) {
            AppUtils.openExternalBrowser(getActivity(), url);
        }
    };

    private DisposableObserver<TextViewTextChangeEvent> searchOthersTextWatcher() {
        return new DisposableObserver<TextViewTextChangeEvent>() {
            @Override
            public void onNext(TextViewTextChangeEvent cs) {
                // Forwards the current text as a plain string; publishSubject exists by now
                // because prepareSearchHandler creates it before subscribing this watcher.
                publishSubject.onNext(cs.text().toString());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
    }

    private DisposableObserver<List<OthersParentModel>> getSearchObserver() {
        return new DisposableObserver<List<OthersParentModel>>() {
            @Override
            public void onNext(List<OthersParentModel> models) {
                // Called on the main thread because of observeOn in prepareSearchHandler, so
                // touching the RecyclerView here needs no thread switch.
                setDataToAdapter(models);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
    }
    /**
     * Set in prepareSearchHandler and kept as a field so one instance is both subscribed and added
     * to compDisposable.
     */
    DisposableObserver<List<OthersParentModel>> observer;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends both search chains when the view goes away; a new view adds its own.
        compDisposable.clear();
    }
}
