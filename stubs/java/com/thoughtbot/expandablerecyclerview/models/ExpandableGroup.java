// Stand-in for com.thoughtbot.expandablerecyclerview.models.ExpandableGroup (thoughtbot
// expandable-recycler-view, not served by the registry). A titled group of child items.
package com.thoughtbot.expandablerecyclerview.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup<T> implements Parcelable {

    private final String mTitle;
    private final List<T> mItems;

    public ExpandableGroup(String title, List<T> items) {
        mTitle = title;
        mItems = items;
    }

    /** Reads what writeToParcel wrote; for the CREATOR of a subclass. */
    @SuppressWarnings("unchecked")
    protected ExpandableGroup(Parcel in) {
        mTitle = in.readString();
        mItems = new ArrayList<T>();
        in.readList(mItems, getClass().getClassLoader());
    }

    public String getTitle() {
        return mTitle;
    }

    public List<T> getItems() {
        return mItems;
    }

    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeList(mItems);
    }
}
