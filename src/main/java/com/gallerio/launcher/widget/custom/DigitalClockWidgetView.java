/*
 * Shows today's date in a TextView and opens the calendar when it is tapped. After inflation it
 * finds the date view, sets the click handler and formats the date once. While attached to a
 * window it stays registered with TimeChangeRegistry, and each onTimeChange call reformats the
 * date; the other listener callbacks are empty, so only time changes refresh the text.
 */
package com.gallerio.launcher.widget.custom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.parallax.R;

import app.util4.TimeChangeListener;
import app.util4.TimeChangeRegistry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DigitalClockWidgetView extends FrameLayout implements View.OnClickListener, TimeChangeListener {
    private TextView mDay;

    public DigitalClockWidgetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public final void onDateChange() {
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        mDay = (TextView) findViewById(R.id.digital_date);
        mDay.setOnClickListener(this);
        updateTime();
    }

    @Override
    public final void removeSecondUpdate() {
    }

    public DigitalClockWidgetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateTime() {
        // Guards against a time change arriving before onFinishInflate has found the date view.
        if (mDay == null) {
            return;
        }
        Date date = new Date();
        // The pattern comes from a string resource and the default locale, and a new formatter is
        // built on every update.
        SimpleDateFormat dateFormat = new SimpleDateFormat(getResources().getString(R.string.digital_date_format), Locale.getDefault());
        String dateText = dateFormat.format(date);
        mDay.setText(dateText);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so time changes are only received
        // while the view is attached.
        TimeChangeRegistry.register(getContext(), this);
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent calendar = new Intent(Intent.ACTION_VIEW);
            calendar.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK is set because getContext() need not be an Activity, and Android requires
            // this flag for starts from other contexts.
            calendar.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            calendar.setDataAndType(Uri.parse("content://com.android.calendar/"), "time/epoch");
            getContext().startActivity(calendar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TimeChangeRegistry.unregister(this);
    }

    @Override
    public final void onTimeChange() {
        updateTime();
    }

    @Override
    public final void onTimeTick() {
    }
}
