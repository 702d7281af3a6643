/*
 * Feeds a RecyclerView with StatementDetail rows: it inflates each row, binds it through its view
 * holder and paints at most one row as highlighted. The list and the click callback are fixed at
 * construction, and every holder created gets the same callback.
 */
package legato.com.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import legato.com.datas.objects.StatementDetail;
import legato.com.pom.R;
import legato.com.viewholder.DetailStatVieHolder;

public class DetailStatAdapter extends RecyclerView.Adapter<DetailStatVieHolder> {


    private List<StatementDetail> mStats;
    private DetailStatVieHolder.Callback mCallback;

    /**
     * -1 means no row is highlighted, because a bound position is never negative.
     */
    private int mHighLightPosition = -1;

    @SuppressWarnings("ConstantConditions")
    @Override
    public DetailStatVieHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_detailstat, parent, false);
        return new DetailStatVieHolder(view, mCallback);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBindViewHolder(DetailStatVieHolder holder, int position) {
        // A missing list or an out-of-range position is skipped instead of throwing.
        if (holder == null || mStats == null || position < 0 || position >= mStats.size()) {
            return;
        }
        //绑定数据
        holder.bind(mStats.get(position), position);
        holder.mBackgroundV.setBackgroundResource(position == mHighLightPosition ? R.drawable.scrip_background_select : R.drawable.bg_cell);
    }

    public DetailStatAdapter(List<StatementDetail> statements, DetailStatVieHolder.Callback callback) {
        mStats = statements;
        mCallback = callback;
    }

    /**
     * This only stores the index; the caller must trigger a rebind before the new highlight
     * appears.
     */
    public void setHighLightPosition(int position) {
        mHighLightPosition = position;
    }

    @Override
    public int getItemCount() {
        if (mStats == null) {
            return 0;
        } else {
            return mStats.size();
        }
    }
}
