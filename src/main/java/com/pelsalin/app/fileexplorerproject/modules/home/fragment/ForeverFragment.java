/*
 * Shows the forever bucket's hub screen: it inflates a layout, has the host HomeActivity set the
 * drawer title to "Forever", and wires four cards to this fragment. A tap on a card swaps in the
 * audio, document, image or video list fragment for the "forever" type through the activity's
 * replaceFragment, so the hub and the lists take turns in one activity container.
 */
package com.pelsalin.app.fileexplorerproject.modules.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;

/**
 * Hub screen for the forever bucket. Each card opens the matching file-type list fragment with the
 * "forever" type.
 */
public class ForeverFragment extends Fragment implements View.OnClickListener {

    public static ForeverFragment newInstance() {
        return new ForeverFragment();
    }

    HomeActivity homeActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_five_year, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is HomeActivity; the field keeps it for onClick, which can
        // only run after this point because the listeners are set just below.
        homeActivity = (HomeActivity) getActivity();
        homeActivity.manageDrawer("Forever", false, "1");
        // All four cards share this fragment as their listener, and onClick tells them apart by
        // view id.
        for (int id : new int[]{R.id.doc_iv, R.id.audio_iv, R.id.video_iv, R.id.image_iv}) {
            ((CardView) view.findViewById(id)).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.audio_iv:
                homeActivity.replaceFragment(AudioFragment.newInstance("forever"));
                break;
            case R.id.doc_iv:
                homeActivity.replaceFragment(DocumentFragment.newInstance("forever"));
                break;
            case R.id.image_iv:
                homeActivity.replaceFragment(ImageFragment.newInstance("forever"));
                break;
            case R.id.video_iv:
                homeActivity.replaceFragment(VideoFragment.newInstance("forever"));
                break;
        }
    }
}
