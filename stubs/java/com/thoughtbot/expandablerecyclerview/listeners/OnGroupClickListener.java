// Stand-in for com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener (thoughtbot
// expandable-recycler-view, not served by the registry).
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {

    /** Called for a tap on the group row at flatPos; returns whether the group is expanded now. */
    boolean onGroupClick(int flatPos);
}
