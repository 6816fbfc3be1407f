/*
 * Shows one page of a quick setup guide, with the page chosen by the fragment's tag: theme, drawer
 * color, desktop layout, drawer style, icon size, default launcher or dock icon shape.
 * onCreateView stores the tag, then onViewCreated runs initView (finds views, fills the shape
 * lists, shows the groups for the page), initData (labels the options and checks the one matching
 * stored settings) and initListener, in that order. onClick keeps one option checked per group
 * and, on most pages, calls saveSetting, which writes the choice for the current page through
 * LauncherPrefs, LauncherHelper or ThemeIconManager. The dock shape page instead swaps the list
 * shown by QuickSettingFragment$DockShapeAdapter and stores a shape index, while the isChange flag
 * records which side was picked and is exposed through isChange().
 */
package com.gallerio.launcher.welcomeguide;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.LauncherHelper;
import com.welrovan.parallax.R;
import com.welrovan.theme.ThemeIconManager;
import com.gallerio.launcher.Utilities;
import com.gallerio.launcher.setting.LauncherPrefs;
import com.gallerio.launcher.theme.LauncherThemeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import shape.DockShape;

/**
 * Every page uses the same layout and differs only in which groups are visible; this fragment is
 * the click listener for every option view.
 */
public class QuickSettingFragment extends Fragment implements View.OnClickListener {
    //预览图
    private ImageView leftStyleShow;
    private ImageView rightStyleShow;
    private ImageView centerStyleShow;
    /**
     * Picked-side flag: false after the left, above or small option, true after right, below or
     * normal; large and vertical_section leave it unchanged.
     */
    private boolean isChange = false;
    private RadioButton leftRadio;
    private RadioButton rightRadio;

    /**
     * Set from the tag in onCreateView; every switch in this class keys on it, and a null tag
     * makes those switches throw NullPointerException, which onViewCreated catches and reports.
     */
    private String mFragmentName;
    /**
     * Assigned in initData, so it is still null while initView runs; initView uses getResources()
     * instead.
     */
    private FragmentActivity mContext;
    private ImageView styleToast;
    private RelativeLayout leftSelect;
    private RelativeLayout rightSelect;
    private LinearLayout llChoose;

    // 默认桌面
    private RadioButton aboveRadio;
    private RadioButton belowRadio;

    // 图标尺寸
    private RadioButton rbSmall;
    private RadioButton rbNormal;
    private RadioButton rbLarge;
    private Resources res;
    private RelativeLayout llStyle;
    private TextView chooseStyle;
    /**
     * Constraint layout groups that initView shows or hides together to pick the controls for the
     * current page.
     */
    private Group llChooseDefaultLauncherGroup;
    private Group quickSettingIconGroup;
    private Group dockShapeGroup;
    /**
     * Drawer style for the drawer style page: the stored preference on open, then "vertical",
     * "horizontal" or "vertical_section" after a click; saveSetting writes it back.
     */
    private String mStyle;
    private ImageView ivIconSize;
    /**
     * Icon scale for the icon size page; it is only ever assigned 0.9f, 1.0f or 1.1f, so the exact
     * float comparisons in saveSetting match.
     */
    private float mSizeF;
    /**
     * Created only on the dock shape page in initData; the dock shape click branches call it.
     */
    private QuickSettingFragment$DockShapeAdapter adapter;
    private RecyclerView dockShapeRv;
    private RadioButton dockShapeRb1;
    private RadioButton dockShapeRb2;
    private RadioButton dockShapeRb3;
    private ImageView dockShapeIv;
    /**
     * Drawable ids for the three dock shape options, four each, refilled in initView; the adapter
     * shows one of these lists by reference.
     */
    private final ArrayList<Integer> shapeDrawables1 = new ArrayList<>();
    private final ArrayList<Integer> shapeDrawables2 = new ArrayList<>();
    private final ArrayList<Integer> shapeDrawables3 = new ArrayList<>();
    /**
     * Built once when the class loads: sShape1 holds SHAPE_O four times and sShape2 lists fifteen
     * shapes.
     */
    public static final ArrayList<DockShape> sShape1 = new ArrayList<>();
    public static final ArrayList<DockShape> sShape2 = new ArrayList<>();


    static {
        sShape1.add(DockShape.SHAPE_O);
        sShape1.add(DockShape.SHAPE_O);
        sShape1.add(DockShape.SHAPE_O);
        sShape1.add(DockShape.SHAPE_O);
        sShape2.add(DockShape.SHAPE_G);
        sShape2.add(DockShape.SHAPE_O);
        sShape2.add(DockShape.SHAPE_H);
        sShape2.add(DockShape.SHAPE_L);
        sShape2.add(DockShape.SHAPE_T);
        sShape2.add(DockShape.SHAPE_J);
        sShape2.add(DockShape.SHAPE_K);
        sShape2.add(DockShape.SHAPE_LOWER_P);
        sShape2.add(DockShape.SHAPE_S);
        sShape2.add(DockShape.SHAPE_U);
        sShape2.add(DockShape.SHAPE_W);
        sShape2.add(DockShape.SHAPE_B);
        sShape2.add(DockShape.SHAPE_C);
        sShape2.add(DockShape.SHAPE_E);
        sShape2.add(DockShape.SHAPE_P);
    }

    /**
     * Labels the shared controls for the current page and checks the option matching stored
     * settings; it relies on the views found by initView.
     */
    private void initData() {
        mContext = getActivity();
        res = mContext.getResources();

        switch (mFragmentName){
            case "theme_fragment":
                leftStyleShow.setImageResource(R.drawable.quick_set_theme_left);
                rightStyleShow.setImageResource(R.drawable.quick_set_theme_right);
                leftRadio.setText(res.getString(R.string.quick_set_theme_left));
                rightRadio.setText(res.getString(R.string.quick_set_theme_right));
                chooseStyle.setText(res.getString(R.string.quick_set_style_theme));
                String themePackageName = LauncherThemeUtil.getThemePackageName(mContext, true);
                // With IS_GS8_LAUNCHER or IS_GN8_LAUNCHER set, the two package literals in this
                // branch map to left and right; otherwise the two in the else branch do, and any
                // other or missing package checks the left option.
                if (Utilities.IS_GS8_LAUNCHER || Utilities.IS_GN8_LAUNCHER) {
                    if (TextUtils.equals("com.oro.launcher.o.s8", themePackageName)) {
                        leftRadio.setChecked(true);
                        rightRadio.setChecked(false);
                    } else if (TextUtils.equals("com.oro.launcher.o.s8_no_unity", themePackageName)) {
                        leftRadio.setChecked(false);
                        rightRadio.setChecked(true);
                    } else {
                        leftRadio.setChecked(true);
                        rightRadio.setChecked(false);
                    }
                    leftRadio.setText(res.getString(R.string.android_o_s8_unity_theme));
                    rightRadio.setText(res.getString(R.string.android_o_s8_theme));
                } else {
                    if (TextUtils.equals("com.oro.launcher.o.emui", themePackageName)) {
                        leftRadio.setChecked(true);
                        rightRadio.setChecked(false);
                    } else if (TextUtils.equals("com.oro.launcher.o.round", themePackageName)) {
                        leftRadio.setChecked(false);
                        rightRadio.setChecked(true);
                    } else {
                        leftRadio.setChecked(true);
                        rightRadio.setChecked(false);
                    }
                }
                break;

            case "dock_icon_shape":
                // The first shape option is always preselected on open, and the adapter is created
                // and attached only here.
                chooseStyle.setText(res.getString(R.string.quick_set_dock_shape));
                dockShapeRb1.setChecked(true);
                dockShapeRb2.setChecked(false);
                dockShapeRb3.setChecked(false);
                dockShapeRb1.setText("Shape1");
                dockShapeRb2.setText("Shape2");
                dockShapeRb3.setText("Default Shape");
                // Four columns with four ids per shape list gives a single row of previews; the
                // first list is shown to match the first radio being checked.
                adapter = new QuickSettingFragment$DockShapeAdapter(QuickSettingFragment.this);
                dockShapeRv.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
                QuickSettingFragment$DockShapeAdapter.setDrawableIds(adapter, shapeDrawables1);
                dockShapeRv.setAdapter(adapter);
                break;
            case "drawer_fragment":
                leftStyleShow.setImageResource(R.drawable.quick_set_drawer_dark);
                rightStyleShow.setImageResource(R.drawable.quick_set_drawer_light);
                leftRadio.setText(res.getString(R.string.quick_set_drawer_dark));
                rightRadio.setText(res.getString(R.string.quick_set_drawer_light));
                chooseStyle.setText(res.getString(R.string.quick_set_style_drawer_color));
                String drawerBgColorStyle = LauncherHelper.getDrawerBgColorStyle(mContext);
                // Only the exact value "Light" selects the right option; null, "Dark" or any other
                // value selects the left.
                if ((drawerBgColorStyle != null && drawerBgColorStyle.equals("Dark"))||drawerBgColorStyle == null
                        || !drawerBgColorStyle.equals("Light")){
                    leftRadio.setChecked(true);
                    rightRadio.setChecked(false);
                }else{
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                }
                break;
            case "desktop_fragment":
                leftStyleShow.setImageResource(R.drawable.quick_set_desktop_classic);
                rightStyleShow.setImageResource(R.drawable.quick_set_desktop_pixel);
                leftRadio.setText(res.getString(R.string.quick_set_desktop_classic));
                rightRadio.setText(res.getString(R.string.quick_set_desktop_pixel));
                // Reads the hotseat search flag with the resource default, then calls saveSetting
                // with the matching side, so the dock background and search flags are rewritten as
                // soon as this page opens.
                boolean hasSearchBar = LauncherPrefs.getBooleanCustomDefault(getContext(), "pref_hotseat_search", getContext().getResources().getBoolean(R.bool.show_hotseat_search));
                if (!hasSearchBar){
                    leftRadio.setChecked(true);
                    rightRadio.setChecked(false);
                    isChange = false;
                    saveSetting(true);
                }else{
                    leftRadio.setChecked(false);
                    rightRadio.setChecked(true);
                    isChange = true;
                    saveSetting(false);
                }
                chooseStyle.setText(res.getString(R.string.quick_set_style_desktop));
                break;
            case "drawer_style_fragment":
                // The three shared radios are relabelled as drawer layouts for this page.
                chooseStyle.setText(res.getString(R.string.quick_set_style_drawer_style));
                rbSmall.setText("Vertical");
                rbNormal.setText("Horizontal");
                rbLarge.setText("Vertical+Sections");
                // A stored value other than the three known styles checks no radio and leaves the
                // preview image unset.
                mStyle = LauncherPrefs.getString(mContext, R.string.default_drawer_style_orientation, "ui_drawer_style");
                if (TextUtils.equals("vertical", mStyle)){
                    isChange = false;
                    rbSmall.setChecked(true);
                    rbNormal.setChecked(false);
                    rbLarge.setChecked(false);
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_drawer_dark_vertical));
                }else if(TextUtils.equals("horizontal", mStyle)){
                    isChange = true;
                    rbSmall.setChecked(false);
                    rbNormal.setChecked(true);
                    rbLarge.setChecked(false);
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_drawer_dark_horizontal));
                }else if(TextUtils.equals("vertical_section", mStyle)){
                    rbSmall.setChecked(false);
                    rbNormal.setChecked(false);
                    rbLarge.setChecked(true);
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_drawer_dark_classfy));
                }
                break;
            case "apply_fragment":
                // This page opens with the below option checked and isChange true, before any
                // click.
                centerStyleShow.setImageResource(R.drawable.quick_set_default_launcher);
                aboveRadio.setText(res.getString(R.string.quick_set_default_launcher));
                belowRadio.setText(res.getString(R.string.quick_set_default_launcher_later));
                chooseStyle.setText(res.getString(R.string.quick_set_style_default_launcher));
                isChange = true;
                aboveRadio.setChecked(false);
                belowRadio.setChecked(true);
                break;
            case "icon_size_fragment":
                chooseStyle.setText(res.getString(R.string.quick_set_style_icon_size));
                rbSmall.setText(R.string.small_icon);
                rbNormal.setText(R.string.normal_icon);
                rbLarge.setText(R.string.large_icon);
                // Buckets the stored scale into three steps: a stored 0.85 checks small and sets
                // mSizeF to 0.9, 1.25 checks large with 1.1; NaN matches no branch and keeps the
                // 1.0 set just below.
                float sizeF = LauncherPrefs.getFloatCustomDefault(mContext, "ui_desktop_icon_scale");
                mSizeF = 1.0f;
                if (sizeF < 1.0f){
                    isChange = false;
                    rbSmall.setChecked(true);
                    rbNormal.setChecked(false);
                    rbLarge.setChecked(false);
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_desktop_size_small));
                    mSizeF = 0.9f;
                }else if(sizeF == 1.0f){
                    isChange = true;
                    rbSmall.setChecked(false);
                    rbNormal.setChecked(true);
                    rbLarge.setChecked(false);
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_desktop_size_meduim));
                    mSizeF = 1.0f;
                }else if(sizeF > 1.0f){
                    rbSmall.setChecked(false);
                    rbNormal.setChecked(false);
                    rbLarge.setChecked(true);
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_desktop_size_big));
                    mSizeF = 1.1f;
                }
                break;
        }
    }

    /**
     * Persists the current page's choice. setDefault means the left option on the theme, drawer
     * and desktop pages; the drawer style and icon size pages ignore it and write mStyle or
     * mSizeF, and the apply and dock shape pages have no case here.
     */
    private void saveSetting(boolean setDefault){
        switch (mFragmentName){
            case "theme_fragment":
                String theme;
                if (setDefault){
                    if (Utilities.IS_GS8_LAUNCHER || Utilities.IS_GN8_LAUNCHER) {
                        theme = "com.oro.launcher.o.s8";
                    } else if(Utilities.IS_RR_LAUNCHER) {
                        theme = "com.oro.launcher.wallpaper_adapter_samsung";
                    }else{
                        theme = "com.oro.launcher.o.emui";
                    }
                }else{
                    if (Utilities.IS_GS8_LAUNCHER || Utilities.IS_GN8_LAUNCHER) {
                        theme = "com.oro.launcher.o.s8_no_unity";
                    }else{
                        theme = "com.oro.launcher.o.round";
                    }
                }
                ThemeIconManager.setThemePackageName(mContext, theme);
                break;

            case "drawer_fragment":
                // Each side writes both the drawer background style name and a matching drawer
                // color int.
                if (setDefault){
                    LauncherHelper.setDrawerBgColorStyle(mContext, "Dark");
                    LauncherPrefs.putInt(getActivity(), Color.parseColor("#DFffffff"), "ui_drawer_color");
                }else{
                    LauncherHelper.setDrawerBgColorStyle(mContext, "Light");
                    LauncherPrefs.putInt(getActivity(), getResources().getColor(R.color.allapps_icon_text_dark_color), "ui_drawer_color");
                }
                break;
            case "desktop_fragment":
                // Both sides turn the dock background off; only the right side turns hotseat
                // search on, and also enables the navigation bar background when the device has a
                // nav bar.
                if (setDefault) {
                    LauncherPrefs.putBoolean(mContext, "ui_dock_background_enable", false);
                    LauncherPrefs.putBoolean(mContext, "pref_hotseat_search", false);
                }else{
                    LauncherPrefs.putBoolean(mContext, "ui_dock_background_enable", false);
                    if (Utilities.hasNavBar(getResources())) {
                        LauncherPrefs.putBoolean(mContext, "ui_dock_navigation_bar_bg_enable", true);
                    }
                    LauncherPrefs.putBoolean(mContext, "pref_hotseat_search", true);
                }
                break;
            case "drawer_style_fragment":
                // Also updates isChange to match the style; vertical_section leaves it, and an
                // unrecognized mStyle writes nothing.
                if (TextUtils.equals("vertical", mStyle)){
                    LauncherPrefs.putString(mContext, "ui_drawer_style", "vertical");
                    isChange = false;
                }else if(TextUtils.equals("horizontal", mStyle)){
                    LauncherPrefs.putString(mContext, "ui_drawer_style", "horizontal");
                    isChange = true;
                }else if(TextUtils.equals("vertical_section", mStyle)){
                    LauncherPrefs.putString(mContext, "ui_drawer_style", "vertical_section");
                }
                break;
            case "icon_size_fragment":
                // Each scale is written to both the desktop and drawer icon scale keys.
                if (mSizeF == 0.9f) {
                    LauncherPrefs.putFloat(mContext, "ui_desktop_icon_scale", mSizeF);
                    LauncherPrefs.putFloat(mContext, "ui_drawer_icon_scale", mSizeF);
                    isChange = false;
                }else if(mSizeF == 1.0f){
                    LauncherPrefs.putFloat(mContext, "ui_desktop_icon_scale", mSizeF);
                    LauncherPrefs.putFloat(mContext, "ui_drawer_icon_scale", mSizeF);
                    isChange = true;
                }else if(mSizeF == 1.1f){
                    LauncherPrefs.putFloat(mContext, "ui_desktop_icon_scale", mSizeF);
                    LauncherPrefs.putFloat(mContext, "ui_drawer_icon_scale", mSizeF);
                }
                break;
        }
    }

    /**
     * One handler, this fragment, serves every clickable option; onClick tells them apart by view
     * id.
     */
    private void initListener() {
        styleToast.setOnClickListener(this);
        leftSelect.setOnClickListener(this);
        rightSelect.setOnClickListener(this);
        rbSmall.setOnClickListener(this);
        rbNormal.setOnClickListener(this);
        rbLarge.setOnClickListener(this);
        aboveRadio.setOnClickListener(this);
        belowRadio.setOnClickListener(this);
        dockShapeRb1.setOnClickListener(this);
        dockShapeRb2.setOnClickListener(this);
        dockShapeRb3.setOnClickListener(this);
    }

    /**
     * Finds the shared views, sets the radio indicators, refills the dock shape id lists and shows
     * the view groups for the current page.
     */
    private void initView(View view) {
        llStyle = view.findViewById(R.id.setting_drawer_style);
        if (llStyle != null) {
            // Pushes the style block down by 36 dp using the system density: at density 2.0 the
            // top margin becomes 72 px, and at 2.625 the int cast truncates 94.5 to 94.
            if (Utilities.IS_PARALLAX_LAUNCHER) {
                ViewGroup.LayoutParams layoutParams = llStyle.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    float scale = Resources.getSystem().getDisplayMetrics().density;
                    marginParams.topMargin = (int) (36 * scale);
                }
            }
        }
        llChoose = view.findViewById(R.id.setting_drawer_style_choose);
        chooseStyle = view.findViewById(R.id.choose_style);
        styleToast = view.findViewById(R.id.style_toast);
        leftSelect = view.findViewById(R.id.left_select);
        rightSelect = view.findViewById(R.id.right_select);
        leftRadio = view.findViewById(R.id.left_radio);
        rightRadio = view.findViewById(R.id.right_radio);
        leftStyleShow = view.findViewById(R.id.left_style_show);
        rightStyleShow = view.findViewById(R.id.right_style_show);
        // radio
        setRadioDrawable(leftRadio);
        setRadioDrawable(rightRadio);
        // dock shape
        dockShapeGroup = view.findViewById(R.id.dock_shape_group);
        dockShapeIv = view.findViewById(R.id.dock_shape_show);
        dockShapeRv = view.findViewById(R.id.dock_shape_rv);
        dockShapeRb1 = view.findViewById(R.id.dock_shape_rb_1);
        // Cleared before filling because these lists belong to the fragment and outlive the view,
        // so a recreated view would otherwise append a second set of ids.
        shapeDrawables1.clear();
        shapeDrawables1.add(R.drawable.ic_adaptive_shape_teardrop);
        shapeDrawables1.add(R.drawable.ic_adaptive_shape_heart);
        shapeDrawables1.add(R.drawable.ic_adaptive_shape_12);
        shapeDrawables1.add(R.drawable.ic_adaptive_shape_8);
        dockShapeRb2 = view.findViewById(R.id.dock_shape_rb_2);
        shapeDrawables2.clear();
        shapeDrawables2.add(R.drawable.ic_adaptive_shape_15);
        shapeDrawables2.add(R.drawable.ic_adaptive_shape_heart);
        shapeDrawables2.add(R.drawable.ic_adaptive_shape_circle);
        shapeDrawables2.add(R.drawable.ic_adaptive_shape_flower_6);
        dockShapeRb3 = view.findViewById(R.id.dock_shape_rb_3);
        shapeDrawables3.clear();
        shapeDrawables3.add(R.drawable.ic_adaptive_shape_square_round);
        shapeDrawables3.add(R.drawable.ic_adaptive_shape_square_round);
        shapeDrawables3.add(R.drawable.ic_adaptive_shape_square_round);
        shapeDrawables3.add(R.drawable.ic_adaptive_shape_square_round);
        setRadioDrawable(dockShapeRb1);
        setRadioDrawable(dockShapeRb2);
        setRadioDrawable(dockShapeRb3);
        // 图标尺寸和样式
        quickSettingIconGroup = view.findViewById(R.id.quick_setting_icon_size_group);
        rbSmall = view.findViewById(R.id.rb_small);
        rbNormal = view.findViewById(R.id.rb_normal);
        rbLarge = view.findViewById(R.id.rb_large);
        ivIconSize = view.findViewById(R.id.iv_icon_size);
        setRadioDrawable(rbSmall);
        setRadioDrawable(rbNormal);
        setRadioDrawable(rbLarge);
        // 设置默认桌面
        llChooseDefaultLauncherGroup = view.findViewById(R.id.quick_setting_set_default_launcher_group);
        RelativeLayout centerSelect = view.findViewById(R.id.center_select);
        aboveRadio = view.findViewById(R.id.above_radio);
        belowRadio = view.findViewById(R.id.below_radio);
        centerStyleShow = view.findViewById(R.id.center_style_show);
        setRadioDrawable(aboveRadio);
        setRadioDrawable(belowRadio);

        // Four arrangements: a two-picture choice for theme, drawer and desktop; three radios
        // reused by drawer style and icon size; a two-radio default launcher choice; and the dock
        // shape grid.
        switch (mFragmentName){
            case "theme_fragment":
            case "drawer_fragment":
            case "desktop_fragment":
                llStyle.setVisibility(View.VISIBLE);
                llChoose.setVisibility(View.VISIBLE);
                quickSettingIconGroup.setVisibility(View.GONE);
                llChooseDefaultLauncherGroup.setVisibility(View.GONE);
                break;
            case "drawer_style_fragment":
            case "icon_size_fragment":
                llStyle.setVisibility(View.VISIBLE);
                llChoose.setVisibility(View.GONE);
                quickSettingIconGroup.setVisibility(View.VISIBLE);
                llChooseDefaultLauncherGroup.setVisibility(View.GONE);
                dockShapeGroup.setVisibility(View.GONE);
                break;
            case "apply_fragment":
                llStyle.setVisibility(View.VISIBLE);
                llChoose.setVisibility(View.GONE);
                quickSettingIconGroup.setVisibility(View.GONE);
                llChooseDefaultLauncherGroup.setVisibility(View.VISIBLE);
                break;
            case "dock_icon_shape":
                llChoose.setVisibility(View.GONE);
                quickSettingIconGroup.setVisibility(View.GONE);
                llChooseDefaultLauncherGroup.setVisibility(View.GONE);
                dockShapeGroup.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tag the fragment was added with selects the page; it is read here, before
        // onViewCreated runs the init steps.
        mFragmentName = getTag();
        return inflater.inflate(R.layout.quick_setting_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each step has its own try, so an exception is reported through MobclickAgent and the
        // following steps still run; the order matters because initData and initListener use
        // fields set by initView.
        try{
            initView(view);
        }catch (Exception throwable){
            MobclickAgent.reportError(getContext(), throwable);
        }

        try {
            initData();
        }catch (Exception e){
            MobclickAgent.reportError(getContext(), e);
        }

        try {
            initListener();
        }catch (Exception e){
            MobclickAgent.reportError(getContext(), e);
        }
    }

    @Override
    public void onClick(View v) {

        // Left and right options: the paired radio is cleared by hand so one stays checked, and
        // the left side saves the default variant.
        if (v.getId() == R.id.left_select) {
            if (rightRadio.isChecked())
                rightRadio.setChecked(false);
            leftRadio.setChecked(true);
            saveSetting(true);
            isChange = false;
        }else if (v.getId() == R.id.right_select) {
            if (leftRadio.isChecked())
                leftRadio.setChecked(false);
            rightRadio.setChecked(true);
            saveSetting(false);
            isChange = true;
        }else if (v.getId() == R.id.above_radio) {
            if (belowRadio.isChecked())
                belowRadio.setChecked(false);
            aboveRadio.setChecked(true);
            isChange = false;
        }else if (v.getId() == R.id.below_radio) {
            if (aboveRadio.isChecked())
                aboveRadio.setChecked(false);
            belowRadio.setChecked(true);
            isChange = true;
        }else if (v.getId() == R.id.style_toast) {
            switch (mFragmentName) {
                case "theme_fragment":
                    Toast.makeText(mContext, res.getString(R.string.quick_set_theme_toast), Toast.LENGTH_SHORT).show();
                    break;
                case "drawer_fragment":
                    Toast.makeText(mContext, res.getString(R.string.quick_set_drawer_toast), Toast.LENGTH_SHORT).show();
                    break;
                case "desktop_fragment":
                    Toast.makeText(mContext, res.getString(R.string.quick_set_desktop_toast), Toast.LENGTH_SHORT).show();
                    break;
                case "apply_fragment":
                    Toast.makeText(mContext, res.getString(R.string.quick_set_default_launcher_toast), Toast.LENGTH_SHORT).show();
                    break;
                case "drawer_style_fragment":
                    Toast.makeText(mContext, res.getString(R.string.quick_set_drawer_style_toast), Toast.LENGTH_SHORT).show();
                    break;
                case "icon_size_fragment":
                    Toast.makeText(mContext, res.getString(R.string.quick_set_icon_size_toast), Toast.LENGTH_SHORT).show();
                    break;
            }
        }else if (v.getId() == R.id.rb_small) {
            if (rbNormal.isChecked()) {
                rbNormal.setChecked(false);
            }
            if (rbLarge.isChecked()) {
                rbLarge.setChecked(false);
            }
            rbSmall.setChecked(true);
            switch (mFragmentName) {
                case "drawer_style_fragment":
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_drawer_dark_vertical));
                    mStyle = "vertical";
                    break;
                case "icon_size_fragment":
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_desktop_size_small));
                    mSizeF = 0.9f;
                    break;
            }
            saveSetting(false);
        }else if (v.getId() == R.id.rb_normal) {
            if (rbSmall.isChecked()) {
                rbSmall.setChecked(false);
            }
            if (rbLarge.isChecked()) {
                rbLarge.setChecked(false);
            }
            rbNormal.setChecked(true);
            switch (mFragmentName) {
                case "drawer_style_fragment":
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_drawer_dark_horizontal));
                    mStyle = "horizontal";
                    break;
                case "icon_size_fragment":
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_desktop_size_meduim));
                    mSizeF = 1.0f;
                    break;
            }
            saveSetting(false);

        }else if (v.getId() == R.id.rb_large) {
            if (rbSmall.isChecked()) {
                rbSmall.setChecked(false);
            }
            if (rbNormal.isChecked()) {
                rbNormal.setChecked(false);
            }
            rbLarge.setChecked(true);
            switch (mFragmentName) {
                case "drawer_style_fragment":
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_drawer_dark_classfy));
                    mStyle = "vertical_section";
                    break;
                case "icon_size_fragment":
                    ivIconSize.setImageDrawable(getResources().getDrawable(R.drawable.quick_set_desktop_size_big));
                    mSizeF = 1.1f;
                    break;
            }
            saveSetting(false);
        }else if (v.getId() == R.id.dock_shape_rb_1) {
            if (dockShapeRb2.isChecked()) {
                dockShapeRb2.setChecked(false);
            }
            if (dockShapeRb3.isChecked()) {
                dockShapeRb3.setChecked(false);
            }
            QuickSettingFragment$DockShapeAdapter.setDrawableIds(adapter, shapeDrawables1);
            // setDrawableIds does not notify, so the grid is redrawn explicitly.
            adapter.notifyDataSetChanged();
            LauncherPrefs.setDockShape(getContext(), 0);
        }else if (v.getId() == R.id.dock_shape_rb_2) {
            if (dockShapeRb1.isChecked()) {
                dockShapeRb1.setChecked(false);
            }
            if (dockShapeRb3.isChecked()) {
                dockShapeRb3.setChecked(false);
            }
            QuickSettingFragment$DockShapeAdapter.setDrawableIds(adapter, shapeDrawables2);
            adapter.notifyDataSetChanged();
            LauncherPrefs.setDockShape(getContext(), 1);
        }else if (v.getId() == R.id.dock_shape_rb_3) {
            if (dockShapeRb1.isChecked()) {
                dockShapeRb1.setChecked(false);
            }
            if (dockShapeRb2.isChecked()) {
                dockShapeRb2.setChecked(false);
            }
            QuickSettingFragment$DockShapeAdapter.setDrawableIds(adapter, shapeDrawables3);
            adapter.notifyDataSetChanged();
            LauncherPrefs.setDockShape(getContext(), -1);
        }
    }

    /**
     * Bounds must be set because setCompoundDrawables uses the drawable's current bounds; here a
     * 20 dp square placed to the left of the text.
     */
    private void setRadioDrawable(RadioButton radio) {
        Drawable drawable = getResources().getDrawable(R.drawable.quick_set_selector);
        drawable.setBounds(0, 0, Utilities.pxFromDp(20, getResources().getDisplayMetrics()),
                Utilities.pxFromDp(20, getResources().getDisplayMetrics()));
        radio.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Lets the adapter size grid items from this preview's measured width.
     */
    public static ImageView getDockShapeIv(QuickSettingFragment quickSettingFragment){
        return quickSettingFragment.dockShapeIv;
    }

    /**
     * Returns the picked-side flag kept by onClick, initData and saveSetting.
     */
    public boolean isChange() {
        return isChange;
    }
}
