/*
 * Shows four category cards, for documents, audio, video and images, under the "30 Days" title.
 * Tapping a card asks the host HomeActivity to replace this screen with the matching list
 * fragment, built by newInstance("month"). When the view is created, is_in_action_mode decides
 * whether each card shows its check box or its back image. onLongClick sets that flag, so the
 * change only shows the next time the view is created.
 */
package com.pelsalin.app.fileexplorerproject.modules.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;

/**
 * This class handles the interaction with the month fragment.
 */
public class MonthAllFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener
{
    HomeActivity homeActivity;

    CardView docCard, audioCard, videoCard, imageCard;
    /**
     * Set in initViews and cast to HomeActivity in onClick; card clicks can only arrive after
     * onViewCreated has run, so it is set by then.
     */
    private Context ctx;

    ImageView audioBackImage, imageBackImage, docBackImage, videoBackImage;

    CheckBox audioCheckBox, imageCheckBox, docCheckBox, videoCheckBox;
    /**
     * Selection-mode flag: true shows the check boxes and hides the back images, false does the
     * reverse. It is read only in onViewCreated, so a change shows once the view is rebuilt.
     */
    public boolean is_in_action_mode = false;

    // required empty constructor
    public MonthAllFragment()
    {
    }

    /**
     * Looks up the cards, check boxes and back images, and wires only the four cards to onClick;
     * the check boxes get their listeners in onViewCreated.
     */
    private void initViews(View view)
    {
        ctx = getActivity();
        docCard = view.findViewById(R.id.doc_iv);
        audioCard = view.findViewById(R.id.audio_iv);
        videoCard = view.findViewById(R.id.video_iv);
        imageCard = view.findViewById(R.id.image_iv);

        audioCheckBox = view.findViewById(R.id.ch_audio_checkbox);
        docCheckBox = view.findViewById(R.id.ch_doc_checkbox);
        imageCheckBox = view.findViewById(R.id.ch_img_checkbox);
        videoCheckBox = view.findViewById(R.id.ch_video_checkbox);

        audioBackImage = view.findViewById(R.id.iv_audio_back);
        imageBackImage = view.findViewById(R.id.iv_img_back);
        docBackImage = view.findViewById(R.id.iv_doc_back);
        videoBackImage = view.findViewById(R.id.iv_video_back);
        docCard.setOnClickListener(this);
        audioCard.setOnClickListener(this);
        videoCard.setOnClickListener(this);
        imageCard.setOnClickListener(this);
    }

    /**
     * Creates the fragment without an arguments bundle.
     */
    public static MonthAllFragment newInstance()
    {
        MonthAllFragment fragment = new MonthAllFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ((HomeActivity) getActivity()).manageDrawer("30 Days", false, "1");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        homeActivity = (HomeActivity) getActivity();
    }


    /**
     * Each card opens its category's list fragment for the 30-day period through
     * HomeActivity.replaceFragment; a click from any other view matches no case and does nothing.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.doc_iv:
                ((HomeActivity) ctx).replaceFragment(DocumentFragment.newInstance("month"));
                break;
            case R.id.video_iv:
                ((HomeActivity) ctx).replaceFragment(VideoFragment.newInstance("month"));
                break;
            case R.id.audio_iv:
                ((HomeActivity) ctx).replaceFragment(AudioFragment.newInstance("month"));
                break;
            case R.id.image_iv:
                ((HomeActivity) ctx).replaceFragment(ImageFragment.newInstance("month"));
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // On each card the check box and the back image are given opposite visibility, so exactly
        // one of the two shows.
        if (!is_in_action_mode)
        {
            imageCheckBox.setVisibility(View.GONE);
            videoCheckBox.setVisibility(View.GONE);
            docCheckBox.setVisibility(View.GONE);
            audioCheckBox.setVisibility(View.GONE);

            imageBackImage.setVisibility(View.VISIBLE);
            videoBackImage.setVisibility(View.VISIBLE);
            docBackImage.setVisibility(View.VISIBLE);
            audioBackImage.setVisibility(View.VISIBLE);
        } else
            {
                imageCheckBox.setVisibility(View.VISIBLE);
                videoCheckBox.setVisibility(View.VISIBLE);
                docCheckBox.setVisibility(View.VISIBLE);
                audioCheckBox.setVisibility(View.VISIBLE);

                imageBackImage.setVisibility(View.GONE);
                videoBackImage.setVisibility(View.GONE);
                docBackImage.setVisibility(View.GONE);
                audioBackImage.setVisibility(View.GONE);
            }
        imageCheckBox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            }
        });
        docCheckBox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

            }
        });
        videoCheckBox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

            }
        });
        audioCheckBox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

            }
        });
    }

    /**
     * Sets the flag and returns true, which marks the long press as consumed, so Android doesn't
     * also deliver a click for it.
     */
    @Override
    public boolean onLongClick(View v)
    {
        is_in_action_mode = true;
        return true;
    }
}
