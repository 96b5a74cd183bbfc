/*
 * Shows the five-year shelf as four category cards. On a tap it asks HomeActivity to replace the
 * shown fragment with the matching category fragment built for "fiveyear". onCreate stores the
 * activity that onClick uses, and onViewCreated sets the drawer state and wires the cards to this
 * fragment's click handler.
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

public class FiveYearFragment extends Fragment implements View.OnClickListener {

    /**
     * Takes no arguments; the shelf is fixed by the strings passed in onClick.
     */
    public static FiveYearFragment newInstance() {
        FiveYearFragment fragment = new FiveYearFragment();
        return fragment;

    }

    HomeActivity homeActivity;
    CardView docCard, audioCard, videoCard, imageCard;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_five_year, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This local variable shadows the field set in onCreate; both refer to the same host
        // activity.
        HomeActivity homeActivity = ((HomeActivity) getActivity());
        homeActivity.manageDrawer("5 Year", false, "1");
        inintViews(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeActivity = (HomeActivity) getActivity();

    }

    private void inintViews(View view) {
        docCard = (CardView) view.findViewById(R.id.doc_iv);
        audioCard = (CardView) view.findViewById(R.id.audio_iv);
        videoCard = (CardView) view.findViewById(R.id.video_iv);
        imageCard = (CardView) view.findViewById(R.id.image_iv);

        docCard.setOnClickListener(FiveYearFragment.this);
        audioCard.setOnClickListener(FiveYearFragment.this);
        videoCard.setOnClickListener(FiveYearFragment.this);
        imageCard.setOnClickListener(FiveYearFragment.this);
    }

    /**
     * Each card id maps to one category fragment. The "fiveyear" argument is the type string that
     * DocumentFragment matches to pick the five-year document list. Any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.audio_iv:
                homeActivity.replaceFragment(AudioFragment.newInstance("fiveyear"));
                break;

            case R.id.doc_iv:
                homeActivity.replaceFragment(DocumentFragment.newInstance("fiveyear"));
                break;

            case R.id.image_iv:
                homeActivity.replaceFragment(ImageFragment.newInstance("fiveyear"));
                break;
            case R.id.video_iv:
                homeActivity.replaceFragment(VideoFragment.newInstance("fiveyear"));
                break;
        }
    }
}
