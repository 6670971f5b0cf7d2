/*
 * Inflates the home header layout without a parent and wires four entries, each passing its type
 * number and two string resources to SuperLocalVideoActivity.start2. The result is exposed as the
 * public view field for a list to add as a header.
 */
package com.ixlevel.doupai;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.ixlevel.doupai.activity.SuperLocalVideoActivity;

/**
 * Home list header: one entry per local video type (1..4), each opening SuperLocalVideoActivity.
 */
public class HeaderView {
    public final View view;
    private final Fragment fragment;

    public HeaderView(Fragment fragment) {
        this.fragment = fragment;
        // With a null parent the root gets no layout params; as a BaseListAdapter2 header it then
        // receives full width and wrap height.
        view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.layout_home_header, null);
        bind(R.id.tv_type1, 1, R.string.local_video_title1, R.string.local_video_tips1);
        bind(R.id.tv_type2, 2, R.string.local_video_title2, R.string.local_video_tips2);
        bind(R.id.tv_type3, 3, R.string.local_video_title3, R.string.local_video_tips3);
        bind(R.id.tv_type4, 4, R.string.local_video_title4, R.string.local_video_tips4);
    }

    private void bind(int id, final int type, final int title, final int tips) {
        view.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Strings are resolved at click time through the fragment, which must still be
                // attached then or getString throws.
                SuperLocalVideoActivity.start2(fragment.getActivity(), type,
                        fragment.getString(title), fragment.getString(tips));
            }
        });
    }
}
