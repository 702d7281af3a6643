/*
 * Backs a ListView of inbox entries. It reuses row views through a holder stored in each view's
 * tag and styles each row by its read state and its type. The adapter keeps the entry list passed
 * in by reference, so setRead and removeItem change the caller's list and then redraw the list.
 */
package legato.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import legato.com.Bean.InBox;
import legato.com.Setting.Prefs;
import legato.com.pom.R;

public class InboxAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<InBox> inbox_message;

    public InboxAdapter(Context context, ArrayList<InBox> inbox) {
        this.context = context;
        this.inbox_message = inbox;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return inbox_message.size();
    }

    @Override
    public Object getItem(int position) {
        return inbox_message.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered, and its holder is stored as
        // the tag so later reuse skips the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.inbox_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InBox inBox = inbox_message.get(position);

        // Unread entries show the red dot. INVISIBLE rather than GONE keeps the dot's space, so
        // the row layout does not shift.
        if (inBox.isRead()) {
            holder.red_doc.setVisibility(View.INVISIBLE);
        } else {
            holder.red_doc.setVisibility(View.VISIBLE);
        }

        // Only types 0 and 1 set the background and title, so for any other type a recycled view
        // keeps what it showed before.
        switch (inBox.getType()) {
            case 0://message
                holder.inbox_rl.setBackground(context.getResources().getDrawable(R.drawable.inbox_item_bg));
                holder.title.setText(inBox.getTitle(context));
                break;
            case 1://statement
                holder.inbox_rl.setBackground(context.getResources().getDrawable(R.drawable.inbox_item_stat_bg));
                holder.title.setText(inBox.getTitle(context));
                break;
        }

        String date = inBox.getDate();
        // Every dash in the date string is replaced, so parts joined by '-' are shown joined by
        // '/'.
        date = date.replace("-", "/");
        holder.date.setText(date);
        holder.message.setText(inBox.getMessage());
        // Text size is read from the stored font preference on every bind, so a changed setting
        // applies as rows are redrawn.
        holder.message.setTextSize(Prefs.getSfont(context));

        return convertView;
    }

    public void setRead(int position) {
        inbox_message.get(position).setRead(true);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        inbox_message.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's subviews so each recycled view is searched only once.
     */
    class ViewHolder {
        View red_doc;
        TextView title, date, message;
        RelativeLayout inbox_rl;

        public ViewHolder(View view) {
            red_doc = view.findViewById(R.id.red_doc);
            title = view.findViewById(R.id.title);
            date = view.findViewById(R.id.message_date);
            message = view.findViewById(R.id.message);
            inbox_rl = view.findViewById(R.id.inbox_rl);
        }

    }
}
