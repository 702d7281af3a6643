/*
 * Pages a list of message strings in a ViewPager. Each page inflates popup_item and shows one
 * message in popup_text at the size Prefs.getSfont returns. The page is removed from the container
 * when the pager destroys it.
 */
package legato.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import legato.com.Setting.Prefs;
import legato.com.pom.R;

/**
 * One page per ad-hoc message, sized with the user's font setting like the inbox texts.
 */
public class PopUpAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Only the reference is held, so the list must not change without a call to
     * notifyDataSetChanged on this adapter.
     */
    private ArrayList<String> mMessages;

    public PopUpAdapter(Context context, ArrayList<String> messages) {
        mContext = context;
        mMessages = messages;
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the page view itself, so views and keys match by
        // identity.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(mContext).inflate(R.layout.popup_item, container, false);
        TextView text = page.findViewById(R.id.popup_text);
        text.setText(mMessages.get(position));
        // The one-argument setTextSize takes sp, so the stored font value is applied as sp.
        text.setTextSize(Prefs.getSfont(mContext));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
