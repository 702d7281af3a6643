/*
 * Feeds a RecyclerView from one flat list that mixes group headers and scripture entries, and
 * picks a header or item row for each entry by its runtime type. Item rows report taps by position
 * through one shared holder callback. That callback maps the position back to an entry and either
 * forwards it to the outer Callback or toggles a selection flag kept per sid. In NORMAL state,
 * rows show play status read from the global Setting fields. In any other state, rows show
 * download-selection controls and downloaded entries are disabled. setData and setChilds swap the
 * list contents without notifying the view themselves.
 */
package legato.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import legato.com.Bean.Scripture;
import legato.com.Setting.Setting;
import legato.com.datas.enums.PlayState;
import legato.com.datas.enums.ScriptureAdapterState;
import legato.com.datas.enums.ScriptureDownloadState;
import legato.com.datas.interfaces.ScriptureData;
import legato.com.datas.objects.ScriptureChild;
import legato.com.datas.objects.ScriptureGroup;
import legato.com.pom.R;
import legato.com.viewholder.ScriptureHeaderViewHolder;
import legato.com.viewholder.ScriptureViewHolder;

public class ScriptureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the resolved child entry rather than a raw position; only the scripture click also
     * gets the adapter position.
     */
    public interface Callback {
        void onDownloadClicked(ScriptureChild child);
        void onScriptureClicked(ScriptureChild child, int position);
    }

    // 数据源为分组数据, 分组 + 歌件
    private List<ScriptureData> mScripturesData;
    /**
     * Created once in the constructor and handed to every item holder, so all rows share it and
     * report plain adapter positions.
     */
    private ScriptureViewHolder.Callback mHolderCallback;

    private Callback mCallback;

    private final int TYPE_HEADER = 1;
    private final int TYPE_ITEM = 2;
    /**
     * Maps sid to a selected flag; toggling off stores false instead of removing the key, so a
     * missing key and false both mean unselected.
     */
    private Map<Integer, Boolean> mSelectedScriptures;
    private ScriptureAdapterState mState;
    /**
     * -1 means no highlight; it is compared with the int sid of each child, which is widened to
     * long.
     */
    private long mLastPlayedScriptureId = -1;


    public ScriptureAdapter(Callback callback) {
        super();
        mHolderCallback = new ScriptureViewHolder.Callback() {
            @Override
            public void onDownloadClicked(int position) {
                // A stale or out-of-range position gives null here, and a header gives a
                // ScriptureGroup, so such taps are ignored.
                ScriptureData data = getItemAtPosition(position);
                if (data != null && data instanceof ScriptureChild) {
                    if (mCallback != null) {
                        mCallback.onDownloadClicked((ScriptureChild)data);
                    }
                }
            }

            @Override
            public void onScriptureClicked(int position) {
                ScriptureData data = getItemAtPosition(position);
                if (data != null && data instanceof ScriptureChild) {
                    if (mCallback != null) {
                        mCallback.onScriptureClicked((ScriptureChild)data, position);
                    }
                }
            }

            @Override
            public void onDownloadSelected(int position) {
                // Toggles the flag for this entry's sid: absent becomes true, true becomes false,
                // false becomes true again; e.g. three taps on sid 7 leave it true.
                if (mSelectedScriptures == null) {
                    mSelectedScriptures = new HashMap<>();
                }
                ScriptureData data = getItemAtPosition(position);
                if (data != null && data instanceof ScriptureChild) {
                    int sid = ((ScriptureChild) data).getSid();
                    if (mSelectedScriptures.containsKey(sid)) {
                        boolean isSelected = mSelectedScriptures.get(sid);
                        mSelectedScriptures.put(sid, !isSelected);
                    } else {
                        mSelectedScriptures.put(sid, true);
                    }
                    // Only this row is rebound, which is enough for its select icon to show the
                    // new flag.
                    notifyItemChanged(position);
                }
            }
        };

        mSelectedScriptures = new HashMap<>();

        mScripturesData = new ArrayList<>();
        mCallback = callback;
        mState = ScriptureAdapterState.NORMAL;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Header rows get no holder callback; only item rows can report taps.
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.scripture_group_title, parent, false);
            return new ScriptureHeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.list_item_scrip, parent, false);
            return new ScriptureViewHolder(view, mHolderCallback);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemAtPosition returns null out of range, so such a bind leaves the row untouched.
        ScriptureData data = getItemAtPosition(position);
        if (data == null) {
            return;
        }

        // Both the entry type and the holder type must agree; on a mismatch the row is left as it
        // was.
        if (data instanceof ScriptureGroup && holder instanceof ScriptureHeaderViewHolder) {
            onBindHeaderViewHolder((ScriptureHeaderViewHolder) holder, (ScriptureGroup) data);
        } else if (data instanceof ScriptureChild && holder instanceof ScriptureViewHolder) {
            ScriptureChild child = (ScriptureChild) data;
            onBindScriptureViewHolder((ScriptureViewHolder) holder, child, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry or an unknown entry type falls back to the header type, so an item holder
        // is requested only for ScriptureChild entries.
        try {
            ScriptureData data = getItemAtPosition(position);
            if (data == null) {
                return TYPE_HEADER;
            }
            if (data instanceof ScriptureGroup) {
                return TYPE_HEADER;
            } else if (data instanceof ScriptureChild) {
                return TYPE_ITEM;
            }
        } catch (IllegalArgumentException e) {
            // do nothing
        }
        return TYPE_HEADER;
    }


    @Override
    public int getItemCount() {
        if (mScripturesData != null) {
            return mScripturesData.size();
        } else {
            return 0;
        }
    }

    /**
     * bind 歌件
     */
    private void onBindScriptureViewHolder(ScriptureViewHolder holder, ScriptureChild child, int position) {
        if (holder == null || child == null) {
            return;
        }

        // The NORMAL state shows playback: a playing flag from Setting.nowReading, a play state
        // from the player service, and a highlight for the last played sid.
        if (ScriptureAdapterState.NORMAL.equals(mState)) {
            holder.bindNormalState(child,isScripturePlaying(child),
                    getPlayState(child),mLastPlayedScriptureId == child.getSid());
        } else {
            holder.bindDownloadUI(child,mLastPlayedScriptureId == child.getSid());

            ScriptureDownloadState downloadState = child.getDownloadState();
            // Downloaded entries are disabled and skip the selection UI, so they also get no tag
            // on the select icon.
            if (ScriptureDownloadState.DOWNLOADED.equals(downloadState)) {
                // 已下载过的歌件显示
                holder.disableUI();

            } else {
                int sid = child.getSid();
                // A missing key or a stored false both bind as unselected.
                boolean isSelected = mSelectedScriptures != null && mSelectedScriptures.containsKey(sid) &&
                        mSelectedScriptures.get(sid);
                holder.bindSelectDownloadUI(isSelected);
                // The position tag is written again on each bind, because recycled holders move to
                // other positions.
                holder.mDownloadSelectIv.setTag(R.id.tag_position, position);

            }
        }

        // The row and its download icon are tagged with the current position in both states.
        holder.itemView.setTag(R.id.tag_position, position);
        holder.mDownloadIv.setTag(R.id.tag_position, position);
    }

    private boolean isScripturePlaying(Scripture scripture) {
        // -1 in Setting.nowReading means nothing is loaded, so no sid can match it.
        return  Setting.nowReading != -1 && Setting.nowReading == scripture.getSid();

    }

    /**
     * bind 头部
     */
    private void onBindHeaderViewHolder(ScriptureHeaderViewHolder holder, ScriptureGroup group) {
        if  (holder == null || group == null) {
            return;
        }
        holder.bind(group);
    }

    /**
     * Gives IDLE unless a player service and player bean exist, sORq is false, and the bean's
     * current sid matches this entry.
     */
    private PlayState getPlayState(Scripture scripture) {
        if (scripture == null) {
            return PlayState.IDLE;
        }

        int sid = scripture.getSid();
        if (Setting.mService == null ||
                Setting.musicPlayerBean == null ||
                Setting.sORq) {
            return PlayState.IDLE;
        }

        // E.g. with the bean on sid 12 and this entry's sid 12, the result is PLAYING while the
        // service plays and PAUSE otherwise; any other sid gives IDLE.
        if (Setting.musicPlayerBean.getNowReading() == sid) {
            boolean isPlaying = Setting.mService.isPlaying();
            return isPlaying ? PlayState.PLAYING : PlayState.PAUSE;
        } else {
            return PlayState.IDLE;
        }
    }

    private ScriptureData getItemAtPosition(int position) {
        // The bounds check lets callers pass stale or negative positions and get null instead of
        // an exception.
        if (position < 0 || position >= mScripturesData.size()) {
            return null;
        }
        return mScripturesData.get(position);
    }


    /**
     * Empties the existing list and copies the entries in; a null argument leaves it empty, and
     * the view is not notified.
     */
    public void setChilds(List<ScriptureChild> scriptureChilds) {
        if (mScripturesData != null) {
            mScripturesData.clear();
            if (scriptureChilds != null) {
                mScripturesData.addAll(scriptureChilds);
            }
        }
    }

    public void setData(List<ScriptureData> data) {
        if (mScripturesData != null) {
            mScripturesData.clear();
            if (data != null) {
                mScripturesData.addAll(data);
            }
        }
    }

    /**
     * 检测歌件状态
     */
    public void reloadChild(ScriptureChild child, Context context) {

        // The download state is refreshed before the lookup; a child not found in the list gives
        // -1, so no row is rebound.
        if (child != null) {
            child.refreshDownloadState(context);
        }
        int position = getItemPosition(child);
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    /**
     * 获取ScriptureData的位置position
     */
    private int getItemPosition(ScriptureChild child) {
        if (mScripturesData != null) {
            // Matching uses equals, and the first matching index is returned.
            if (mScripturesData.contains(child)) {
                return mScripturesData.indexOf(child);
            }
        }
        return -1;
    }

    public ScriptureAdapterState getState() {
        return mState;
    }

    public void setState(ScriptureAdapterState state) {
        // Every state change, even to the same state, triggers a full rebind.
        mState = state;
        updateAdapterState();
    }

    /**
     * 更新适配器状态
     */
    private void updateAdapterState() {
        if (ScriptureAdapterState.NORMAL.equals(mState)) {
            // Selections are cleared only on the return to NORMAL; a switch between other states
            // keeps them.
            mSelectedScriptures.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public void selectAllScripture() {
        if (mScripturesData == null) {
            return;
        }
        // Marks every child that is not yet downloaded as selected and never unselects any, so
        // earlier picks stay.
        for (ScriptureData data: mScripturesData) {
            if (data instanceof ScriptureChild) {
                ScriptureChild child = (ScriptureChild)  data;
                ScriptureDownloadState state = child.getDownloadState();
                if (ScriptureDownloadState.DOWNLOADED.equals(state)) {
                    continue;
                }
                int sid = child.getSid();
                if (mSelectedScriptures != null) {
                    mSelectedScriptures.put(sid, true);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中的歌件
     */
    public List<ScriptureChild> getSelectedChild() {
        // Returns the selected children in list order; only sids stored as true count, so
        // toggled-off entries are left out.
        List<ScriptureChild> result = new ArrayList<>();
        if (mScripturesData == null || mScripturesData.isEmpty()) {
            return result;
        }
        for (ScriptureData data: mScripturesData) {
            if (data instanceof ScriptureChild) {
                ScriptureChild child = (ScriptureChild) data;
                int sid = child.getSid();
                if (mSelectedScriptures.containsKey(child.getSid())) {
                    boolean isSelected = mSelectedScriptures.get(sid);
                    if (isSelected) {
                        result.add(child);
                    }
                }
            }

        }

        return result;
    }

    /**
     * 更新所有
     */
    public void reloadAllChild(Context context) {
        // Refreshes each child's download state but does not notify, so rows change only on the
        // next rebind.
        if (mScripturesData == null) {
            return;
        }
        for (ScriptureData data: mScripturesData) {
            if (data instanceof ScriptureChild) {
                    ScriptureChild child = (ScriptureChild) data;
                    child.refreshDownloadState(context);
            }
        }
    }

    public void setLastPlayedScriptureId(long sid) {
        // Takes effect only when rows are next bound, since no notify happens here.
        mLastPlayedScriptureId = sid;
    }
}
