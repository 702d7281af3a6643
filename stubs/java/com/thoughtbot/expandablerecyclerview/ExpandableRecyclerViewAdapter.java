// Stand-in for com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter (thoughtbot
// expandable-recycler-view, not served by the registry). Shows the groups as one flat list: each
// group row is followed by its children while it is expanded; a tap on a group row expands or
// collapses it. All groups start collapsed.
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnGroupClickListener {

    private static final int TYPE_CHILD = 1;
    private static final int TYPE_GROUP = 2;

    protected ExpandableList expandableList;

    // Expanded groups, by identity, so the state follows a group when the group list is swapped.
    private final Set<ExpandableGroup> mExpanded = new HashSet<ExpandableGroup>();

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        expandableList = new ExpandableList(groups);
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup group : expandableList.groups) {
            count += 1 + visibleChildren(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = unflatten(position);
        ExpandableGroup group = expandableList.groups.get(at[0]);
        if (at[1] < 0) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            if (mExpanded.contains(group)) {
                groupHolder.expand();
            } else {
                groupHolder.collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, at[1]);
        }
    }

    /** Toggles the group whose row is at flatPos; returns whether it is expanded now. */
    @Override
    public boolean onGroupClick(int flatPos) {
        ExpandableGroup group = expandableList.groups.get(unflatten(flatPos)[0]);
        if (mExpanded.remove(group)) {
            notifyItemRangeRemoved(flatPos + 1, group.getItemCount());
            return false;
        }
        mExpanded.add(group);
        notifyItemRangeInserted(flatPos + 1, group.getItemCount());
        return true;
    }

    private int visibleChildren(ExpandableGroup group) {
        return mExpanded.contains(group) ? group.getItemCount() : 0;
    }

    /** {group index, child index}; the child index is -1 for the group row itself. */
    private int[] unflatten(int flatPos) {
        int rest = flatPos;
        for (int i = 0; i < expandableList.groups.size(); i++) {
            if (rest == 0) {
                return new int[]{i, -1};
            }
            rest--;
            int children = visibleChildren(expandableList.groups.get(i));
            if (rest < children) {
                return new int[]{i, rest};
            }
            rest -= children;
        }
        throw new IndexOutOfBoundsException("No row at " + flatPos);
    }
}
