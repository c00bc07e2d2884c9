/*
 * Caches lookups of a row's child views by id, so a recycled row searches its view tree once per
 * id.
 */
package com.example.qlibrary.adapter.listview;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds one list row and caches the child views found in it by id.
 */
public class ViewHolder {
    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View convertView) {
        this.mConvertView = convertView;
    }

    /**
     * Finds the child view with this id once and returns the cached view afterwards.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // A missing id stores null, so the search repeats on the next call.
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        // The caller's V must match the found view's class, or the cast fails where the result is
        // used.
        return (V) view;
    }
}
