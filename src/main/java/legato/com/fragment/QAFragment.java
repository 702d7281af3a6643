/*
 * Lists Q&A entries loaded from DatabaseHelper.getQA in a ListView through the QA adapter, and a
 * search box filters them through the adapter's Filter. Tapping a row saves that entry's Sid as
 * the current reading item in both Prefs and Setting, then replaces tab_2 with a DetailQAFragment
 * given the Sid and Title. The last-read Sid is restored from Prefs into Setting when the view is
 * created. onResume uses Setting.currentPage to decide whether to rebuild the action bar.
 */
package legato.com.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import legato.com.Bean.QABean;
import legato.com.Interface.APImoduleInterface;
import legato.com.Setting.Prefs;
import legato.com.Setting.Setting;
import legato.com.adapter.QA;
import legato.com.db.DatabaseHelper;
import legato.com.pom.R;

public class QAFragment extends BaseFrag implements BaseFragment, APImoduleInterface {

    ListView lv;

    Context mContext;
    QA adapter;

    View rview;
    ArrayList <QABean> qas;
    EditText search;

    private static final String TAG = "QAFragment";

    APImoduleInterface apimoduleInterface;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LayoutInflater localLayoutInflater = inflater
                .cloneInContext(new ContextThemeWrapper(getActivity(), Setting.currentFont));

        rview = localLayoutInflater.inflate(R.layout.qa_fragment, container, false);


        mContext = getActivity();
        apimoduleInterface = this;


        setUpActionBar();
        // lv must be found before getDataFromDatabas sets its adapter.
        findViewById();
        Setting.noewReadingQA = Prefs.getReading_Q(mContext);
        getDataFromDatabas();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int nowReadingPositionQA, long id) {
                // The tapped row is the adapter's (possibly filtered) item; its index in the full
                // list is what qas and the pager use.
                nowReadingPositionQA = qas.indexOf(parent.getItemAtPosition(nowReadingPositionQA));

                // The Sid is saved to Prefs so it persists, and to Setting along with the row's
                // index in qas.
                Prefs.setReading_Q(mContext, qas.get(nowReadingPositionQA).getSid());

                Setting.noewReadingQA = qas.get(nowReadingPositionQA).getSid();
                Setting.nowReadingPositionQA = nowReadingPositionQA;


                Bundle args = new Bundle();

                // The keys "Sid" and "Title" carry the entry's id and title to DetailQAFragment.
                args.putInt("Sid", qas.get(nowReadingPositionQA).getSid());
                args.putString("Title", qas.get(nowReadingPositionQA).getTitle());


                DetailQAFragment dQ = new DetailQAFragment();
                dQ.setArguments(args);
                getFragmentManager().beginTransaction().replace(R.id.tab_2, dQ).commit();

                // The keyboard may still be open from the search box, so it is hidden when leaving
                // for the detail screen.
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rview.getWindowToken(), 0);


            }
        });


        search = rview.findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text
                if (adapter != null) {
                    // Android's Filter.filter runs the filtering off the calling thread and
                    // publishes the results afterwards, so the list can lag a keystroke behind.
                    adapter.getFilter().filter(cs);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });


        return rview;
    }

    public void findViewById() {
        lv = rview.findViewById(R.id.lv_sp);

        search = rview.findViewById(R.id.search);
    }



    /**
     * Each call reads all entries again and builds a new adapter over that list.
     */
    public void getDataFromDatabas() {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(mContext);
        qas = databaseHelper.getQA();

        adapter = new QA(mContext, qas);



        lv.setAdapter(adapter);
    }

    public void searchbar() {

    }


    @Override
    public void setUpActionBar() {

        Setting.send.setVisibility(View.INVISIBLE);
        Setting.title.setText(mContext.getResources().getString(R.string.qa_title));
        Setting.back.setVisibility(View.GONE);
        Setting.settingIv.setVisibility(View.VISIBLE);

    }

    @Override
    public void API_callBack(int urlType, int apiCallStatus) {

    }

    public void onResume() {
        super.onResume();

        // Sets Setting.settingQ on every resume.
        Setting.settingQ = true;

        sendScreen("QABean");

        // When the page code is already 5000, the action bar is rebuilt; otherwise only the code
        // is set, and the bar stays as onCreateView built it.
        if (Setting.currentPage == 5000) {
            setUpActionBar();
        } else {
            Setting.currentPage = 5000;
        }
    }

}
