// Stand-in for the app maker's payment SDK (not served by any registry): account removal screen,
// which removes the orders kept on this device.
package com.xvx.sdk.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nil.sdk.ui.BaseAppCompatActivity;
import com.xvx.sdk.payment.vo.OrderBeanV2;

public class UserDestroyActivity extends BaseAppCompatActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UserDestroyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayHomeAsUpEnabled(true);
        setTitle("注销账号");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView info = new TextView(this);
        info.setText("注销后，本机保存的订单和会员信息将被清除且无法恢复。");
        Button confirm = new Button(this);
        confirm.setText("确认注销");
        root.addView(info);
        root.addView(confirm);
        setContentView(root);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderBeanV2.clearOrderBeans();
                Toast.makeText(UserDestroyActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
