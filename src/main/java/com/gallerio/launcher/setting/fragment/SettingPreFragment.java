/*
 * Base preference fragment for the settings screens: onCreate stores the application context in
 * mContext, resume and pause are reported to MobclickAgent, and the list's divider height is
 * forced to 1 both when the view is built and on every resume. Subclasses such as
 * LauncherSettingFragment rely on mContext being set once their super.onCreate returns.
 */
package com.gallerio.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gallerio.launcher.Utilities;
import com.umeng.analytics.MobclickAgent;

public class SettingPreFragment extends BasePreferenceFragment {

    public SettingPreFragment() {
        super(0);
    }

    // The argument is ignored.
    public SettingPreFragment(int i) {
        super(0);
    }

    @Override
    public Context getContext() {
        // Below Marshmallow the hosting activity is returned instead of the inherited context, so
        // callers may get null while detached.
        if (!Utilities.ATLEAST_MARSHMALLOW) {
            return getActivity();
        }
        final Context context = super.getContext();
        return context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context outlives the activity; it is set after super.onCreate, so
        // mContext is null until this line runs.
        mContext = getActivity().getApplicationContext();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        View v = getView();
        if (v != null) {
            ListView ll = (ListView) v.findViewById(android.R.id.list);
            if (ll != null) {
                // Set again on every resume, after subclasses such as LauncherSettingFragment have
                // replaced the divider in onViewCreated.
                ll.setDividerHeight(1);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (v != null) {
            ListView ll = (ListView) v.findViewById(android.R.id.list);
            if (ll != null) {
                ll.setDividerHeight(1);
            }
        }
        return v;
    }

}
