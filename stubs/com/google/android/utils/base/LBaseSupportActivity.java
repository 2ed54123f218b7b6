// Stand-in for the maker's base activity of its library com.google.android.utils (not available
// here). A plain replacement written from the app's callers: it inflates the layout the subclass
// names, binds the views with Butter Knife, hands over to initView and closes the screen on Home.
package com.google.android.utils.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.utils.iap.PurchaseHelper;
import com.google.android.utils.language.LocaleManager;

public abstract class LBaseSupportActivity extends Activity {
    private Unbinder unbinder;
    private PurchaseHelper purchaseHelper;

    /**
     * The layout set as content view in onCreate.
     */
    public abstract int getLayoutId();

    /**
     * Called once the layout is set and its views are bound.
     */
    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Finds <Class>_ViewBinding of this class (or of the nearest superclass that has one).
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * The toolbar's up arrow (Home) closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public PurchaseHelper getPurchaseHelper() {
        if (purchaseHelper == null) {
            purchaseHelper = new PurchaseHelper(this);
        }
        return purchaseHelper;
    }
}
