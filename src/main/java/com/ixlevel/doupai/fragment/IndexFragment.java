/*
 * Shows the home menu as a list. onCreateView inflates a recycler layout, wraps it in a
 * RecyclerHelper, adds a HeaderView above the rows, and fills the list with fourteen function
 * names through loadMenuItems. Tapping a row passes that row's label string to
 * PickVideoActivity.start as the value the next screen receives.
 */
package com.ixlevel.doupai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlevel.doupai.BaseListAdapter2;
import com.ixlevel.doupai.HeaderView;
import com.ixlevel.doupai.R;
import com.ixlevel.doupai.RecyclerHelper;
import com.ixlevel.doupai.activity.PickVideoActivity;
import com.nil.sdk.ui.BaseFragmentV4;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseFragmentV4 {

    /**
     * Created in onCreateView; loadMenuItems and the click listener both use it, so neither may
     * run before the view exists.
     */
    private RecyclerHelper listHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_recycle_view, container, false);
        listHelper = new RecyclerHelper(root);
        listHelper.setOnItemClickListener(new BaseListAdapter2.OnItemClickListener2() {
            @Override
            public void onItemClick(BaseListAdapter2 adapter, View view, int position) {
                // The cast relies on loadMenuItems having filled the data with Strings only.
                PickVideoActivity.start(getActivity(), (String) listHelper.getData().get(position));
            }
        });
        HeaderView headerView = new HeaderView(this);
        listHelper.getAdapter().addHeaderView(headerView.view);
        loadMenuItems();
        return root;
    }

    /**
     * Labels come from string resources, so they follow the device locale, and the order of the
     * adds is the order of the rows.
     */
    public void loadMenuItems() {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.blur_watermark));
        items.add(getString(R.string.cut_watermark));
        items.add(getString(R.string.add_watermark));
        items.add(getString(R.string.speed));
        items.add(getString(R.string.cut_duration));
        items.add(getString(R.string.add_bgm));
        items.add(getString(R.string.h_flip));
        items.add(getString(R.string.v_flip));
        items.add(getString(R.string.compress));
        items.add(getString(R.string.extract_bgm));
        items.add(getString(R.string.merge));
        items.add(getString(R.string.scale));
        items.add(getString(R.string.rotate));
        items.add(getString(R.string.reverse));
        listHelper.setData(items);
    }
}
