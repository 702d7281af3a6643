/*
 * Shows the sponsor section. The layout is inflated in onCreateView; onViewCreated then binds
 * contentTv through ButterKnife, sets the shared action bar to the sponsor title and fills the
 * text from the Sponsor stored in Prefs, rendered as HTML.
 */
package legato.com.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import legato.com.Setting.Prefs;
import legato.com.Setting.Setting;
import legato.com.datas.objects.Sponsor;
import legato.com.pom.R;

public class SupportFragment extends BaseFrag implements BaseFragment{
    public SupportFragment() {
    }

    public static SupportFragment newInstance() {

        Bundle args = new Bundle();

        SupportFragment fragment = new SupportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tvContent)
    TextView contentTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_support, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViewAtLaunch, which writes to contentTv.
        ButterKnife.bind(this, view);
        setUpActionBar();
        initViewAtLaunch();
    }

    private void initViewAtLaunch() {
        // With no context or no stored sponsor, the text view keeps its layout content.
        if(getContext() != null){
            Sponsor sponsor = Prefs.getSponsor(getContext());
            if (sponsor != null) {
                contentTv.setText(Html.fromHtml(sponsor.getContent()));
            }
        }
    }

    @Override
    public void setUpActionBar() {
        Setting.send.setVisibility(View.INVISIBLE);
        Setting.title.setText(getString(R.string.sponor_section));

        Setting.back.setVisibility(View.GONE);
        // Unlike the statement screen, this hides the settings icon, so the page shows only the
        // title.
        Setting.settingIv.setVisibility(View.GONE);
    }



}
