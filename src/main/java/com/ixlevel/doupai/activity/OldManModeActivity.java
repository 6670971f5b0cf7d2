package com.ixlevel.doupai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixlevel.doupai.DisplayConfig;
import com.ixlevel.doupai.MainActivity;
import com.ixlevel.doupai.R;
import com.nil.sdk.ui.BaseAppCompatActivity;

/**
 * Turns the large-font mode on or off, stores it and goes back to the app's 我的 tab.
 */
public class OldManModeActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_man_mode);
        setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.tv_old_man_state)).setText(DisplayConfig.getOldManMode() == 1 ? "长辈模式：已开启" : "长辈模式：未开启");
        findViewById(R.id.btn_old_man_on).setOnClickListener(this);
        findViewById(R.id.btn_old_man_off).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        DisplayConfig.setScaleMode(view.getId() == R.id.btn_old_man_on ? 1 : 0);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("select_tab", 3);
        // A new task rebuilds the main screen, so its fonts and tab icons follow the new mode.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
