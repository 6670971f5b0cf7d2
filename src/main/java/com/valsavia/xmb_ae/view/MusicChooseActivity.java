/*
 * Shows a pull-to-refresh list of voice entries and returns the one the user taps to the caller as
 * an activity result. The list is loaded by loadVoices on an IO thread, and the result is applied
 * to the list back on the main thread. A load runs when the view is set up and again on every
 * swipe refresh. Tapping a non-header row puts its voice bean in the "data" extra, sets RESULT_OK
 * and closes the screen.
 */
package com.valsavia.xmb_ae.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.ixlevel.doupai.BaseListAdapter2;
import com.ixlevel.doupai.ListHelper;
import com.ixlevel.doupai.VoiceRepository;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.base.BaseActivity;
import com.valsavia.xmb_ae.bean.VoiceEntity;

import java.util.ArrayList;

/**
 * 选歌界面
 */
public class MusicChooseActivity extends BaseActivity {

    /**
     * Set in initView and null before that, which is why loadData and its callbacks check it for
     * null.
     */
    private ListHelper listHelper;

    public MusicChooseActivity() {
        super(R.layout.activity_music_choose);
    }

    /**
     * The caller gets the chosen voice in onActivityResult with this reqCode, under the extra key
     * "data".
     */
    public static void startForResult(Activity ctx, int reqCode) {
        Intent intent = new Intent(ctx, MusicChooseActivity.class);
        ctx.startActivityForResult(intent, reqCode);
    }

    @Override
    public void initView() {
        listHelper = new ListHelper(this);
        listHelper.getAdapter().setOnItemClickListener(new BaseListAdapter2.OnItemClickListener2() {
            @Override
            public void onItemClick(BaseListAdapter2 adapter, View view, int position) {
                // The cast assumes that every row in the list is a VoiceEntity, as supplied by
                // loadVoices.
                VoiceEntity data = (VoiceEntity) listHelper.getData().get(position);
                // header rows are not selectable
                if (data.getItemType() == VoiceEntity.HEADER)
                    return;

                Intent intent = new Intent();
                // The key "data" must match the key the caller reads in onActivityResult.
                intent.putExtra("data", data.getVoiceBean());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        listHelper.setEmptyView(createEmptyView("暂无已处理数据"));
        listHelper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Initial load; pull-to-refresh calls the same method later.
        loadData();
    }

    void loadData() {
        if (listHelper != null)
            listHelper.beginRefresh();

        // loadVoices runs on an IO thread, and onSuccess and onFail come back to the main thread,
        // so the list can be changed directly in them.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<ArrayList>() {
            @Override
            public ArrayList doInBackground() throws Throwable {
                return VoiceRepository.getInstance().loadVoices(MusicChooseActivity.this);
            }

            @Override
            public void onSuccess(ArrayList result) {
                if (listHelper != null) {
                    listHelper.clear();
                    listHelper.setData(result);
                    listHelper.endRefresh();
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                // On failure the previously shown rows are kept, and only the refresh indicator is
                // stopped.
                ToastUtils.showShort("加载出错");
                if (listHelper != null) {
                    listHelper.endRefresh();
                }
            }
        });
    }
}
