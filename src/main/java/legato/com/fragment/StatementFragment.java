/*
 * Shows daily statements either as a tappable list or, when Setting.stat_it holds a positive id,
 * as one statement in a panel whose button returns to the list. idTostatement reads that
 * statement's Active row from the local database and, when none exists, starts an APImodule update
 * at most once per 60 seconds. API_callBack then repeats the lookup to refresh the panel text.
 * Static fields in Setting carry the mode, the throttle timestamp, the current page and the shared
 * action bar views.
 */
package legato.com.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import legato.com.Interface.APImoduleInterface;
import legato.com.Setting.Prefs;
import legato.com.Setting.Setting;
import legato.com.adapter.stat_adapter;
import legato.com.db.DatabaseHelper;
import legato.com.network.APImodule;
import legato.com.pom.R;

public class StatementFragment extends BaseFrag implements BaseFragment,APImoduleInterface {

    View rootView;
    ListView lv;
    Button btn;
    TextView tv_stat_d;
    Context mContext;
    RelativeLayout rl;
    APImoduleInterface apimoduleInterface;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), Setting.currentFont));
        rootView = localInflater.inflate(R.layout.statement_fargment, container,false);

        mContext = getActivity();
        apimoduleInterface = this;
        setUpActionBar();

        rl = (RelativeLayout) rootView.findViewById(R.id.rl_tab1);
        lv = (ListView) rootView.findViewById(R.id.lv_stat);
        btn= (Button) rootView.findViewById(R.id.more_stat);

        tv_stat_d = (TextView) rootView.findViewById(R.id.tv_stat_d);

        if(Setting.stat_it>0)
        {
            sendScreen("Push Statement");
            Log.d("SF","tab1 = false, is push");
            //Call Api
            Setting.mLastClickTime = 0;
            tv_stat_d.setText("\n\n"+idTostatement(Setting.stat_it));
            lv.setVisibility(View.GONE);
            rl.setVisibility(View.VISIBLE);
            Typeface tf=Typeface.createFromAsset(mContext.getAssets(), "fonts/WeibeiTC-Bold.otf");
            btn.setTypeface(tf);

        }
        else
        {			sendScreen("Statement");
            Log.d("SF","tab1 = true, not push");

            rl.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-positive stat_it puts the fragment in list mode, so setUpActionBar picks
                // the list title and later views open on the list.
                Setting.stat_it=-1;
                rl.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                setUpActionBar();

            }
        });

        stat_adapter adp = new stat_adapter(mContext);
        lv.setAdapter(adp);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Replaces the tab_3 container with the detail screen for the tapped position, without
            // adding the transaction to the back stack.
            getFragmentManager().beginTransaction().replace(R.id.tab_3,DetailStatementFragment.newInstanceCategories(position)).commit();
            hideKeyboard();
            }
        });
        return rootView;
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    @Override
    public void setUpActionBar() {

        if (Setting.stat_it>0){
            Setting.title.setText(mContext.getResources().getString(R.string.tab3_title_a));
        }else{
            Setting.title.setText(mContext.getResources().getString(R.string.tab3_title_b));
        }
        Setting.send.setVisibility(View.INVISIBLE);
        Setting.back.setVisibility(View.GONE);
        Setting.settingIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void API_callBack(int method, int state) {
        // Runs for any method and state. If the row is still missing, idTostatement will not send
        // another request until 60 seconds after the last one.
        if (tv_stat_d != null)
            tv_stat_d.setText("\n\n" + idTostatement(Setting.stat_it));
    }

    /**
     * Returns the content of the Active statement with the given id, or an empty string when no
     * such row exists; only the first matching row is read.
     */
    public String idTostatement(int id) {
        Cursor table_pom_stat_list = DatabaseHelper.getInstance(mContext).getPOMDataBase().rawQuery("SELECT content FROM table_pom_dailystatement WHERE daily_statement_id=" + id + " AND status='Active'", null);
        String str = "";
        if (table_pom_stat_list.moveToNext()) {
            Log.d("statF", "Push id and string : " + table_pom_stat_list.getCount() + " " + id + " " + table_pom_stat_list.getString(0));
            str = table_pom_stat_list.getString(0);
        }
        table_pom_stat_list.close();

        // An empty result means the statement is not in the local data, so an update is requested;
        // the caller gets the empty string now and the text is refreshed later through
        // API_callBack.
        if (str.equals("")) {
            String url = "https://api-dev.example/pom_sit/api/start/" + Prefs.getLastUpDateTime(mContext);

            Log.v("LoopAPI", "Call Api StatementFragment");
            // at most one update request per minute
            if (SystemClock.elapsedRealtime() - Setting.mLastClickTime < 60000) {
                return str;
            } else {
                Setting.mLastClickTime = SystemClock.elapsedRealtime();
            }
            new APImodule(mContext, apimoduleInterface, 1, Setting.FieldLastUpDate, new String[1], url);
        }
        return str;
    }

    @Override
    public void onResume() {
        super.onResume();
        Setting.settingQ = true;
        Setting.Form_Tab = false;
        // The first resume after another page only sets currentPage to 2000, because onCreateView
        // has already called setUpActionBar; later resumes on this page redraw the action bar.
        if (Setting.currentPage != 2000) {
            Setting.currentPage = 2000;
        } else {
            setUpActionBar();
        }
    }
}
