/*
 * Shows a list of time strings in a RecyclerView, highlighting the entry equal to the selected
 * time with blue text and top and bottom lines. A tap passes the tapped string to the registered
 * TimeSelectListener. selectedTime is set only in the constructor, so the adapter never moves the
 * highlight by itself.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.callback.TimeSelectListener;
import com.jalnoren.utils.LayoutUtil;

import java.util.List;

public class SelectTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private List<String> times;
    private LayoutInflater inflater;


    private TimeSelectListener listener;
    /**
     * equals is called on this value for every row, so it must be non-null.
     */
    private String selectedTime;

    public SelectTimeAdapter(Context context, List<String> times, String selectedTime) {
        this.context = context;
        this.times = times;
        this.selectedTime = selectedTime;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Every holder comes from onCreateViewHolder as a TimeViewHolder, so this check passes for
        // all rows.
        if (holder instanceof TimeViewHolder) {
            TimeViewHolder viewHolder = (TimeViewHolder) holder;
            LayoutUtil.initRelWH(viewHolder.timeText, 0.0f, 60.0f);
            LayoutUtil.initTs(viewHolder.timeText, 40);
            viewHolder.timeText.setText(times.get(position));
            // Both branches set the colour and the line visibility, because a recycled holder
            // keeps whatever state it had for the item it showed before.
            if (selectedTime.equals(times.get(position))) {
                viewHolder.timeText.setTextColor(context.getResources().getColor(R.color.pc_blue_color));
                viewHolder.topLine.setVisibility(View.VISIBLE);
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.timeText.setTextColor(0xffcbcbcb);
                viewHolder.topLine.setVisibility(View.GONE);
                viewHolder.bottomLine.setVisibility(View.GONE);
            }
            // A new listener is attached on each bind so the tap reports this row's string; while
            // no listener is registered, taps are ignored.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.selectTime(times.get(position));
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself, while the parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.item_selecttime, parent, false);
        return new TimeViewHolder(view);
    }

    /**
     * Holds the text and the two divider lines that are visible only on the selected row.
     */
    class TimeViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;
        View topLine;
        View bottomLine;

        public TimeViewHolder(View view) {
            super(view);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            topLine = view.findViewById(R.id.pop_top_lin);
            bottomLine = view.findViewById(R.id.pop_bottom_lin);
        }
    }

    /**
     * May be set after construction; taps before then do nothing.
     */
    public void setOnTimeSelectListener(TimeSelectListener listener) {
        this.listener = listener;
    }
}
