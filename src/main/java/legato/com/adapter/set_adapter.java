/*
 * Supplies a fixed four-row settings list to an Android list view: three localized strings
 * followed by a version label built from constant values. Each row inflates list_item_setting and
 * shows its text in tv_set. The last row reports itself disabled, so only the first three rows can
 * be tapped.
 */
package legato.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import legato.com.pom.R;

public class set_adapter extends BaseAdapter {
    Context mContext;
    LayoutInflater mInflater;
    String[] items;
    TextView left;
    ImageView right;

    public set_adapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        String version = String.format(Locale.ENGLISH, "v%s(%d)", "1.54", 9195);
        items = new String[]{mContext.getString(R.string.downloadfile), mContext.getString(R.string.need), mContext.getString(R.string.privateS), version};
    }

    @Override
    public boolean isEnabled(int position) {
        // The last index holds the version label, so it is the one row that is not clickable; with
        // four items that is position 3.
        if (position == items.length - 1) return false;
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call, and the passed-in convertView is not reused.
        convertView = mInflater.inflate(R.layout.list_item_setting, parent, false);
        left = convertView.findViewById(R.id.tv_set);
        left.setText(items[position]);

        return convertView;
    }
}
