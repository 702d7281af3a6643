/*
 * RecyclerView adapter for downloaded scriptures that works in a NORMAL or an EDIT state. It keeps
 * its own copy of the rows, a map from sid to selection flag, and the sid of the last played item.
 * In normal state a row click is passed to the Callback with its item. In edit state a click
 * toggles that row's selection, and the Callback gets the new selected count, plus onSelectedAll
 * when every row is selected. Switching back to NORMAL clears all selections, and setData keeps
 * only selections whose sid is still in the list.
 */
package legato.com.ui.downloadCategoryDetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import legato.com.Bean.Scripture;
import legato.com.datas.enums.ScriptureAdapterState;
import legato.com.datas.objects.ScriptureChild;
import legato.com.pom.R;

public class DownloadedScriptureAdapter extends RecyclerView.Adapter<DownloadedScriptureViewHolder>
        implements DownloadedScriptureViewHolder.Callback {

    private List<ScriptureChild> mScripturesData;
    private Callback mCallback;
    /**
     * Keyed by sid; a missing key counts as unselected, and only entries set to true are counted
     * as selected.
     */
    private Map<Long, Boolean> mSelectedScriptures = new HashMap<>();
    private ScriptureAdapterState mState;
    /**
     * Compared with each row's sid to decide which row shows the last-played marker; it defaults
     * to 0.
     */
    private long mLastPlayId;

    public DownloadedScriptureAdapter(Callback callback) {
        mScripturesData = new ArrayList<>();
        mCallback = callback;
        mState = ScriptureAdapterState.NORMAL;
    }

    @NonNull
    @Override
    public DownloadedScriptureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.cell_downloaded_scripture, parent, false);
        return new DownloadedScriptureViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadedScriptureViewHolder holder, int position) {
        if (position < 0 || null == mScripturesData || position >= mScripturesData.size()) {
            return;
        }
        ScriptureChild scriptureChild = mScripturesData.get(position);
        if(scriptureChild == null){
            return;
        }
        // The row gets the last-played flag only when its sid equals mLastPlayId.
        holder.bind(scriptureChild, mLastPlayId == scriptureChild.getSid());
        boolean isEditingState = isEditingState();
        holder.bindEditState(isEditingState);
        // The check image is rebound only in edit state; in normal state bindEditState hides it,
        // so a stale image is never seen.
        if (isEditingState && null != mSelectedScriptures) {
            long sid = scriptureChild.getSid();
            // Widening to long boxes the lookup key as a Long, so it matches the map's keys.
            Boolean selected = mSelectedScriptures.get(sid);
            holder.bindSelected(null == selected ? false : selected);
        }
        // The position is stored on the item view on every bind because holders are recycled; the
        // holder's click listener reads it back.
        holder.itemView.setTag(R.id.tag_position, position);
        //描述
        if(!scriptureChild.getDescription().isEmpty()){
            holder.mDescTv.setVisibility(View.VISIBLE);
            holder.mDescTv.setText(scriptureChild.getDescription());
        }else {
            holder.mDescTv.setVisibility(View.GONE);
        }
    }

    public boolean isEditingState() {
        return ScriptureAdapterState.EDIT == mState;
    }

    @Override
    public int getItemCount() {
        if (null != mScripturesData) {
            return mScripturesData.size();
        }
        return 0;
    }

    /**
     * Replaces the rows in place rather than swapping the list reference, then prunes the
     * selection map to match.
     */
    public void setData(List<ScriptureChild> children) {
        if (null != mScripturesData) {
            mScripturesData.clear();
            if (null != children) {
                mScripturesData.addAll(children);
            }
        }
        updateSelectedMap();
    }

    /**
     * Example: selections {1:true, 2:true} with new rows having sids 2 and 3 become {2:true}, so
     * removed rows stop counting toward the selected total.
     */
    private void updateSelectedMap() {
        Map<Long, Boolean> temp = new HashMap<>();
        if (null != mScripturesData && !mScripturesData.isEmpty()) {
            for (Scripture scripture : mScripturesData) {
                if (null == scripture) {
                    continue;
                }
                long sid = scripture.getSid();
                if (null != mSelectedScriptures && mSelectedScriptures.containsKey(sid)) {
                    temp.put(sid, mSelectedScriptures.get(sid));
                }
            }
        }
        if (null != mSelectedScriptures) {
            mSelectedScriptures.clear();
            mSelectedScriptures.putAll(temp);
        }
    }

    public ScriptureAdapterState getState() {
        return mState;
    }

    public void setState(ScriptureAdapterState state) {
        mState = state;
        updateAdapterState();
    }

    private void updateAdapterState() {
        if (ScriptureAdapterState.NORMAL.equals(mState)) {
            // Leaving edit mode drops every selection, so the next edit session starts with
            // nothing checked.
            mSelectedScriptures.clear();
        }
        // Every row is redrawn because the check icon and placeholder visibility depend on the
        // state.
        notifyDataSetChanged();
    }

    public void selectAllScripture() {
        if (null != mScripturesData) {
            for (ScriptureChild child : mScripturesData) {
                if (null != mSelectedScriptures) {
                    // The cast widens the int sid so that it boxes to the map's Long key type.
                    mSelectedScriptures.put((long) child.getSid(), true);
                }
            }
            notifyDataSetChanged();
        }
        // The count is reported even when the list is null.
        alertSelectedScripture();
    }

    /**
     * Returns, in list order, the rows whose sid maps to true.
     */
    public List<Scripture> getSelectedChild() {
        List<Scripture> ret = new ArrayList<>();
        if (null == mScripturesData || mScripturesData.isEmpty()) {
            return ret;
        }

        for (ScriptureChild child : mScripturesData) {
            long sid = child.getSid();
            if (mSelectedScriptures.containsKey(sid) && mSelectedScriptures.get(sid)) {
                ret.add(child);
            }
        }
        return ret;
    }

    /**
     * Ids come from the map, in the map's iteration order and not in list order.
     */
    private List<Long> getSelectedIds() {
        List<Long> ret = new ArrayList<>();
        if (null != mSelectedScriptures) {
            for (Map.Entry<Long, Boolean> selected : mSelectedScriptures.entrySet()) {
                if ( null != selected.getValue() && selected.getValue()) {
                    ret.add(selected.getKey());
                }
            }
        }
        return ret;
    }

    @Override
    public void onScriptureClicked(int position) {
        if (position < 0 || null == mScripturesData || position >= mScripturesData.size()) {
            return;
        }
        ScriptureChild scriptureChild = mScripturesData.get(position);
        if(scriptureChild == null){
            return;
        }
        long id = scriptureChild.getSid();
        boolean isEditing = ScriptureAdapterState.EDIT == mState;
        if (isEditing && null != mSelectedScriptures) {
            Boolean selected = mSelectedScriptures.get(id);
            // Toggles the flag: a missing or false entry becomes true and true becomes false; then
            // only this row is redrawn.
            mSelectedScriptures.put(id, (null == selected || !selected));
            notifyItemChanged(position);
            alertSelectedScripture();
        } else if(!isEditing){
            mCallback.onScriptureClicked(scriptureChild);
        }

    }

    /**
     * The count is reported on every change, and onSelectedAll is fired only when the selected
     * count reaches the row count; deselecting fires only the count.
     */
    private void alertSelectedScripture() {
        if (null != mCallback) {
            mCallback.onNumOfSelectChanged(getSelectedIds().size());
            if (isSelectedAll()) {
                mCallback.onSelectedAll();
            }
        }
    }

    /**
     * Compares the number of true entries with the row count; with 3 rows and 3 true entries it
     * returns true, and an empty list with no selections also returns true.
     */
    boolean isSelectedAll() {
        List<Long> idList = getSelectedIds();
        return null != mScripturesData && mScripturesData.size() == idList.size();
    }

    /**
     * Clears every selection, redraws all rows and reports a count of 0.
     */
    public void unSelectedAll() {
        if(mSelectedScriptures!=null) {
            mSelectedScriptures.clear();
        }else {
            mSelectedScriptures = new HashMap<>();
        }
        notifyDataSetChanged();
        alertSelectedScripture();
    }

    /**
     * Receives selection-count changes, full selection, and clicks made in normal state.
     */
    public interface Callback {
        void onSelectedAll();

        void onNumOfSelectChanged(int num);

        void onScriptureClicked(ScriptureChild scripture);
    }

    /**
     * Sets no redraw; the marker moves on the next bind.
     */
    public void setLastPlayId(long id) {
        mLastPlayId = id;
    }
}
