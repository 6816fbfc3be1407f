/*
 * Reuses the whole guide hint and swaps in only the chooser's text, through getHintRes.
 */
package com.midelor.launcherguide;

import com.welrovan.parallax.R;

/**
 * The same hint for the system's Home chooser dialog: pick this launcher, then "Always".
 */
public class GuideSetDefaultSelectorActivity extends GuideSetDefaultActivity {

    @Override
    protected int getHintRes() {
        return R.string.guide_set_default_selector_hint;
    }
}
