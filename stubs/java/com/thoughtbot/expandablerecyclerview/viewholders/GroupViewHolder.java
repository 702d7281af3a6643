// Stand-in for com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder (thoughtbot
// expandable-recycler-view, not served by the registry). The holder of a group row: a tap goes to
// the OnGroupClickListener, and expand() or collapse() follows from its answer. Subclasses override
// expand()/collapse() to show the state.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;

public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnGroupClickListener mListener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (mListener == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        if (mListener.onGroupClick(position)) {
            expand();
        } else {
            collapse();
        }
    }

    public void expand() {
    }

    public void collapse() {
    }
}
