/*
 * RecyclerView adapter in which every row inflates the same layout and a subclass fills it in
 * convert. onBindViewHolder first attaches the optional click listener and then calls convert.
 * setData swaps the whole list and redraws every row. The list may be null, which shows as an
 * empty list.
 */
package com.ralbetec.jalnoren.ds.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * <p>单一布局的列表适配器：每项用 layoutId 的布局，由 convert 绑定</p>
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * 列表项点击
     */
    public interface OnRecyclerViewItemDataClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    private final int layoutId;

    private List<T> data;

    /**
     * Stored with a wildcard so that a listener for a narrower element type also fits.
     * onBindViewHolder casts it back to T.
     */
    private OnRecyclerViewItemDataClickListener<? extends T> itemDataClickListner;

    public BaseAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 更新数据并刷新列表
     */
    public void setData(List<T> data) {
        this.data = data;
        // Every visible row is rebound, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    public OnRecyclerViewItemDataClickListener<? extends T> getItemDataClickListner() {
        return itemDataClickListner;
    }

    /**
     * 接受元素类型更窄的监听（如 String 的监听用于 String? 的列表）
     */
    public void setItemDataClickListner(OnRecyclerViewItemDataClickListener<? extends T> itemDataClickListner) {
        this.itemDataClickListner = itemDataClickListner;
    }

    public abstract void convert(BaseViewHolder holder, T item);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent still
        // supplies the layout params for the layout's root.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final T item = data.get(position);
        // The cast drops the wildcard. The listener only ever receives items read from data.
        final OnRecyclerViewItemDataClickListener<T> listener = (OnRecyclerViewItemDataClickListener<T>) itemDataClickListner;
        if (listener != null) {
            // The position is read from the holder at click time, so it follows later moves. The
            // item is the one captured when the row was bound.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getLayoutPosition(), item));
        }
        convert(holder, item);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
