/*
 * Binds the calendar view's event list to rows. The adapter reads calendarView.events on every
 * count and bind, so changes to that list show only after the adapter is notified.
 */
package com.welrovan.sidebar.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

/** The calendar card's event rows: a colour mark, the event title and its time range. */
public final class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.Holder> {
    public final OSCalendarView calendarView;

    public ScheduleAdapter(OSCalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_schedule_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Every element of events must be a ScheduleItem, or this cast throws ClassCastException.
        ScheduleItem item = (ScheduleItem) calendarView.events.get(position);
        holder.title.setText(item.name);
        holder.time.setText(item.timeRange);
        try {
            // The stored colour has no '#', so it is added here; a null colour becomes "#null".
            holder.mark.setBackgroundColor(Color.parseColor("#" + item.color));
        } catch (IllegalArgumentException e) {
            // Any colour that parseColor rejects, such as "#null" or bad hex, marks the row red
            // instead of failing the bind.
            holder.mark.setBackgroundColor(Color.RED);
        }
    }

    @Override
    public int getItemCount() {
        return calendarView.events.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final View mark;
        final TextView title;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            // Looked up once per row view and reused on every rebind.
            mark = itemView.findViewById(R.id.schedule_color);
            title = itemView.findViewById(R.id.schedule_title);
            time = itemView.findViewById(R.id.schedule_time);
        }
    }
}
