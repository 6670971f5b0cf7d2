// Stand-in for the app maker's SDK (not served by any registry): base activity of the app's screens.
package com.nil.sdk.ui;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class BaseAppCompatActivity extends AppCompatActivity {
    protected Activity context = this;

    public Activity getActivity() {
        return this;
    }

    public void hideActionBar() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.hide();
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.setDisplayHomeAsUpEnabled(enabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
