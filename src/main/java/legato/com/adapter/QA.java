/*
 * Supplies rows for a filterable list of question items. Each row shows a title, a length in
 * minutes and seconds, and a play-state icon. Items are QABean objects, either built from four
 * parallel lists or passed in directly. allData keeps the full set, while qas holds the rows on
 * screen and is replaced by the filter. Row rendering reads shared fields in Setting to decide the
 * highlight and whether the icon shows play or pause.
 */
package legato.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import legato.com.Bean.QABean;
import legato.com.Setting.Setting;
import legato.com.pom.R;

public class QA extends BaseAdapter implements Filterable {

    ArrayList<String> title;
    ArrayList<String> time;
    ArrayList<Integer> id;
    ArrayList<Integer> sids;
    LayoutInflater mInflater;
    Context mContext;
    RelativeLayout rl;
    TextView left;
    TextView right;
    ImageView playornot;
    long length;
    ArrayList<ImageView> playIcons;
    ArrayList<QABean> qas;
    ArrayList<QABean> allData;

    public QA(Context mContext, ArrayList<String> title, ArrayList<String> time, ArrayList<Integer> id, ArrayList<Integer> sids) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.title = title;
        this.time = time;
        this.id = id;
        this.sids = sids;
        // The rows are built from the four lists; time holds the audio length in seconds.
        qas = new ArrayList<>();
        // The four lists are read at the same index, so each needs at least as many entries as
        // title, and every time entry must parse as an integer.
        for (int i = 0; i < title.size(); i++) {
            qas.add(new QABean(title.get(i), Integer.parseInt(time.get(i)), id.get(i), sids.get(i)));
        }
        // Both fields start as the same list; filtering later points qas at another list and
        // leaves allData unchanged.
        allData = qas;
        playIcons = new ArrayList<>();
    }

    public QA(Context mContext, ArrayList<QABean> qas) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.qas = qas;
        this.allData = qas;
        playIcons = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return qas.size();
    }

    @Override
    public Object getItem(int position) {
        return qas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, whatever convertView is. Each icon is tagged with
        // its sid and added to playIcons so the matching icon can be found further down.
        convertView = mInflater.inflate(R.layout.list_item_qa, parent, false);
        rl = convertView.findViewById(R.id.rl_title);
        left = convertView.findViewById(R.id.tvleft);
        right = convertView.findViewById(R.id.tvright);
        playornot = convertView.findViewById(R.id.playornot);
        playornot.setTag(qas.get(position).getSid());
        playIcons.add(playornot);
        long seconds = qas.get(position).getTime();
        // For example, 125 seconds gives 02分05秒. Minutes are not wrapped, so 3600 seconds gives
        // 60分00秒.
        String timeStr = String.format("%02d", seconds / 60) + "分" + String.format("%02d", seconds % 60) + "秒";
        left.setText(qas.get(position).getTitle());
        right.setText(timeStr);
        // A value of -1 means no item is selected; otherwise the row whose sid matches gets the
        // selected background.
        if (Setting.noewReadingQA != -1 && Setting.noewReadingQA == qas.get(position).getSid()) {
            rl.setBackground(mContext.getResources().getDrawable(R.drawable.scrip_background_select));
        } else {
            rl.setBackgroundColor(mContext.getResources().getColor(R.color.trans));
        }
        // With no service, no player bean, or sORq false, the icon stays hidden.
        if (Setting.mService == null || Setting.musicPlayerBean == null || !Setting.sORq) {
            playornot.setVisibility(View.INVISIBLE);
            return convertView;
        }
        // Only the row whose sid equals the now-playing number shows an icon. The loop keeps the
        // last collected icon whose tag text matches that number, which can be an icon from an
        // earlier inflated row.
        if (Setting.musicPlayerBean.getNowReading() == qas.get(position).getSid()) {
            for (ImageView playIcon : playIcons) {
                if (playIcon.getTag().toString().equals(Setting.musicPlayerBean.getNowReading() + "")) {
                    playornot = playIcon;
                }
            }
        } else {
            playornot.setVisibility(View.INVISIBLE);
            return convertView;
        }

        playornot.setVisibility(View.VISIBLE);

        // The icon is a_list_play while the service reports playing, and a_list_pause otherwise.
        if (Setting.mService.isPlaying()) {
            playornot.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.a_list_play));
        } else {
            playornot.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.a_list_pause));
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new Filter.FilterResults();
                final List<QABean> list;
                //這裡可以不用做過濾 默認返回所有
                if (charSequence == null || charSequence.length() == 0) {
                    results.values = allData;
                    results.count = allData.size();
                } else {
                    list = new ArrayList<>();

                    for (QABean qa : allData) {
                        // Matching is a case-insensitive substring test on the title. It always
                        // runs over allData, so a query never depends on the previous filter
                        // result.
                        if (qa.getTitle().toUpperCase().contains(charSequence.toString().toUpperCase())) {
                            list.add(qa);
                        }
                    }

                    results.values = list;
                    results.count = list.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults results) {
                // Clearing the query yields allData again, which brings back every row.
                qas = (ArrayList<QABean>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
