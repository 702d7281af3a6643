// Stand-in for com.thoughtbot.expandablerecyclerview.models.ExpandableList (thoughtbot
// expandable-recycler-view, not served by the registry). The groups an adapter shows.
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

public class ExpandableList {

    public List<? extends ExpandableGroup> groups;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }
}
