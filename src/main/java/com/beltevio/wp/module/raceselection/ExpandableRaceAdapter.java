/*
 * Flattens a list of groups, each a key with a child list, into one RecyclerView row sequence in
 * which a group row is followed by its children only while that group is expanded. setData stores
 * the groups and seeds each group's expanded flag from its key's followed state, which it reads by
 * casting the key to RaceSelectModel.DataBean. getItemCount, getItemViewType and onBindViewHolder
 * all map an adapter position back to a group or child through getFlatPosition, which walks those
 * same flags, so the flags and the groups list must stay in step. Subclasses create and bind both
 * row kinds and receive the expand and child-click callbacks.
 */
package com.beltevio.wp.module.raceselection;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.wp.model.RaceSelectModel;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableRaceAdapter<GVH, SVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Expanded flag per group, indexed like groups; only bindGroups fills it, so it stays empty
     * until setData is called.
     */
    private List<Boolean> expandedStates = new ArrayList<>();
    private List<ExpandableRaceAdapter.ExpandableGroup> groups = new ArrayList<>();;


    private void initExpandedStates(List<Boolean> expandedStates) {
        for (int i = 0; i < this.groups.size(); i++) {
            expandedStates.add(false);
        }
    }


    /**
     * Replaces the group list, rebuilds the flags and redraws every row; a key that is not a
     * RaceSelectModel.DataBean fails the cast with ClassCastException.
     */
    private final void bindGroups(List<ExpandableGroup> groups) {
        this.groups = groups;
        expandedStates.clear();
        for (ExpandableGroup group : groups) {
            // expandedStates is empty at this point. Entries from an earlier call were removed
            // above.
            expandedStates.add(((RaceSelectModel.DataBean)group.getKey()).isIsfollowed());
        }
        initExpandedStates(expandedStates);
        notifyDataSetChanged();
    }

    public List getData() {
        return groups;
    }


    @Override
    public final int getItemCount() {
        int total = 0;
        if (expandedStates.size() == 0) // 数据设置前 expandedStates 为空
            return 0;

        // A group counts one row for itself, plus its child count when expanded; e.g. groups with
        // 3 and 2 children, only the first expanded, give (1 + 3) + 1 = 5 rows.
        for (int i = 0; i < groups.size(); i++) {
            if (expandedStates.get(i)) {
                total += groups.get(i).getItems().size() + 1;
            } else {
                ++total;
            }
        }
        return total;
    }


    @Override
    public final int getItemViewType(int position) {
        return getFlatPosition(position).getType();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The group and child indices are recomputed on every bind, and the listeners below
        // capture this result, so a click acts on the indices that held when the row was last
        // bound.
        FlatPosition flat = getFlatPosition(position);
        final ExpandableGroup group = this.groups.get(flat.getGroupIndex());
        if (flat.getType() == FlatPosition.TYPE_GROUP) {
            onBindGroupViewHolder(holder, flat.getGroupIndex());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int groupIndex = flat.getGroupIndex();
                    // On expanding, the subclass is told the old and new states first, then the
                    // flag is set and only the group's children are inserted right after the
                    // header's current adapter position, rather than redrawing the whole list; the
                    // GVH cast requires the subclass's group holder type.
                    final boolean currentlyExpanded = expandedStates.get(groupIndex);
                    if (!currentlyExpanded) {
                        onExpandChanged(false,(GVH) holder, groupIndex, true);
                        expandedStates.set(groupIndex, true);
                        notifyItemRangeInserted(holder.getAdapterPosition() + 1, group.getItems().size());
                    } else {
                        onExpandChanged(true,(GVH) holder, groupIndex, false);
                    }


                }
            });
        } else if (flat.getType() == FlatPosition.TYPE_CHILD) {
            onBindChildViewHolder(holder, flat.getGroupIndex(), flat.getChildIndex());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                 onChildClick((SVH) holder, flat.getGroupIndex(), flat.getChildIndex());
                }
            });
        }
    }


    public abstract void onExpandChanged(Boolean oldState, GVH gvh,  int groupIndex, Boolean newState);

    public abstract void onChildClick(SVH childVH, int groupIndex, int childIndex);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FlatPosition.TYPE_GROUP) {
            return onCreateGroupViewHolder(parent);
        } else if (viewType == FlatPosition.TYPE_CHILD) {
            return onCreateChildViewHolder(parent);
        }
        return null;
    }

    /**
     * 设置数据方法
     */
    public void setData(List groups) {
        bindGroups(groups);
    }


    public abstract RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent);

    public abstract void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition);

    /**
     * Walks the groups keeping currentPosition at the flat index of the next header; reaching
     * position means a header, passing it means a child of the previous group. Example, groups of
     * 3 and 2 children with the first expanded: headers sit at 0 and 4, so position 2 stops at i =
     * 1 with currentPosition 4, giving group 0, child 2 - (4 - 3) = 1.
     */
    private FlatPosition getFlatPosition(int position) {
        int currentPosition = 0;
        FlatPosition flat = new FlatPosition();
        int i = 0;
        for (; i < expandedStates.size(); i++) {
            if (currentPosition == position) {
                flat.setType(FlatPosition.TYPE_GROUP);
                flat.setGroupIndex(i);
                break;
            } else if (currentPosition > position) {

                flat.setType(FlatPosition.TYPE_CHILD);
                flat.setGroupIndex(i-1);
                int placeInList = position - (currentPosition - groups.get(i-1).getItems().size());
                flat.setChildIndex(placeInList);
                break;
            }


            currentPosition++;
            if (expandedStates.get(i)) {
                currentPosition += groups.get(i).getItems().size();
            }
        }


        // Example with both groups expanded (3 and 2 children) and one flag per group: position 6
        // ends the loop with currentPosition 7, so group 1, child 6 - (7 - 2) = 1.
        if(i>=expandedStates.size()){ // 超出末尾时按最后一组的子项处理
            i--;
            flat.setGroupIndex(i);
            flat.setType(FlatPosition.TYPE_CHILD);
            int placeInList = position - (currentPosition - groups.get(i).getItems().size());
            flat.setChildIndex(placeInList);
        }

        return flat;
    }

    /**
     * Result of one lookup: the row type, the group index and, for child rows, the child index,
     * which stays -1 on header rows.
     */
    private static class FlatPosition {
        public static final int TYPE_GROUP = 0;
        public static final int TYPE_CHILD = 1;
        private int groupIndex = 0;
        private int childIndex = -1;
        private int type;

        public FlatPosition() {
        }

        public int getGroupIndex() {
            return this.groupIndex;
        }

        public int getChildIndex() {
            return this.childIndex;
        }

        public int getType() {
            return type;
        }


        public void setGroupIndex(int groupIndex) {
            this.groupIndex = groupIndex;
        }

        public void setChildIndex(int childIndex) {
            this.childIndex = childIndex;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Pairs a group key with its child list; the list reference is kept as passed in, so changing
     * that list changes the row count without any notify call.
     */
    public static final class ExpandableGroup<K, V> {
        private List<V> items;
        private K key;

        public ExpandableGroup(K key, List<V> items) {
            this.key = key;
            this.items = items;
        }

        public K getKey() {
            return key;
        }

        public List<V> getItems() {
            return items;
        }
    }





}
