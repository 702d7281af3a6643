/*
 * Settings screen with a collapsible font-size picker and a list that opens three other screens.
 * The three size buttons share one click listener. That listener marks the chosen button, stores
 * 15, 20 or 25 in both Setting.fontsize and the preferences, and logs an analytics action. Tapping
 * the size row toggles the picker panel and re-anchors the list below either the panel or the row.
 * onCreate binds the views first because every later step uses them.
 */
package legato.com.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import legato.com.Setting.Prefs;
import legato.com.Setting.Setting;
import legato.com.adapter.set_adapter;
import legato.com.pom.BaseToolbarActivity;
import legato.com.pom.R;
import legato.com.ui.ddf.DFFActivity;
import legato.com.ui.need.NeedActivity;
import legato.com.ui.privateS.PrivateSActivity;

public class SettingActivity extends BaseToolbarActivity {

    /**
     * Whether the size panel is open. It starts closed and only onSizeClicked flips it.
     */
    Boolean tab_on = false;

    @BindView(R.id.large)
    TextView large;
    @BindView(R.id.normal)
    TextView normal;
    @BindView(R.id.small)
    TextView small;
    @BindView(R.id.ll_set)
    LinearLayout ll;
    @BindView(R.id.iv_set)
    ImageView iv;
    @BindView(R.id.lv_set)
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        ButterKnife.bind(this);

        configCurrentSize();
        setupToolbar();
        configTextSizeSetting();
        initSettingLv();
    }

    /**
     * Marks the button that matches the stored size. Any value other than 15, 20 or 25 leaves all
     * three buttons unselected.
     */
    private void configCurrentSize() {
        int font = Prefs.getSfont(this);
        switch (font) {
            case 15:
                small.setSelected(true);
                break;
            case 20:
                normal.setSelected(true);
                break;
            case 25:
                large.setSelected(true);
                break;
        }
    }

    /**
     * Copies the panel's layout params and gives each button a height of a third of
     * Setting.monWidth less 130. For example, 1080 gives 1080 / 3 - 130 = 230. Weight 1 splits the
     * row evenly, and the one params object is shared by all three buttons.
     */
    private void configTextSizeSetting() {
        LinearLayout.LayoutParams size = new LinearLayout.LayoutParams(ll.getLayoutParams());
        size.height = Setting.monWidth / 3 - 130;
        size.weight = 1;
        size.setMargins(15, 15, 15, 15);

        small.setLayoutParams(size);
        normal.setLayoutParams(size);
        large.setLayoutParams(size);

        small.setOnClickListener(listener);
        normal.setOnClickListener(listener);
        large.setOnClickListener(listener);
    }

    /**
     * Positions 0, 1 and 2 each start one activity. Any other position does nothing.
     */
    private void initSettingLv() {
        set_adapter set_adapter = new set_adapter(this);
        lv.setAdapter(set_adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                switch (position) {
                    case 0:
                        Intent intent0 = new Intent(SettingActivity.this,
                                DFFActivity.class);
                        startActivity(intent0);
                        break;
                    case 1:
                        Intent intent1 = new Intent(SettingActivity.this,
                                NeedActivity.class);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(SettingActivity.this,
                                PrivateSActivity.class);
                        startActivity(intent2);
                        break;
                }
            }
        });
    }

    /**
     * Opening shows the panel and anchors the list below it. Closing hides the panel and anchors
     * the list below the size row again. addRule with BELOW replaces the earlier anchor, so the
     * list keeps only one.
     */
    @OnClick(R.id.size)
    public void onSizeClicked() {
        if (!tab_on) {
            ll.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) lv
                    .getLayoutParams();
            llp.addRule(RelativeLayout.BELOW, R.id.ll_set);
            lv.setLayoutParams(llp);

            iv.setImageResource(R.mipmap.arrow_up);
            tab_on = true;
        } else {
            ll.setVisibility(View.GONE);
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) lv
                    .getLayoutParams();
            llp.addRule(RelativeLayout.BELOW, R.id.size);
            lv.setLayoutParams(llp);
            iv.setImageResource(R.mipmap.arrow_down);

            tab_on = false;
        }
    }

    /**
     * Built as a field initializer, so it already exists when onCreate hands it to the buttons.
     * After each click exactly one button is selected, and the analytics label numbers the sizes 1
     * to 3.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.small:
                    small.setSelected(true);
                    normal.setSelected(false);
                    large.setSelected(false);

                    Setting.fontsize = 15;
                    Prefs.setSfont(SettingActivity.this, Setting.fontsize);
                    sendAction("Setting", "Change Font Size", "font_size = 1");
                    break;

                case R.id.normal:
                    small.setSelected(false);
                    normal.setSelected(true);
                    large.setSelected(false);

                    Setting.fontsize = 20;
                    Prefs.setSfont(SettingActivity.this, Setting.fontsize);
                    sendAction("Setting", "Change Font Size", "font_size = 2");
                    break;
                case R.id.large:
                    small.setSelected(false);
                    normal.setSelected(false);
                    large.setSelected(true);

                    Setting.fontsize = 25;
                    Prefs.setSfont(SettingActivity.this, Setting.fontsize);
                    sendAction("Setting", "Change Font Size", "font_size = 3");
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        sendScreen("Setting");
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.tab5);
    }
}
