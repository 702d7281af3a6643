/*
 * Pages through scripture details for one category, or for all of them when no category id is
 * given, using a ViewPager backed by Scripture_Page_Adapter. onCreateView loads the list, ensures
 * the audio folder exists and starts the music service through MainActivity. It then registers the
 * page listener before setting the adapter and, in a posted task, jumps to the entry matching
 * Setting.nowReading. Each page change stores the selected id and title in Setting, updates the
 * static toolbar of ScriptureDetailActivity and reports a screen view. The static downloadaudio
 * starts the download for the entry chosen in Setting.chooseaudio.
 */
package legato.com.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import legato.com.Bean.ScriptureDetail;
import legato.com.Setting.DownloadUtil;
import legato.com.Setting.Setting;
import legato.com.adapter.Scripture_Page_Adapter;
import legato.com.db.DatabaseHelper;
import legato.com.pom.MainActivity;
import legato.com.pom.R;
import legato.com.ui.detailScripture.ScriptureDetailActivity;
import legato.com.usecases.ScriptureUsecase;

public class DetailScriptureFragment extends BaseFrag implements
        BaseFragment {

    public static final String EXTRA_CATEGORY_ID = "categoryId";

    ViewPager vp;
    Scripture_Page_Adapter spa;
    /**
     * Filled only by getDetailScripture, which appends, so each call adds to whatever is already
     * there.
     */
    ArrayList<ScriptureDetail> mScriptureDetailList = new ArrayList<>();

    /**
     * Factory that stores the category id in the arguments, where parseCategoryId reads it back.
     */
    public static DetailScriptureFragment newInstance(long categoryId){
        Bundle arg = new Bundle();
        arg.putLong(EXTRA_CATEGORY_ID, categoryId);
        DetailScriptureFragment fragment = new DetailScriptureFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LayoutInflater lf = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), Setting.currentFont));
        View view = lf.inflate(R.layout.detail_scripture_pageview_fragment,
                container, false);
        // parseCategoryId returns -1 when the arguments or the key are missing.
        long categoryId = parseCategoryId(); //-1 for all scripture
        getDetailScripture(categoryId);

        checkfile();

        vp = view.findViewById(R.id.viewpager);
        // The limit equals the list size, so every page stays created. With an empty list,
        // ViewPager raises a limit below 1 to its default of 1.
        vp.setOffscreenPageLimit(mScriptureDetailList.size());

        spa = new Scripture_Page_Adapter(getActivity(), mScriptureDetailList);


        startMusicService();

        // Registered before setAdapter. onPageSelected reads both its argument and
        // vp.getCurrentItem, which agree once a page is selected.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                Log.d("DetailScriptureF", "onPageChange " + vp.getCurrentItem());
                spa.notifyDataSetChanged();
                Setting.nowReading = mScriptureDetailList.get(arg0).getId();
                int position = vp.getCurrentItem();
                ScriptureDetail item = mScriptureDetailList
                        .get(vp.getCurrentItem());
                spa.updateScriptureTextContent(position);
                Setting.nowReadingTitle = item.getTitle();
                // Writes to a static TextView on ScriptureDetailActivity, so that field must
                // already be set by the activity.
                ScriptureDetailActivity.mToolbarTv.setText(item.getTitle());
                sendScreen("Detail Scripture | "+Setting.nowReading);
            }

        });

        vp.setAdapter(spa);

        int currentIndex = 0;
        for (int i = 0; i < mScriptureDetailList.size(); i++) {
            ScriptureDetail item = mScriptureDetailList.get(i);
            if (item != null) {
                if (Setting.nowReading == item.getId()) {
                    currentIndex = i;
                }
            }
        }

        final int index = currentIndex;
        // Posted so it runs after the pager is laid out. A non-zero index fires onPageSelected,
        // which updates Setting and the toolbar. Index 0 is already the current item, so no
        // selection event fires.
        vp.post(() -> {
            vp.setCurrentItem(index);
            spa.notifyDataSetChanged();
        });

        // Logs the item before the posted setCurrentItem has run.
        Log.d("DetailScriptureF", "Position " + vp.getCurrentItem());
        return view;
    }

    private void startMusicService() {
        // MainActivity.getInstance can return null, and then the music service is not started.
        final MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            MainActivity.startMusicService(mainActivity);
        }
    }

    @Override
    public void setUpActionBar() {
    }

    private long parseCategoryId() {
        Bundle data = getArguments();
        long categoryId = -1L;
        if (data != null) {
            categoryId = data.getLong(EXTRA_CATEGORY_ID, -1);
        }
        return categoryId;
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreen("Detail Scripture | " + Setting.nowReading);
        Log.d("DSF", "DSF OnResume " + Setting.currentPage + " jugj ");
        if (spa != null) {
            spa.setFontSize();
            spa.setPlayBtn();
            spa.notifyDataSetChanged();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item replaces this fragment with ScriptureFragment in the tab_1 container.
        if (item.getItemId() == android.R.id.home) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.tab_1, new ScriptureFragment()).commit();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Takes its context as a parameter because it is static. Nothing happens if the id in
     * Setting.chooseaudio is not found, and the completion callback ignores the result.
     */
    public static void downloadaudio(Context mContext) {
        ScriptureDetail s = DatabaseHelper.getInstance(mContext).getScriptureDetailById(Setting.chooseaudio);
        if(s != null){
            String path = ScriptureUsecase
                    .getScripturesAudioFilePath(mContext, s.getFileId());
            DownloadUtil.getInstance(mContext).downloadScripture(s.getFileId(),
                    s.getAudioPath(), path, success -> {
                    });
        }

    }

    public void getDetailScripture(long categoryId) {
        Context mContext = getActivity();
        // Without an attached activity nothing is loaded, and the pager stays empty.
        if (mContext != null) {
            List<ScriptureDetail> list = null;
            // Any negative id, not only -1, loads the full list.
            if (categoryId >= 0) {
                list = DatabaseHelper.getInstance(mContext)
                        .getScriptureDetailList(categoryId);
            } else {
                list = DatabaseHelper.getInstance(mContext)
                        .getScriptureDetailList();
            }
            if (list != null)
                mScriptureDetailList.addAll(list);
            Log.i("Scripture Detail", "mScriptureDetailList size : "
                    + mScriptureDetailList.size());
        }
    }

    public void checkfile() {
        File scriptureFolder = ScriptureUsecase
                .getScripturesAudioFolder(getContext());
        // Creates the scripture audio folder and any missing parent folders if it does not exist.
        if (!scriptureFolder.exists()) {
            scriptureFolder.mkdirs();
        }

    }

}
