/*
 * Drives an expandable RecyclerView of groups and their children, built on the thoughtbot
 * expandable library. Groups must be OthersParentModel and children OthersChildModel, because both
 * bind methods cast to these types; any other type fails with a cast error at bind time. A group
 * that carries a URL hands it to the supplied listener instead of expanding. A group without a URL
 * falls back to the library's usual expand and collapse.
 */
package legato.com.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

import legato.com.fragment.other_section.OthersChildModel;
import legato.com.fragment.other_section.OthersDetailViewHolder;
import legato.com.fragment.other_section.OthersParentModel;
import legato.com.fragment.other_section.OthersViewHolder;
import legato.com.pom.R;

public class OthersAdapter extends ExpandableRecyclerViewAdapter<GroupViewHolder, OthersDetailViewHolder> {

    private OnClickListener listener;

    public OthersAdapter(List<? extends ExpandableGroup> groups, OnClickListener listener) {
        super(groups);
        this.listener = listener;
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_others, parent, false);
        return new OthersViewHolder(view);
    }

    @Override
    public OthersDetailViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_others_detail, parent, false);
        return new OthersDetailViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(OthersDetailViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The child is looked up by index in its group's item list.
        OthersChildModel current = (OthersChildModel) ((OthersParentModel) group).getItems().get(childIndex);
        holder.bind(current.getTitle(), current.getContent(), current.getImageUrl(), current.isHtml());

    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        OthersViewHolder othersViewHolder = (OthersViewHolder) holder;
        final OthersParentModel model = (OthersParentModel) group;
        othersViewHolder.bind(model.getTitle(), model.getUrl());
        // The click listener is set again on every bind, so the closure refers to the model now
        // bound to this recycled holder.
        othersViewHolder.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(int flatPos) {
                if (!TextUtils.isEmpty(model.getUrl())) {
                    if (listener != null) {
                        listener.openWebBrowser(model.getUrl());
                    }
                    // This path never calls the library's toggle, so a URL group stays collapsed;
                    // it returns true even when no listener is set.
                    return true;
                } else {
                    return OthersAdapter.super.onGroupClick(flatPos);

                }
            }
        });
    }

    /**
     * Replaces the groups directly without notifying the adapter, so the caller must refresh the
     * view afterwards.
     */
    public void setData(List<OthersParentModel> groups) {
        this.expandableList.groups = groups;
    }

    public interface OnClickListener {
        void openWebBrowser(String url);
    }
}
