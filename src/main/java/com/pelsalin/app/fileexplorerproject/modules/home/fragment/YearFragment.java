/*
 * Shows the 1 Year period's hub with four cards, one per media type, each opening that type's list
 * fragment for the same period. onCreate caches the host HomeActivity, onViewCreated sets the
 * drawer title to "1 Year" and wires the cards, and onClick swaps in the chosen fragment. Every
 * card passes "year", which VideoFragment, for one, maps to the activity's one-year video list
 * labelled "1 Year".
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

public class YearFragment extends Fragment implements View.OnClickListener {

    HomeActivity homeActivity;
    /**
     * These cards are looked up in initViews, and all four share this fragment's onClick, which
     * tells them apart by view id.
     */
    CardView docCard,audioCard,videoCard,imageCard;

    public YearFragment() {
        // Required empty public constructor
    }


    private void initViews(View view){
        docCard= (CardView) view.findViewById(R.id.doc_iv);
        audioCard= (CardView) view.findViewById(R.id.audio_iv);
        videoCard= (CardView) view.findViewById(R.id.video_iv);
        imageCard= (CardView) view.findViewById(R.id.image_iv);

        docCard.setOnClickListener(this);
        audioCard.setOnClickListener(this);
        videoCard.setOnClickListener(this);
        imageCard.setOnClickListener(this);
    }
    /**
     * Takes no arguments, unlike the list fragments it opens.
     */
    public static YearFragment newInstance() {

        return new YearFragment();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        // Each case passes "year" so the opened fragment loads the one-year list. An id outside
        // the four cards does nothing.
        switch (v.getId()){
            case R.id.doc_iv:
                homeActivity.replaceFragment(DocumentFragment.newInstance("year"));
                break;

            case R.id.audio_iv:
                homeActivity.replaceFragment(AudioFragment.newInstance("year"));
                break;

            case R.id.video_iv:
                homeActivity.replaceFragment(VideoFragment.newInstance("year"));
                break;

            case R.id.image_iv:
                homeActivity.replaceFragment(ImageFragment.newInstance("year"));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here for onClick, which calls replaceFragment on it.
        homeActivity= (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_year, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((HomeActivity)getActivity()).manageDrawer("1 Year",false,"1");
        // Listeners are wired only after the view is inflated, because initViews looks up all four
        // card ids in it.
        initViews(view);
    }
}
