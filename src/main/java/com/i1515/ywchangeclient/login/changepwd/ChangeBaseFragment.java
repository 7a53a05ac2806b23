package com.i1515.ywchangeclient.login.changepwd;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment shown by an AppActivity: its view is the layout named by getLayoutId, set up in
 * initView. showFragment and popFragment move along the host's fragment stack.
 */
public abstract class ChangeBaseFragment extends Fragment {

    /**
     * The hosting screen, set on attach; null while detached or when the host is no AppActivity.
     */
    protected AppActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppActivity) {
            activity = (AppActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view, savedInstanceState);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * Shows the fragment over this one, on the back stack under its simple class name.
     */
    protected void showFragment(ChangeBaseFragment fragment) {
        if (activity != null) {
            activity.addFragment(fragment);
        }
    }

    /**
     * Goes back to the previous fragment, or closes the screen from the root one.
     */
    protected void popFragment() {
        if (activity != null) {
            activity.removeFragment();
        }
    }
}
