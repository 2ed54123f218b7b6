// Stand-in for the view binding of the maker's base activity (library com.google.android.utils,
// not available here). The base activity binds no views of its own; this only keeps the target so
// that a second unbind is caught, as the subclasses' bindings expect.
package com.google.android.utils.base;

import android.view.View;

import butterknife.Unbinder;

public class LBaseSupportActivity_ViewBinding implements Unbinder {
    private LBaseSupportActivity target;

    public LBaseSupportActivity_ViewBinding(LBaseSupportActivity target, View source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
