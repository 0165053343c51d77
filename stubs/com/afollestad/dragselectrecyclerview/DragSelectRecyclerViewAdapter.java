/**
 * Stand-in for drag-select-recyclerview's DragSelectRecyclerViewAdapter
 * (com.afollestad.dragselectrecyclerview), not served here: a RecyclerView adapter that keeps which
 * positions are selected, tells a SelectionListener the selected count, and saves the selection in
 * a Bundle. Rows are selected through toggleSelected.
 */
package com.afollestad.dragselectrecyclerview;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.TreeSet;

public abstract class DragSelectRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final String KEY_SELECTED = "drag_select_selected_indices";

    public interface SelectionListener {
        void onDragSelectionChanged(int count);
    }

    private final TreeSet<Integer> mSelected = new TreeSet<>();
    private SelectionListener mSelectionListener;

    public void setSelectionListener(SelectionListener listener) {
        mSelectionListener = listener;
    }

    public void saveInstanceState(Bundle out) {
        out.putIntegerArrayList(KEY_SELECTED, new ArrayList<>(mSelected));
    }

    public void restoreInstanceState(Bundle in) {
        if (in != null && in.containsKey(KEY_SELECTED)) {
            mSelected.clear();
            mSelected.addAll(in.getIntegerArrayList(KEY_SELECTED));
            notifyDataSetChanged();
            fireSelectionListener();
        }
    }

    /**
     * Selects the position, or clears it if it was selected.
     */
    public void toggleSelected(int index) {
        boolean changed = mSelected.contains(index) ? mSelected.remove(index)
                : mSelected.add(index);
        if (changed) {
            notifyItemChanged(index);
            fireSelectionListener();
        }
    }

    public void clearSelected() {
        mSelected.clear();
        notifyDataSetChanged();
        fireSelectionListener();
    }

    public int getSelectedCount() {
        return mSelected.size();
    }

    /**
     * The selected positions in ascending order.
     */
    public Integer[] getSelectedIndices() {
        return mSelected.toArray(new Integer[mSelected.size()]);
    }

    public boolean isIndexSelected(int index) {
        return mSelected.contains(index);
    }

    /**
     * Subclasses call this first; the selection itself needs nothing bound.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    private void fireSelectionListener() {
        if (mSelectionListener != null) {
            mSelectionListener.onDragSelectionChanged(mSelected.size());
        }
    }
}
