/*
 * A first-run terms screen. After inflation it shows the acceptance text, with the terms and
 * privacy phrases turned into links that open HelpActivity, plus an exit link that finishes the
 * host activity and a go button. Pressing go hands analytics setup to AppUtils.execute, opens
 * QuickSettingActivity for a result, and hides this screen. setLauncher must supply the activity
 * before go or exit is pressed, since both use it.
 */
package com.gallerio.launcher.welcomeguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.parallax.R;
import com.welrovan.sidebar.view.RippleView;
import com.gallerio.launcher.dragndrop.DragLayer;
import com.gallerio.launcher.setting.HelpActivity;
import com.umeng.commonsdk.UMConfigure;

import app.wallpaper3.AppUtils;

public class LauncherLoadingTermsView  extends RelativeLayout {
    private View logo, brother;
    private TextView detail, exit;
    private RippleView go;
    private Activity mLauncher;
    public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static accessor for the activity passed to setLauncher; it is null until then.
     */
    public static Activity getLauncher(LauncherLoadingTermsView p) {
        return p.mLauncher;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        logo = findViewById(R.id.terms_logo);
        go = findViewById(R.id.terms_go);
        // The go button and the detail text start scaled to 90%.
        go.setScaleX(0.9f);
        go.setScaleY(0.9f);
        TextView title = findViewById(R.id.terms_title);
        detail = findViewById(R.id.terms_detail);
        detail.setScaleX(0.9f);
        TextView summary = findViewById(R.id.terms_summary);
        exit = findViewById(R.id.terms_exit);
        // setFlags replaces the paint's whole flag set with the underline flag.
        exit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        go.rippleListener = () -> openQuickSettings(this);

        final String terms = getResources().getString(R.string.terms);
        String privacy = getResources().getString(R.string.privacy);
        String zctest = getContext().getResources().getString(R.string.accept_term);
        SpannableStringBuilder ssb = new SpannableStringBuilder(zctest);
        // If a phrase is not in the sentence, indexOf gives -1 and setSpan throws; the catch below
        // then leaves the text shown with whatever spans were already set.
        final int start1 = zctest.indexOf(terms);
        final int end1 = start1 + terms.length();
        try {
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(LauncherLoadingTermsView.this.getContext(), HelpActivity.class);
                    intent.putExtra("show_or_hide_title", 101);
                    // Both links open HelpActivity with the same title extra; only the
                    // switch_webview_select value differs, 206 here and 205 for privacy.
                    intent.putExtra("switch_webview_select", 206);
                    LauncherLoadingTermsView.this.getContext().startActivity(intent);
                }
            }, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Links are colored black at half alpha and underlined over the same range.
            ssb.setSpan(new ForegroundColorSpan(0x80000000), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new UnderlineSpan(), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            final int start2 = zctest.indexOf(privacy);
            final int end2 = start2 + privacy.length();
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(LauncherLoadingTermsView.this.getContext(), HelpActivity.class);
                    intent.putExtra("show_or_hide_title", 101);
                    intent.putExtra("switch_webview_select", 205);
                    LauncherLoadingTermsView.this.getContext().startActivity(intent);
                }
            }, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(0x80000000), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new UnderlineSpan(), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        detail.setMovementMethod(LinkMovementMethod.getInstance());
        detail.setText(ssb);
        exit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses mLauncher, so setLauncher must have been called first.
                getLauncher(LauncherLoadingTermsView.this).finish();
            }
        });
    }

    public static void initAnalytics(LauncherLoadingTermsView view) {
        UMConfigure.init(view.mLauncher, 1, null);
    }

    public final void setLauncher(Activity launcher) {
        this.mLauncher = launcher;
    }

    public final void setBrother(DragLayer dragLayer) {
        // Only hides the given DragLayer; it is not stored.
        dragLayer.setVisibility(GONE);
    }

    public static void openQuickSettings(LauncherLoadingTermsView view) {
        // Analytics setup is handed to AppUtils.execute, while this method goes straight on to
        // start the activity.
        AppUtils.execute(() -> initAnalytics(view), null);
        Intent settings= new Intent(view.mLauncher, QuickSettingActivity.class);
        settings.putExtra("extra_from_new_user", true);
        // Request code 28 identifies this launch in the activity's onActivityResult.
        view.mLauncher.startActivityForResult(settings, 28);
        view.setVisibility(GONE);
    }


}
