/*
 * Lists per-app usage for one of seven days, from today back to six days ago, with arrows that
 * step between them. dayOffset counts days back: the left arrow raises it up to 6 and the right
 * arrow lowers it down to 0. Each step reloads the repository for the new offset and then calls
 * show, which reads getSummaries, so load must come first. onCreate builds the date labels before
 * its first show, because show indexes dateLabels by offset.
 */
package com.example.application.usetime;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

import usage.list.UsageAdapter;

import usage.stats.AppUsageRepository;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.util2.DisplayUtils;

public class AppsDetailActivity extends BaseActivity implements View.OnClickListener {
    public RecyclerView statsList;
    public ImageView leftArrow, rightArrow;
    public TextView titleDate;
    public int dayOffset = 0;
    public ArrayList dateLabels;
    public AppUsageRepository statsManager;

    public final void show(int offset) {
        // At the ends only one arrow is changed: offset 6 turns off the left arrow, offset 0 turns
        // off the right one. The other arrow keeps whatever state it had before.
        if (offset == 6) {
            leftArrow.setImageResource(R.drawable.turn_left_off);
            leftArrow.setEnabled(false);
        } else if(offset==0) {
            rightArrow.setEnabled(false);
            rightArrow.setImageResource(R.drawable.turn_right_off);
        }
        else{
            leftArrow.setImageResource(R.drawable.turn_left);
            rightArrow.setImageResource(R.drawable.turn_right);
            leftArrow.setEnabled(true);
            rightArrow.setEnabled(true);

        }

        // dateLabels entry i is i days before today, so the offset picks the matching date.
        titleDate.setText(((String) dateLabels.get(offset)));

        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);

        ArrayList statsList = statsManager.getSummaries();

        // A new adapter over the current summaries is attached on every call.
        UsageAdapter usageAdapter = new UsageAdapter();

        usageAdapter.items = statsList;
        AppUsageRepository.getInstance(this);


        this.statsList.setAdapter(usageAdapter);
        this.statsList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.arrow_left: {
                // The guards keep dayOffset within 0 to 6, matching the seven labels.
                if (dayOffset >= 6) {
                    return;
                }
                this.dayOffset += 1;
                statsManager.load(dayOffset);
                show(this.dayOffset);
                return;
            }
            case R.id.arrow_right: {
                if (this.dayOffset <= 0) {
                    return;
                }

                this.dayOffset -= 1;
                statsManager.load(dayOffset);

                show(this.dayOffset);
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.layout_apps_details);

        // dayOffset is still 0 here, so the screen opens on today.
        int offset = this.dayOffset;
        SimpleDateFormat dateFormat = DisplayUtils.dateFormat;
        // Labels for today and the six days before it.
        ArrayList labels = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // 86,400,000 ms is one day, so i = 3 gives the time three days ago.
            long time = System.currentTimeMillis() - i * 86400000L;
            Format format = DisplayUtils.dateFormat;
            format.format(Long.valueOf(time));
            labels.add(format.format(Long.valueOf(time)));
        }
        dateLabels = labels;
        statsManager = AppUsageRepository.getInstance(getApplicationContext());
        statsManager.load(offset);
        leftArrow = findViewById(R.id.arrow_left);
        rightArrow = findViewById(R.id.arrow_right);
        titleDate = findViewById(R.id.title_date);
        statsList = findViewById(R.id.rv_show_statistics);
        show(this.dayOffset);

    }
}
