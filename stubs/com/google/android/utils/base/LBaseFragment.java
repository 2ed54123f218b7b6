// Stand-in for the maker's base fragment of its library com.google.android.utils (not available
// here). A plain replacement written from the app's callers: it inflates the layout the subclass
// names into rootView, binds it with Butter Knife and hands over to initView.
package com.google.android.utils.base;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.lang.ref.WeakReference;

public abstract class LBaseFragment extends Fragment {
    /**
     * The inflated layout; null before onCreateView and after onDestroyView.
     */
    public View rootView;

    /**
     * The hosting activity, set when the fragment is attached.
     */
    public WeakReference<Activity> activityRef;

    private Unbinder unbinder;

    /**
     * The layout inflated into rootView.
     */
    public abstract int getLayoutId();

    /**
     * Called once rootView exists and its views are bound.
     */
    public abstract void initView(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityRef = new WeakReference<Activity>(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Finds <Class>_ViewBinding of this class (or of the nearest superclass that has one).
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        rootView = null;
        super.onDestroyView();
    }

    /**
     * Cleanup as the hosting screen finishes: the fragment is removed from its manager. The removal
     * is committed, not executed at once, so transactions and messages already queued run first;
     * the view is then destroyed (and unbound) by the normal lifecycle.
     */
    public void q0() {
        FragmentManager manager = getFragmentManager();
        if (manager != null && !manager.isDestroyed()) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
