/*
 * Shows one audio shelf (30 days, 1 year, 5 years or forever) from the lists held by HomeActivity,
 * and lets the user move selected items to another shelf. initViews picks the activity's list from
 * the "type" argument and gives it to AudioAdapter. A long click enters selection mode with a
 * select-all box, and manageFooter shows buttons for the other shelves. A shelf button sets
 * clickedType as the destination and opens a confirmation dialog. Its Yes button runs the move
 * method named for the current shelf. Each move merges the selected items into the destination's
 * saved list and saves the remaining items under the current shelf's key, both through
 * PrefrenceHelper.
 */
package com.pelsalin.app.fileexplorerproject.modules.home.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.ImagesBean;
import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;
import com.pelsalin.app.fileexplorerproject.modules.home.adapter.AudioAdapter;
import com.pelsalin.app.fileexplorerproject.utils.Helper;
import com.pelsalin.app.fileexplorerproject.utils.PrefrenceHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class AudioFragment extends Fragment implements View.OnClickListener,View.OnLongClickListener {

    RecyclerView recyclerView;
    HomeActivity homeActivity;
    /**
     * fragmentType holds the "type" argument. footerType is the current shelf's label ("30 Days",
     * "1 Year", "5 Year" or "Forever") set by manageFooter. clickedType is the destination key
     * ("month", "oneYear", "fiveYear" or "forever") set by onClick and read by the move methods.
     */
    String fragmentType,lastSelectedType,footerType,clickedType,previousSelectedType;
    public FrameLayout footer;
    /**
     * Footer buttons, one per shelf; initViews registers this fragment as their click listener,
     * and manageFooter hides the one for the current shelf.
     */
    TextView month,oneYear,fiveYear,forever;
    public LinearLayout llTop;
    public CheckBox chSelectAll;
    /**
     * Built in initViews over the same list object that getArray refers to.
     */
    AudioAdapter adapter;
    // array list of selected items which value is TRUE
    public ArrayList<ImagesBean> audioSelectedArr;
    /**
     * The activity's list for the shown shelf, chosen in initViews; refresh edits this object in
     * place and saves it.
     */
    public ArrayList<ImagesBean> getArray;

    //below variables used to inform adapter to perform select all items event
    public boolean is_in_action_mode = false;
    /**
     * Number of items in the shown shelf; the select-all loops run over indices 0 to size-1, so
     * refresh and a move keep this in step with getArray.
     */
    public int size = 0;
    /**
     * Set by the select-all box and reset by notifyChange; each writer sets it before running the
     * adapter.selectAll loop.
     */
    public boolean selectAll = false;

    /**
     * param1 must be "month", "year", "fiveyear" or "forever" (case ignored); initViews picks the
     * shelf from it and refresh saves under that shelf's "...audio" key.
     */
    public static AudioFragment newInstance(String param1) {
        AudioFragment fragment = new AudioFragment();
        Bundle args = new Bundle();
        // Read back in onCreate under the same "type" key.
        args.putString("type", param1);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here and used by initViews, onActivityCreated and the dialog; the cast requires
        // the host activity to be HomeActivity.
        homeActivity = (HomeActivity) getActivity();
        if (getArguments() != null) {
            // newInstance always sets arguments, so fragments built through it get a type here;
            // initViews and refresh need fragmentType to be non-null.
            fragmentType = getArguments().getString("type");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio2, container, false);
        return view;
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the drawer title; this runs after onViewCreated has already built the list.
        homeActivity.manageDrawer("Audios", false, "1");

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {



        footer = (FrameLayout) view.findViewById(R.id.footer);

        month = (TextView) view.findViewById(R.id.month);
        oneYear = (TextView) view.findViewById(R.id.oneYear);
        fiveYear = (TextView) view.findViewById(R.id.fiveYear);
        forever = (TextView) view.findViewById(R.id.forever);


        // Registers this fragment as the click handler of all four shelf buttons; onClick
        // dispatches on their view ids.
        OnClickListener(month, fiveYear,oneYear,forever);


        recyclerView = (RecyclerView) view.findViewById(R.id.audioRecycler);
        llTop = (LinearLayout) view.findViewById(R.id.ll_top);
        chSelectAll = (CheckBox) view.findViewById(R.id.ch_select_all);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(homeActivity);
        recyclerView.setLayoutManager(mLayoutManager);


        // Each branch binds the adapter, size and getArray to the same activity list, with the
        // label that manageFooter and showAlertDialog compare against. A type outside the four
        // leaves all three unset.
        if (fragmentType.equalsIgnoreCase("month")) {
            adapter = new AudioAdapter(this,"30 Days", homeActivity, homeActivity.oneMonthAudioArr );
            size = homeActivity.oneMonthAudioArr.size();
            getArray=homeActivity.oneMonthAudioArr;

        } else if (fragmentType.equalsIgnoreCase("year")) {
            adapter = new AudioAdapter(this,"1 Year", homeActivity ,homeActivity.oneYearAudioArr );
            size = homeActivity.oneYearAudioArr.size();
            getArray=homeActivity.oneYearAudioArr;

        } else if (fragmentType.equalsIgnoreCase("fiveyear")) {
            adapter = new AudioAdapter(this,"5 Year", homeActivity, homeActivity.fiveYearAudioArr);
            size = homeActivity.fiveYearAudioArr.size();
            getArray=homeActivity.fiveYearAudioArr;

        } else if (fragmentType.equalsIgnoreCase("forever")) {
            adapter = new AudioAdapter(this,"Forever", homeActivity,  homeActivity.foreverAudioArr );
            size = homeActivity.foreverAudioArr.size();
            getArray=homeActivity.foreverAudioArr;

        }

        recyclerView.setAdapter(adapter);


    }


    //reads the items saved in preferences under the given type into the given list

    public void getAllTypeSaveImage(ArrayList<ImagesBean> arrImagesbean, String type) {

        // A missing key gives null and leaves the list untouched; items are appended, so callers
        // pass a fresh empty list to get only the saved contents.
        String savedImageData = PrefrenceHelper.getInstance().getJsonString(type);

        if (savedImageData != null) {

            JSONArray jsonArray = null;
            try {
                // A string that is not a JSON array throws here, before anything is added, so the
                // list stays as it was.
                jsonArray = new JSONArray(savedImageData);

                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        // Each element is turned back into JSON text and mapped to an ImagesBean
                        // with Gson.
                        ImagesBean model = new Gson().fromJson(object.toString(), ImagesBean.class);
                        arrImagesbean.add(model);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    public ArrayList<String> getSelectedItem() {
        // Collects the paths of the items flagged as selected, in list order; onClick only checks
        // whether the result is empty.
        ArrayList<ImagesBean> selectedAudios = adapter.getAudios();
        ArrayList<String> strSelectedAudios = new ArrayList<>();

        for (int i = 0; i < selectedAudios.size(); i++) {
            if (selectedAudios.get(i).isSelected()) {
                strSelectedAudios.add(selectedAudios.get(i).getImagePath());
            }

        }
        return strSelectedAudios;


    }
    /**
     * Leaves selection mode: hides the top bar and unchecks the select-all box. It clears
     * selectAll before looping, so each adapter.selectAll(i) call runs with the flag false, then
     * redraws the list.
     */
    public void notifyChange()
    {
        is_in_action_mode=false;
        llTop.setVisibility(View.GONE);

        chSelectAll.setChecked(false);
        chSelectAll.setSelected(false);
        selectAll = false;
        for(int i=0;i<size;i++) {
            adapter.selectAll(i);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Drops every shelf item whose path appears in the activity's arrPaths, then saves the result
     * under the shelf's "...audio" key ("month" gives "onemonthaudio"). For example, paths
     * [a, b, a] with arrPaths [a] leave [b], and size becomes 1.
     */
    public void refresh(){
        for(int i=0;i<homeActivity.arrPaths.size();i++){
            // walk backwards so removing an item does not shift the ones still to check
            for(int j=getArray.size()-1;j>=0;j--){
                if(getArray.get(j).getImagePath().equals(homeActivity.arrPaths.get(i))){
                    getArray.remove(j);
                }
            }
        }
        // The key is the fragment type, with "month" and "year" expanded: "year" gives
        // "oneyearaudio", "fiveyear" gives "fiveyearaudio" and "forever" gives "foreveraudio".
        PrefrenceHelper.getInstance().setValue((fragmentType.equalsIgnoreCase("month") ? "onemonth" : fragmentType.equalsIgnoreCase("year") ? "oneyear" : fragmentType) + "audio", getArray);
        size=getArray.size();
    }
    /**
     * Moves the selected items out of the 30-day shelf into the shelf named by clickedType. It
     * loads the destination's saved list, appends the selected items and saves the result back,
     * then cuts the given list to its unselected items and saves it as "onemonthaudio". For
     * example, [A*, B, C*] with clickedType "forever" and saved forever list [X] saves [X, A, C]
     * and leaves [B].
     */
    public void moveImageOne(ArrayList<ImagesBean> audioSelectedArr) {
        ArrayList<ImagesBean> destinationList = new ArrayList<>();

        if (clickedType.equalsIgnoreCase("oneYear")) {
            getAllTypeSaveImage(destinationList, "oneyearaudio");
            for (int i = 0; i < audioSelectedArr.size(); i++) {
                if (audioSelectedArr.get(i).isSelected()) {
                    destinationList.add(audioSelectedArr.get(i));
                }
            }
            // clickedType "month" matches no branch here. onClick never sends it, because its
            // month case has no branch for footerType "30 Days".
            PrefrenceHelper.getInstance().setObject("oneyearaudio", destinationList);
        } else if (clickedType.equalsIgnoreCase("fiveYear")) {
            getAllTypeSaveImage(destinationList, "fiveyearaudio");
            for (int i = 0; i < audioSelectedArr.size(); i++) {
                if (audioSelectedArr.get(i).isSelected()) {
                    destinationList.add(audioSelectedArr.get(i));
                }
            }
            PrefrenceHelper.getInstance().setValue("fiveyearaudio", destinationList);
        } else if (clickedType.equalsIgnoreCase("forever")) {

            getAllTypeSaveImage(destinationList, "foreveraudio");
            for (int i = 0; i < audioSelectedArr.size(); i++) {
                if (audioSelectedArr.get(i).isSelected()) {
                    destinationList.add(audioSelectedArr.get(i));
                }
            }
            PrefrenceHelper.getInstance().setValue("foreveraudio", destinationList);
        }
        // The list is cleared and refilled in place rather than replaced, so every other reference
        // to this same object sees the removal.
        ArrayList<ImagesBean> emptyArrayList = new ArrayList<>();
        for (int i = 0; i < audioSelectedArr.size(); i++) {
            if (!audioSelectedArr.get(i).isSelected()) {
                emptyArrayList.add(audioSelectedArr.get(i));
            }
        }
        audioSelectedArr.clear();
        audioSelectedArr.addAll(emptyArrayList);
        adapter.notifyDataSetChanged();

        // Saved after the in-place trim, so the 30-day key holds only the items left behind.
        PrefrenceHelper.getInstance().setValue("onemonthaudio", audioSelectedArr);


    }

    /**
     * Same steps as moveImageOne with the 1-year shelf as the source: selected items are appended
     * to the clickedType shelf's saved list, and the rest are saved as "oneyearaudio".
     */
    public void moveImageYear(ArrayList<ImagesBean> audioSelectedArr) {
        ArrayList<ImagesBean> destinationList = new ArrayList<>();

        if (clickedType.equalsIgnoreCase("month")) {
            getAllTypeSaveImage(destinationList, "onemonthaudio");
            for (int i = 0; i < audioSelectedArr.size(); i++) {
                if (audioSelectedArr.get(i).isSelected()) {
                    destinationList.add(audioSelectedArr.get(i));
                }
            }
            PrefrenceHelper.getInstance().setValue("onemonthaudio", destinationList);
        } else if (clickedType.equalsIgnoreCase("fiveYear")) {
            getAllTypeSaveImage(destinationList, "fiveyearaudio");
            for (int i = 0; i < audioSelectedArr.size(); i++) {
                if (audioSelectedArr.get(i).isSelected()) {
                    destinationList.add(audioSelectedArr.get(i));
                }
            }
            PrefrenceHelper.getInstance().setValue("fiveyearaudio", destinationList);
        } else if (clickedType.equalsIgnoreCase("forever")) {
            getAllTypeSaveImage(destinationList, "foreveraudio");
            for (int i = 0; i < audioSelectedArr.size(); i++) {
                if (audioSelectedArr.get(i).isSelected()) {
                    destinationList.add(audioSelectedArr.get(i));
                }
            }
            PrefrenceHelper.getInstance().setValue("foreveraudio", destinationList);
        }
        ArrayList<ImagesBean> emptyArrayList = new ArrayList<>();
        for (int i = 0; i < audioSelectedArr.size(); i++) {
            if (!audioSelectedArr.get(i).isSelected()) {
                emptyArrayList.add(audioSelectedArr.get(i));
            }
        }
        audioSelectedArr.clear();
        audioSelectedArr.addAll(emptyArrayList);
        adapter.notifyDataSetChanged();

        PrefrenceHelper.getInstance().setValue("oneyearaudio", audioSelectedArr);

    }
    /**
     * Same steps with the 5-year shelf as the source: selected items go to the clickedType shelf,
     * and the unselected ones are saved as "fiveyearaudio".
     */
    public void moveImageFiveYear(ArrayList<ImagesBean> audioSelectedArr)
    {

        ArrayList<ImagesBean> destinationList = new ArrayList<>();

        if (clickedType.equalsIgnoreCase("month")) {
            getAllTypeSaveImage(destinationList, "onemonthaudio");
            for (int i = 0; i < audioSelectedArr.size(); i++) {
                if (audioSelectedArr.get(i).isSelected()) {
                    destinationList.add(audioSelectedArr.get(i));
                }
            }

            PrefrenceHelper.getInstance().setValue("onemonthaudio", destinationList);
        } else if (clickedType.equalsIgnoreCase("oneYear")) {
            getAllTypeSaveImage(destinationList, "oneyearaudio");
            for (int i = 0; i < audioSelectedArr.size(); i++) {
                if (audioSelectedArr.get(i).isSelected()) {
                    destinationList.add(audioSelectedArr.get(i));
                }
            }
            PrefrenceHelper.getInstance().setValue("oneyearaudio", destinationList);
        } else if (clickedType.equalsIgnoreCase("forever")) {
            getAllTypeSaveImage(destinationList, "foreveraudio");
            for (int i = 0; i < audioSelectedArr.size(); i++) {
                if (audioSelectedArr.get(i).isSelected()) {
                    destinationList.add(audioSelectedArr.get(i));
                }
            }
            PrefrenceHelper.getInstance().setValue("foreveraudio", destinationList);
        }
        // Only unselected items survive; the trimmed list is what gets saved under this shelf's
        // key below.
        ArrayList<ImagesBean> emptyArrayList = new ArrayList<>();
        for (int i = 0; i < audioSelectedArr.size(); i++) {
            if (!audioSelectedArr.get(i).isSelected()) {
                emptyArrayList.add(audioSelectedArr.get(i));
            }
        }
        audioSelectedArr.clear();
        audioSelectedArr.addAll(emptyArrayList);
        adapter.notifyDataSetChanged();

        PrefrenceHelper.getInstance().setValue("fiveyearaudio", audioSelectedArr);


    }
    /**
     * Same steps with the forever shelf as the source: selected items go to the month, 1-year or
     * 5-year saved list, and the rest are saved as "foreveraudio".
     */
    public void moveImageForever(ArrayList<ImagesBean> audioSelectedArr)
    {

        ArrayList<ImagesBean> destinationList = new ArrayList<>();

        if (clickedType.equalsIgnoreCase("month")) {
            getAllTypeSaveImage(destinationList, "onemonthaudio");
            for (int i = 0; i < audioSelectedArr.size(); i++) {
                if (audioSelectedArr.get(i).isSelected()) {
                    destinationList.add(audioSelectedArr.get(i));
                }
            }
            PrefrenceHelper.getInstance().setValue("onemonthaudio", destinationList);

        } else if (clickedType.equalsIgnoreCase("oneYear")) {
            getAllTypeSaveImage(destinationList, "oneyearaudio");
            for (int i = 0; i < audioSelectedArr.size(); i++) {
                if (audioSelectedArr.get(i).isSelected()) {
                    destinationList.add(audioSelectedArr.get(i));
                }
            }
            PrefrenceHelper.getInstance().setValue("oneyearaudio", destinationList);
        } else if (clickedType.equalsIgnoreCase("fiveYear")) {
            getAllTypeSaveImage(destinationList, "fiveyearaudio");
            for (int i = 0; i < audioSelectedArr.size(); i++) {
                if (audioSelectedArr.get(i).isSelected()) {
                    destinationList.add(audioSelectedArr.get(i));
                }
            }
            PrefrenceHelper.getInstance().setValue("fiveyearaudio", destinationList);
        }
        ArrayList<ImagesBean> emptyArrayList = new ArrayList<>();
        for (int i = 0; i < audioSelectedArr.size(); i++) {
            if (!audioSelectedArr.get(i).isSelected()) {
                emptyArrayList.add(audioSelectedArr.get(i));
            }
        }
        audioSelectedArr.clear();
        audioSelectedArr.addAll(emptyArrayList);
        adapter.notifyDataSetChanged();

        // Written after the destination list, so both keys are saved before the method returns.
        PrefrenceHelper.getInstance().setValue("foreveraudio", audioSelectedArr);


    }
    /**
     * Stores the caller's list object itself, not a copy. The footer buttons pass this list to
     * showAlertDialog, and the move methods trim it in place.
     */
    public void moveImage(ArrayList<ImagesBean> audioSelectedArr) {
        this.audioSelectedArr=null;
        this.audioSelectedArr=new ArrayList<>();
        this.audioSelectedArr= audioSelectedArr;
    }

    /**
     * Records the current shelf label and shows the footer with that shelf's button hidden,
     * leaving only the other three shelves to pick. type uses the same labels given to
     * AudioAdapter in initViews; any other string hides none of the buttons.
     */
    public void manageFooter(String type) {
        lastSelectedType=lastSelectedType;
        previousSelectedType=previousSelectedType;
        footerType=type;
        footer.setVisibility(View.VISIBLE);
        if (type.equalsIgnoreCase("30 Days")) {
            month.setVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("1 Year")) {
            oneYear.setVisibility(View.GONE);
        }
        else if (type.equalsIgnoreCase("5 Year")) {
            fiveYear.setVisibility(View.GONE);
        }
        else if (type.equalsIgnoreCase("Forever")) {
            forever.setVisibility(View.GONE);
        }


    }

    /**
     * folderValue is the shelf being viewed (footerType) and chooses which move method runs.
     * folderName is the destination label and only appears in the message. The dialog cannot be
     * dismissed by back or an outside touch, so one of its two buttons must close it.
     */
    private void showAlertDialog(String folderValue, String folderName, ArrayList<ImagesBean> audioSelectedArr) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(homeActivity);

        // Setting Dialog Title
        alertDialog.setTitle("Shelf Life");

        alertDialog.setCancelable(false);

        // Setting Dialog Message
        alertDialog.setMessage("Are you sure you want to move file into " + folderName);

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Selection mode ends and the list is redrawn before the move, and again inside
                // the move method after the trim.
                is_in_action_mode = false;
                footer.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                if (folderValue.equalsIgnoreCase("30 Days")) {
                    moveImageOne(audioSelectedArr);
                } else if (folderValue.equalsIgnoreCase("1 Year")) {
                    moveImageYear(audioSelectedArr);
                }
                else if (folderValue.equalsIgnoreCase("5 Year")) {
                    moveImageFiveYear(audioSelectedArr);
                }
                else if (folderValue.equalsIgnoreCase("Forever")) {
                    moveImageForever(audioSelectedArr);
                }
                else {
                    // An unknown label returns here and skips the size and top-bar updates below.
                    return;
                }
                // size is re-read so that later select-all loops stop at the new end of getArray.
                size = getArray.size();
                llTop.setVisibility(View.GONE);



            }
        });


        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // No leaves the saved lists untouched but still ends selection mode and hides the
                // footer.
                is_in_action_mode = false;
                footer.setVisibility(View.GONE);

                adapter.notifyDataSetChanged();
                dialog.cancel();
            }
        });

        AlertDialog alertDialogObject = alertDialog.create();

        alertDialogObject.show();

    }

    /**
     * Each shelf button checks that at least one item is selected, records itself as clickedType,
     * and opens the dialog with the current footerType as the source. When footerType equals the
     * button's own shelf, no branch matches and nothing happens; manageFooter hides that button
     * anyway.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.month:

                adapter.getSelectedItem();
                if (getSelectedItem().size() != 0) {
                    clickedType="month";


                    if (footerType.equalsIgnoreCase("1 Year")) {
                        showAlertDialog("1 Year", "30 Days", audioSelectedArr);
                    } else if (footerType.equalsIgnoreCase("5 Year")) {
                        showAlertDialog("5 Year", "30 Days", audioSelectedArr);
                    }
                    else if (footerType.equalsIgnoreCase("Forever")) {
                        showAlertDialog("Forever", "30 Days", audioSelectedArr);
                    }

                } else {
                    // With no selection only a toast is shown, and clickedType keeps its previous
                    // value.
                    Helper.showShortToast(getActivity(), "select atleast 1 item");
                }
                break;
            case R.id.oneYear:
                adapter.getSelectedItem();
                if (getSelectedItem().size() != 0) {
                    clickedType="oneYear";
                    if (footerType.equalsIgnoreCase("30 Days")) {
                        showAlertDialog("30 Days", "1 Year", audioSelectedArr);
                    } else if (footerType.equalsIgnoreCase("5 Year")) {
                        showAlertDialog("5 Year", "1 Year", audioSelectedArr);
                    }
                    else if (footerType.equalsIgnoreCase("Forever")) {
                        showAlertDialog("Forever", "1 Year", audioSelectedArr);
                    }

                } else {
                    Helper.showShortToast(getActivity(), "select atleast 1 item");
                }

                break;
            case R.id.fiveYear:
                adapter.getSelectedItem();
                if (getSelectedItem().size() != 0) {
                    clickedType="fiveYear";
                    if (footerType.equalsIgnoreCase("30 Days")) {
                        showAlertDialog("30 Days", "5 Year", audioSelectedArr);
                    } else if (footerType.equalsIgnoreCase("1 Year")) {
                        showAlertDialog("1 Year", "5 Year", audioSelectedArr);
                    }
                    else if (footerType.equalsIgnoreCase("Forever")) {
                        showAlertDialog("Forever", "5 Year", audioSelectedArr);
                    }

                } else {
                    Helper.showShortToast(getActivity(), "select atleast 1 item");
                }
                break;
            case R.id.forever:
                adapter.getSelectedItem();
                if (getSelectedItem().size() != 0) {
                    clickedType="forever";
                    if (footerType.equalsIgnoreCase("30 Days")) {
                        showAlertDialog("30 Days", "Forever", audioSelectedArr);
                    } else if (footerType.equalsIgnoreCase("1 Year")) {
                        showAlertDialog("1 Year", "Forever", audioSelectedArr);
                    }

                    else if (footerType.equalsIgnoreCase("5 Year")) {
                        showAlertDialog("5 Year", "Forever", audioSelectedArr);
                    }

                } else {
                    Helper.showShortToast(getActivity(), "select atleast 1 item");
                }

                break;
        }
    }

    /**
     * Enters selection mode: sets is_in_action_mode, shows the top bar and the footer, and redraws
     * the list. Returning true tells Android the long press was consumed, so no click follows it.
     */
    @Override
    public boolean onLongClick(View view) {
        is_in_action_mode=true;
        llTop.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        footer.setVisibility(View.VISIBLE);

        Log.e("size",String.valueOf(size));
        // The listener is replaced on each long press, so only one is active at a time. The box's
        // selected state, not its checked state, drives the toggle; both branches set selectAll
        // first, then call adapter.selectAll for indices 0 to size-1.
        chSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!chSelectAll.isSelected()){
                    chSelectAll.setSelected(true);
                    selectAll = true;
                    if(size!=0) {
                        for (int x = 0; x < size; x++) {
                            adapter.selectAll(x);
                        }
                    }
                }
                else
                {
                    chSelectAll.setSelected(false);
                    selectAll = false;
                    for(int x=0;x<size;x++) {
                        adapter.selectAll(x);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        return true;
    }
    /**
     * Registers this fragment as the click listener of each view given.
     */
    private void OnClickListener(View...views) {
        for (View v : views) {
            v.setOnClickListener(this);
        }
    }

}
