/*
 * Collects one line of text, at most 35 characters after trimming, and returns it to the caller
 * through the activity result. start launches the page for a result with the caller's request
 * code. The done button sends the trimmed text as the "data" extra with RESULT_OK, while cancel
 * finishes without setting a result. A TextWatcher keeps the clear button's visibility, the
 * character counter and the length limit in step with every edit.
 */
package com.valsavia.xmb_ae.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.base.BaseActivity;

// 新增文本页面
public class AeTextAddActivity extends BaseActivity {

    /**
     * The limit is counted on the trimmed text, and the same value drives the truncation and the
     * counter labels.
     */
    private int maxLength = 35; // 最大文字数
    private EditText inputEdit; // 文本编辑框
    private ImageView clearAllButton; // 清空按钮
    private TextView placeholderText; // 占位文本
    private TextView hintText; // 描述信息

    // 容器加载
    public AeTextAddActivity() {
        super(R.layout.activity_ae_add_text);
    }

    // 启动入口
    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, AeTextAddActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    // 控件初始化在这里进行
    @Override
    public void initView() {
        // 控件查找
        inputEdit = findViewById(R.id.et_);
        clearAllButton = findViewById(R.id.iv_clear_all);
        placeholderText = findViewById(R.id.tv_);
        hintText = findViewById(R.id.tv_hint);

        // 隐藏占位文本
        placeholderText.setVisibility(View.INVISIBLE);

        // 设置文本描述信息
        hintText.setText("字数：0/" + maxLength);

        // 占位文本的点击事件
        placeholderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 待实现
                ToastUtils.showShort("待实现");
            }
        });

        // 取消按钮
        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No setResult is called before finish, so the caller receives RESULT_CANCELED and
                // no data.
                finish();
            }
        });

        // 清空按钮
        findViewById(R.id.iv_clear_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires the watcher, which hides this button and resets the
                // counter to 0.
                inputEdit.setText("");
            }
        });

        // 完成按钮
        findViewById(R.id.iv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Trimmed the same way as the length check, so the returned text matches what the
                // counter measured.
                intent.putExtra("data", inputEdit.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // 文本编辑框事件监听，监听变化以对各个按钮和文字描述作变化
        inputEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @SuppressLint("SetTextI18n")
            public void afterTextChanged(Editable s) {
                // Only the GONE and VISIBLE states are toggled, so a button left INVISIBLE is not
                // changed here.
                if (!TextUtils.isEmpty(s) && clearAllButton.getVisibility() == View.GONE) {
                    clearAllButton.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(s) && clearAllButton.getVisibility() == View.VISIBLE) {
                    clearAllButton.setVisibility(View.GONE);
                }

                // 空文字无需处理
                if (TextUtils.isEmpty(s)) {
                    hintText.setText("字数：0/" + maxLength);
                    return;
                }

                // Leading and trailing spaces are not counted: "  ab " gives 2.
                int curLength = s.toString().trim().length();
                if (curLength > maxLength) {
                    // 超过最大文字数量，这里简单的做截断处理
                    inputEdit.setText(s.toString().trim().substring(0, maxLength));
                    // Moves the cursor to the end of the shortened text. The index is valid
                    // because the new text is exactly maxLength long.
                    inputEdit.setSelection(maxLength);
                    hintText.setText("字数：" + maxLength + "/" + maxLength);
                } else {
                    // 描述文字
                    hintText.setText("字数：" + curLength + "/" + maxLength);
                }
            }
        });

        // 输入框获取焦点
        inputEdit.requestFocus();
    }
}
