/*
 * Keeps the Activity passed to onAttach and makes getContext return it, falling back to the App
 * singleton while no Activity has been attached.
 */
package com.dralador.kdds.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.dralador.kdds.App;

public class BaseFragment extends Fragment {
    private Activity activity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity == null ? App.getInstance() : activity;
    }
}
