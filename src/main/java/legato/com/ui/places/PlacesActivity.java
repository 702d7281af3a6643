/*
 * Shows two Place records read from the DatabaseHelper singleton, the location and the class
 * hours. Each record fills its own pair of text views with a title and HTML-formatted content.
 * Both are read once in onCreate, after ButterKnife has bound the views, so a return to the screen
 * shows the same data; onResume only reports the screen name.
 */
package legato.com.ui.places;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import legato.com.datas.objects.Place;
import legato.com.db.DatabaseHelper;
import legato.com.pom.BaseToolbarActivity;
import legato.com.pom.R;
import legato.com.utils.HtmlCompat;

public class PlacesActivity extends BaseToolbarActivity {

    @BindView(R.id.place_title)
    TextView mTitleTv;
    @BindView(R.id.place_content)
    TextView mContentTv;
    @BindView(R.id.place_title_hour)
    TextView mClassTitleTv;
    @BindView(R.id.place_content_hour)
    TextView mClassContentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places);
        ButterKnife.bind(this);
        setupToolbar();
        // Both loaders write into the bound text views, so they must run after ButterKnife.bind.
        loadPlaceLocation();
        loadPlaceClassHour();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendScreen("Place");
    }

    private void loadPlaceClassHour() {
        Place place = DatabaseHelper.getInstance(this).getPlaceClass();
        // When no record exists, the two text views keep whatever the layout gives them.
        if (place != null) {
            mClassTitleTv.setText(place.getTitle());
            // The content goes through HtmlCompat.fromHtml, so markup stored with the place
            // renders as styled text.
            mClassContentTv.setText(HtmlCompat.fromHtml(place.getContent()));
        }
    }

    private void loadPlaceLocation() {
        Place place = DatabaseHelper.getInstance(this).getPlaceLocation();
        if (place != null) {
            mTitleTv.setText(place.getTitle());
            mContentTv.setText(HtmlCompat.fromHtml(place.getContent()));
        }
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.class_location);
    }
}
