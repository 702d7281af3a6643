/*
 * A suggestion form with four text fields that is sent through APImodule with request type 3; the
 * shared send button triggers submitsuggest. While the form is shown, the tab widget of
 * TabsFragment's TabHost is hidden, and the back button and onStop show it again. API_callBack
 * shows a success toast only for type 3 with status 1.
 */
package legato.com.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import legato.com.Interface.APImoduleInterface;
import legato.com.Setting.Setting;
import legato.com.network.APImodule;
import legato.com.pom.R;
import legato.com.pom.TabsFragment;

public class SGFragment extends Fragment implements BaseFragment, APImoduleInterface{
    EditText  rdv1, rdv2, rdv3, rdv4;
    View rootView;
    Context mContext;
    TabHost tabhost;

    APImoduleInterface apimoduleInterface;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LayoutInflater localLayoutInflater = inflater
                .cloneInContext(new ContextThemeWrapper(getActivity(), Setting.currentFont));

        rootView = localLayoutInflater.inflate(R.layout.suggest, container, false);

        mContext=getActivity();

        tabhost = TabsFragment.getTabHost();
        // The tab bar stays hidden while the form is in front; onResume hides it again after a
        // restart.
        tabhost.getTabWidget().setVisibility(View.GONE);

        apimoduleInterface = this;

        // setUpActionBar reads strings through mContext, so it runs after mContext is set.
        setUpActionBar();


        rdv1=rootView.findViewById(R.id.rdv1);
        rdv2=rootView.findViewById(R.id.rdv2);
        rdv3=rootView.findViewById(R.id.rdv3);
        rdv4=rootView.findViewById(R.id.rdv4);


        return rootView;
    }

    public void submitsuggest() {
        // Only rdv1 and rdv4 are required; rdv2 and rdv3 may be left empty.
        if (!rdv1.getText().toString().equals("") && !rdv4.getText().toString().equals("")) {

            // The array is positional: rdv3, rdv2, rdv1, rdv4, then the constant "1", in that
            // order.
            String[] suggest = { rdv3.getText().toString(), rdv2.getText().toString(), rdv1.getText().toString(), rdv4.getText().toString(),"1"};

            // The 3 passed here is the urlType that API_callBack checks for.
            new APImodule(mContext, apimoduleInterface, 3, Setting.FieldFeedback, suggest, "https://feedback.example/api/feedback/");
        } else {

            Toast.makeText(mContext, mContext.getResources().getString(R.string.missinfo), Toast.LENGTH_SHORT).show();
        }


    }



    @Override
    public void API_callBack(int urlType, int apiCallStatus) {

        // Any other type or status shows no message, so a failed send gives the user no toast.
        if (urlType == 3 && apiCallStatus == 1) {
            Log.d("Suggest", "Send FeedBack success");
            Toast.makeText(mContext, mContext.getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
        }

    }

    public void onStop(){
        super.onStop();

        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard and brings the tab bar back whenever the form stops.
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

        tabhost.getTabWidget().setVisibility(View.VISIBLE);
    }




    @Override
    public void setUpActionBar() {

        Setting.send.setVisibility(View.VISIBLE);
        Setting.back.setVisibility(View.VISIBLE);

        Setting.title.setText(mContext.getResources().getString(R.string.sug));
        // setOnClickListener replaces the listener other screens put on the shared back button.
        // This one sets Setting.settingQ and shows the tab bar again.
        Setting.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Setting.settingQ = true;
                tabhost.getTabWidget().setVisibility(View.VISIBLE);
                getFragmentManager();

            }

        });

        // Send is wired to submitsuggest, which checks the required fields before any request is
        // made.
        Setting.send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitsuggest();
            }

        });

    }

    public void onResume() {
        super.onResume();

        Setting.currentPage = 4002;
        // onStop shows the tab bar again; it stays hidden while the form is in front.
        tabhost.getTabWidget().setVisibility(View.GONE);
    }
}
