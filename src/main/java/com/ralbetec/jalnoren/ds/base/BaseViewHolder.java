/*
 * Plain view holder for BaseAdapter. getView runs findViewById on every call and returns null when
 * the id is not in the row.
 */
package com.ralbetec.jalnoren.ds.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>{@link BaseAdapter} 的 ViewHolder</p>
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }
}
