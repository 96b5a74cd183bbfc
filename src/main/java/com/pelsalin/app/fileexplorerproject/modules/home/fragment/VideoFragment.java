/*
 * Shows one retention period's videos in a list and lets the user move the selected ones into
 * another period's stored list. newInstance puts a period type in the arguments, onCreate reads it
 * back, and initViews picks the matching HomeActivity list and hands it to a VideoAdapter. A long
 * press enters selection mode and shows the select-all bar and the footer of period buttons, while
 * manageFooter records the current period and hides that period's own button. Pressing a footer
 * button sets targetPeriod and, after the Yes confirmation, a source-specific moveImage method
 * appends the selected items to the target's JSON list in PrefrenceHelper and keeps only the
 * unselected items in the source list. Three string sets must stay aligned: type values such as
 * "year", labels such as "1 Year", and targetPeriod values such as "oneYear".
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
import com.pelsalin.app.fileexplorerproject.modules.home.adapter.VideoAdapter;
import com.pelsalin.app.fileexplorerproject.utils.Helper;
import com.pelsalin.app.fileexplorerproject.utils.PrefrenceHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {


    /**
     * Period key from the arguments: "month", "year", "fiveyear" or "forever". initViews and
     * refresh both branch on it.
     */
    String type;
    VideoAdapter adapter;
    /**
     * Set true by a long press, and set false when a move is confirmed or declined or when
     * notifyChange runs.
     */
    public boolean is_in_action_mode = false;
    TextView monthText, oneYearText, fiveYearText, foreverText;
    RecyclerView recyclerView;
    /**
     * Item count of getArray, used as the loop bound when every row is toggled through
     * adapter.selectAll.
     */
    public int size = 0;
    /**
     * The select-all listener toggles on this view's selected flag, not its checked state.
     */
    public CheckBox chSelectAll;
    public boolean selectAll = false;
    HomeActivity homeActivity;
    public LinearLayout llTop;
    public FrameLayout footer;
    /**
     * The list handed in by moveImage. onClick passes it to showAlertDialog as the items to move.
     */
    public ArrayList<ImagesBean> videoSelectedArr;
    /**
     * The same HomeActivity list object given to the adapter, so refresh and the size updates work
     * on the list the rows come from.
     */
    public ArrayList<ImagesBean> getArray;
    /**
     * currentPeriod holds a label such as "5 Year", set by manageFooter. onClick reads it to name
     * the source list.
     */
    String previousPeriod,currentPeriod;
    /**
     * targetPeriod names the footer button last pressed and decides which stored list the
     * moveImage methods add the selection to.
     */
    String targetPeriod,pendingPeriod;

    public VideoFragment() {
    }


    /**
     * Registers this fragment on each given view, so all four footer buttons are handled in
     * onClick by view id.
     */
    private void OnClickListener(View... views) {
        for (View view : views)
            view.setOnClickListener(this);
    }


    /**
     * Binds the footer, the select-all bar and the list, then chooses the activity list by type.
     * For example, "fiveyear" gives fiveYearVideoArr, and the adapter is built with the label "5
     * Year". Any other type leaves adapter and getArray unset.
     */
    private void initViews(View view) {

        footer = (FrameLayout) view.findViewById(R.id.footer);
        monthText = (TextView) view.findViewById(R.id.month);
        oneYearText = (TextView) view.findViewById(R.id.oneYear);
        fiveYearText = (TextView) view.findViewById(R.id.fiveYear);
        foreverText = (TextView) view.findViewById(R.id.forever);

        OnClickListener(monthText, fiveYearText, oneYearText, foreverText);

        recyclerView = (RecyclerView) view.findViewById(R.id.videoRecycler);

        llTop = (LinearLayout) view.findViewById(R.id.ll_top);

        chSelectAll = (CheckBox) view.findViewById(R.id.ch_select_all);

        // LinearLayoutManager's default orientation lays the rows out as a single vertical column.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(homeActivity);
        recyclerView.setLayoutManager(mLayoutManager);

        if (type.equalsIgnoreCase("month")) {
            adapter = new VideoAdapter(VideoFragment.this, "30 Days", homeActivity, homeActivity.oneMonthVideoArr);
            size = homeActivity.oneMonthVideoArr.size();
            getArray = homeActivity.oneMonthVideoArr;
        } else if (type.equalsIgnoreCase("year")) {
            adapter = new VideoAdapter(VideoFragment.this, "1 Year", homeActivity, homeActivity.oneYearVideoArr);
            size = homeActivity.oneYearVideoArr.size();
            getArray = homeActivity.oneYearVideoArr;
        } else if (type.equalsIgnoreCase("fiveyear")) {
            adapter = new VideoAdapter(VideoFragment.this, "5 Year", homeActivity, homeActivity.fiveYearVideoArr);
            size = homeActivity.fiveYearVideoArr.size();
            getArray = homeActivity.fiveYearVideoArr;
        } else if (type.equalsIgnoreCase("forever")) {
            adapter = new VideoAdapter(VideoFragment.this, "Forever", homeActivity, homeActivity.foreverVideoArr);
            size = homeActivity.foreverVideoArr.size();
            getArray = homeActivity.foreverVideoArr;
        }
        recyclerView.setAdapter(adapter);
    }


    /**
     * Stores type in the arguments bundle, which survives fragment re-creation, and onCreate reads
     * it back from there.
     */
    public static VideoFragment newInstance(String type) {
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Asks for confirmation before a move. sourceName picks which moveImage method runs, and
     * targetName only appears in the message. setCancelable(false) means the dialog closes only
     * through Yes or No.
     */
    private void showAlertDialog(final String sourceName,String targetName, final ArrayList<ImagesBean> images) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(homeActivity);
        builder.setTitle("Shelf Life");
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to move file into "+targetName);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                is_in_action_mode = false;
                footer.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();

                // For example, sourceName "1 Year" runs moveImageYear, which strips the selection
                // from its list and saves the rest under "oneyearvideo". An unknown label returns
                // before size and the top bar are updated.
                if(sourceName.equalsIgnoreCase("30 Days"))
                    moveImageOne(images);
                else if(sourceName.equalsIgnoreCase("1 Year"))
                    moveImageYear(images);
                else if(sourceName.equalsIgnoreCase("5 Year"))
                    moveImageFiveYear(images);
                else if(sourceName.equalsIgnoreCase("Forever"))
                    moveImageForever(images);
                else
                    return;

                // Recounted so that the select-all loop bound matches getArray after the move.
                size = getArray.size();
                llTop.setVisibility(View.GONE);
            }
        });
        // Declining also leaves selection mode and hides the footer before the dialog is
        // cancelled.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                is_in_action_mode = false;
                footer.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Appends to arrAll, rather than replacing its contents, one ImagesBean per element of the
     * JSON array stored under getType, each converted by Gson. Nothing is added when the key has
     * no stored string. A JSONException is printed and not rethrown, so callers pass a fresh empty
     * list and then add their own items to it.
     */
    public void getAllTypeSaveImage(ArrayList<ImagesBean> arrAll, String getType) {
        String json = PrefrenceHelper.getInstance().getJsonString(getType);

        if (json != null) {

            JSONArray array = null;
            try {
                array = new JSONArray(json);

                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        Gson gson = new Gson();
                        ImagesBean bean = gson.fromJson(object.toString(), ImagesBean.class);

                        arrAll.add(bean);

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Sets the drawer title to "Videos" once the host activity exists. The cast requires the host
     * to be a HomeActivity.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((HomeActivity) getActivity()).manageDrawer("Videos", false, "1");
    }

    /**
     * Each footer button follows the same steps: require at least one selected path, record
     * targetPeriod, derive sourceName from currentPeriod, then confirm. For example, with
     * currentPeriod "1 Year" and the 5 Year button, targetPeriod becomes "fiveYear", sourceName
     * becomes "1 Year", and Yes runs moveImageYear.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.month: {
                adapter.getSelectedItem();
                // Counts selected paths through this fragment's getSelectedItem. An empty
                // selection only shows a toast and leaves targetPeriod unchanged.
                if (getSelectedItem().size() != 0){
                    targetPeriod="month";
                    String sourceName;
                    // When a dialog follows, sourceName equals currentPeriod. A current period of
                    // "30 Days" (this button's own period) or an unknown label ends the click here
                    // with no dialog and no toast.
                    if(currentPeriod.equalsIgnoreCase("1 Year"))
                        sourceName="1 Year";
                    else if(currentPeriod.equalsIgnoreCase("5 Year"))
                        sourceName="5 Year";
                    else if(currentPeriod.equalsIgnoreCase("Forever"))
                        sourceName="Forever";
                    else
                        return;

                    // videoSelectedArr must already have been set through moveImage, since it is
                    // the list the move filters.
                    showAlertDialog(sourceName,"30 Days",videoSelectedArr);
                } else
                    Helper.showShortToast(getActivity(), "select atleast 1 item");
                break;
            }

            case R.id.oneYear: {
                adapter.getSelectedItem();

                if (getSelectedItem().size() != 0){
                    // targetPeriod uses the spelling "oneYear", which is the value moveImageOne,
                    // moveImageFiveYear and moveImageForever test for.
                    targetPeriod="oneYear";
                    String sourceName;
                    if(currentPeriod.equalsIgnoreCase("30 Days"))
                        sourceName="30 Days";
                    else if(currentPeriod.equalsIgnoreCase("5 Year"))
                        sourceName="5 Year";
                    else if(currentPeriod.equalsIgnoreCase("Forever"))
                        sourceName="Forever";
                    else
                        return;


                    showAlertDialog(sourceName,"1 Year",videoSelectedArr);

                } else
                    Helper.showShortToast(getActivity(), "select atleast 1 item");
                break;
            }

            case R.id.fiveYear: {
                adapter.getSelectedItem();

                if (getSelectedItem().size() != 0){
                    // "fiveYear" is the value that moveImageOne, moveImageYear and
                    // moveImageForever compare against.
                    targetPeriod="fiveYear";
                    String sourceName;
                    if(currentPeriod.equalsIgnoreCase("30 Days"))
                        sourceName="30 Days";
                    else if(currentPeriod.equalsIgnoreCase("1 Year"))
                        sourceName="1 Year";
                    else if(currentPeriod.equalsIgnoreCase("Forever"))
                        sourceName="Forever";
                    else
                        return;


                    showAlertDialog(sourceName,"5 Year",videoSelectedArr);

                } else
                    Helper.showShortToast(getActivity(), "select atleast 1 item");
                break;
            }

            case R.id.forever: {
                adapter.getSelectedItem();

                if (getSelectedItem().size() != 0){
                    // "forever" selects the "forevervideo" key in the other three move methods.
                    targetPeriod="forever";
                    String sourceName;
                    if(currentPeriod.equalsIgnoreCase("30 Days"))
                        sourceName="30 Days";
                    else if(currentPeriod.equalsIgnoreCase("1 Year"))
                        sourceName="1 Year";
                    else if(currentPeriod.equalsIgnoreCase("5 Year"))
                        sourceName="5 Year";
                    else
                        return;


                    showAlertDialog(sourceName,"Forever",videoSelectedArr);

                } else
                    Helper.showShortToast(getActivity(), "select atleast 1 item");
                break;
            }
        }
    }

    /**
     * Caches the host activity and the type before onViewCreated, because initViews needs both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeActivity = (HomeActivity) getActivity();
        if (getArguments() != null)
            type = getArguments().getString("type");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain every id that initViews looks up: footer, the four period
        // buttons, videoRecycler, ll_top and ch_select_all.
        return inflater.inflate(R.layout.fragment_video2, container, false);
    }

    /**
     * Enters selection mode: shows the top bar and footer and redraws the rows after
     * is_in_action_mode changes. It then attaches a new select-all listener, which replaces any
     * earlier one. Returning true consumes the long press.
     */
    @Override
    public boolean onLongClick(View v) {

        is_in_action_mode = true;
        llTop.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        footer.setVisibility(View.VISIBLE);

        Log.e("size", String.valueOf(size));
        chSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches call adapter.selectAll for indexes 0 to size minus 1, so with size
                // 4 it runs for 0, 1, 2 and 3. They differ only in the selected flag and the
                // selectAll field they set.
                if (!chSelectAll.isSelected()) {
                    chSelectAll.setSelected(true);
                    selectAll = true;
                    // size is set in initViews, refresh and after a move, so it matches the list.
                    if (size != 0) {
                        for (int i = 0; i < size; i++) {
                            adapter.selectAll(i);
                        }
                    }
                } else {
                    chSelectAll.setSelected(false);

                    selectAll = false;
                    for (int i = 0; i < size; i++) {
                        adapter.selectAll(i);
                    }

                }
                adapter.notifyDataSetChanged();
            }
        });

        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs here because it needs the inflated view, and it needs type and
        // homeActivity from onCreate.
        initViews(view);
    }

    /**
     * Drops every entry whose path appears in homeActivity.arrPaths, saves what is left under the
     * period's "...video" key ("month" gives "onemonthvideo") and refreshes size. With 3 matching
     * paths among 10 items, 7 remain and size becomes 7.
     */
    public void refresh() {
        // Removing at j and then decrementing j rechecks the element that shifted into slot j.
        // With items [a, b, b] and path b, index 1 is removed, j goes back to 0 and then to 1, and
        // the second b is removed too.
        for (int i = 0; i < homeActivity.arrPaths.size(); i++) {
            for (int j = 0; j < getArray.size(); j++) {
                if (getArray.get(j).getImagePath().equals(homeActivity.arrPaths.get(i))) {
                    getArray.remove(j);
                    j--;
                }
            }
        }
        // The other types map directly: "fiveyear" saves under "fiveyearvideo" and "forever" under
        // "forevervideo".
        PrefrenceHelper.getInstance().setValue((type.equalsIgnoreCase("month") ? "onemonth" : type.equalsIgnoreCase("year") ? "oneyear" : type) + "video", getArray); //save array

        size = getArray.size();

    }


    /**
     * Returns the image paths of rows flagged selected in the adapter's list, in list order, one
     * entry per row even if two rows share a path. The list is empty when nothing is selected.
     */
    public ArrayList<String> getSelectedItem() {
        ArrayList<ImagesBean> arrSelect = adapter.getVideos();
        ArrayList<String> arrSelectPaths = new ArrayList<>();
        for (int i = 0; i < arrSelect.size(); i++) {
            if (arrSelect.get(i).isSelected()) {
                arrSelectPaths.add(arrSelect.get(i).getImagePath());
            }
        }

        return arrSelectPaths;
    }

    /**
     * Records the period label the list belongs to, shows the footer and hides the button for that
     * same period, so a list is not offered as its own target. For example, "1 Year" hides
     * oneYearText, and an unknown label hides none.
     */
    public void manageFooter(String getPeriod){
        pendingPeriod=pendingPeriod;
        previousPeriod=previousPeriod;
        currentPeriod=getPeriod;

        footer.setVisibility(View.VISIBLE);

        if(currentPeriod.equalsIgnoreCase("30 Days")){
            monthText.setVisibility(View.GONE);
        } else if(currentPeriod.equalsIgnoreCase("1 Year")){
            oneYearText.setVisibility(View.GONE);
        } else if(currentPeriod.equalsIgnoreCase("5 Year")){
            fiveYearText.setVisibility(View.GONE);
        } else if(currentPeriod.equalsIgnoreCase("Forever")){
            foreverText.setVisibility(View.GONE);
        } else{
            return;
        }

    }
    /**
     * Leaves selection mode and resets the select-all checkbox in both its checked and selected
     * state. It then calls adapter.selectAll for each index below size and redraws.
     */
    public void notifyChange() {
        is_in_action_mode = false;
        llTop.setVisibility(View.GONE);
        chSelectAll.setChecked(false);
        chSelectAll.setSelected(false);
        selectAll = false;
        for (int i = 0; i < size; i++) {
            adapter.selectAll(i);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Adds the selected items to the list stored under targetPeriod's key, then keeps only the
     * unselected items in arrPaths and stores them under "onemonthvideo". If targetPeriod matches
     * no branch, the selected items are dropped from this list without being stored anywhere.
     */
    public void moveImageOne(ArrayList<ImagesBean> arrPaths) {
        //get saved images from preferences
        ArrayList<ImagesBean> destinationList = new ArrayList<>();

        // There is no "month" branch because the source here is the 30 Days list, and onClick
        // never opens a dialog for its own period.
        if(targetPeriod.equalsIgnoreCase("oneYear")){
            getAllTypeSaveImage(destinationList, "oneyearvideo");
            //add new item
            for (int i = 0; i < arrPaths.size(); i++) {
                if (arrPaths.get(i).isSelected()) {
                    destinationList.add(arrPaths.get(i));
                }
            }

            PrefrenceHelper.getInstance().setObject("oneyearvideo", destinationList);

        } else if(targetPeriod.equalsIgnoreCase("fiveYear")){
            getAllTypeSaveImage(destinationList, "fiveyearvideo");
            //add new item
            for (int i = 0; i < arrPaths.size(); i++) {
                if (arrPaths.get(i).isSelected()) {
                    destinationList.add(arrPaths.get(i));
                }
            }

            PrefrenceHelper.getInstance().setValue("fiveyearvideo", destinationList);

        } else if(targetPeriod.equalsIgnoreCase("forever")){
            getAllTypeSaveImage(destinationList, "forevervideo");
            //add new item
            for (int i = 0; i < arrPaths.size(); i++) {
                if (arrPaths.get(i).isSelected()) {
                    destinationList.add(arrPaths.get(i));
                }
            }

            PrefrenceHelper.getInstance().setValue("forevervideo", destinationList);
        }

        // Collects the unselected items, which are the ones that stay in the source list.
        ArrayList<ImagesBean> removeItemsArray = new ArrayList<>();

        for (int i = 0; i < arrPaths.size(); i++) {
            if (!arrPaths.get(i).isSelected()) {
                removeItemsArray.add(arrPaths.get(i));
            }
        }

        // arrPaths is filtered in place rather than replaced, so every holder of this same list
        // object sees the shortened list.
        arrPaths.clear();
        arrPaths.addAll(removeItemsArray);
        adapter.notifyDataSetChanged();

        //pref
        PrefrenceHelper.getInstance().setValue("onemonthvideo", arrPaths);
    }


    /**
     * Follows the same steps as moveImageOne, with the 1 Year list as the source. For example, 5
     * items with 2 selected and targetPeriod "month" over 3 stored items saves 5 items under
     * "onemonthvideo" and leaves 3 in arrPaths, saved under "oneyearvideo".
     */
    public void moveImageYear(ArrayList<ImagesBean> arrPaths) {
        //get saved images from preferences
        ArrayList<ImagesBean> destinationList = new ArrayList<>();

        if(targetPeriod.equalsIgnoreCase("month")){
            // The stored target items are loaded first, so the selection is appended to them
            // instead of overwriting them.
            getAllTypeSaveImage(destinationList, "onemonthvideo");
            //add new item
            for (int i = 0; i < arrPaths.size(); i++) {
                if (arrPaths.get(i).isSelected()) {
                    destinationList.add(arrPaths.get(i));
                }
            }

            PrefrenceHelper.getInstance().setValue("onemonthvideo", destinationList);
        } else if(targetPeriod.equalsIgnoreCase("fiveYear")){
            getAllTypeSaveImage(destinationList, "fiveyearvideo");
            //add new item
            for (int i = 0; i < arrPaths.size(); i++) {
                if (arrPaths.get(i).isSelected()) {
                    destinationList.add(arrPaths.get(i));
                }
            }

            PrefrenceHelper.getInstance().setValue("fiveyearvideo", destinationList);

        } else if(targetPeriod.equalsIgnoreCase("forever")){
            getAllTypeSaveImage(destinationList, "forevervideo");
            //add new item
            for (int i = 0; i < arrPaths.size(); i++) {
                if (arrPaths.get(i).isSelected()) {
                    destinationList.add(arrPaths.get(i));
                }
            }

            PrefrenceHelper.getInstance().setValue("forevervideo", destinationList);
        }

        // Only the unselected items survive into the saved 1 Year list.
        ArrayList<ImagesBean> removeItemsArray = new ArrayList<>();

        for (int i = 0; i < arrPaths.size(); i++) {
            if (!arrPaths.get(i).isSelected()) {
                removeItemsArray.add(arrPaths.get(i));
            }
        }

        arrPaths.clear();
        arrPaths.addAll(removeItemsArray);
        adapter.notifyDataSetChanged();

        //pref
        PrefrenceHelper.getInstance().setValue("oneyearvideo", arrPaths);
    }

    /**
     * Follows the same steps with the 5 Year list as the source. targetPeriod "month", "oneYear"
     * or "forever" picks the destination key. Any other value stores the selection nowhere but
     * still removes it from this list.
     */
    public void moveImageFiveYear(ArrayList<ImagesBean> arrPaths) {
        //get saved images from preferences
        ArrayList<ImagesBean> destinationList = new ArrayList<>();

        if(targetPeriod.equalsIgnoreCase("month")){
            getAllTypeSaveImage(destinationList, "onemonthvideo");
            //add new item
            for (int i = 0; i < arrPaths.size(); i++) {
                if (arrPaths.get(i).isSelected()) {
                    destinationList.add(arrPaths.get(i));
                }
            }

            PrefrenceHelper.getInstance().setValue("onemonthvideo", destinationList);
        } else if(targetPeriod.equalsIgnoreCase("oneYear")){
            getAllTypeSaveImage(destinationList, "oneyearvideo");
            //add new item
            for (int i = 0; i < arrPaths.size(); i++) {
                if (arrPaths.get(i).isSelected()) {
                    destinationList.add(arrPaths.get(i));
                }
            }

            PrefrenceHelper.getInstance().setValue("oneyearvideo", destinationList);

        } else if(targetPeriod.equalsIgnoreCase("forever")){
            getAllTypeSaveImage(destinationList, "forevervideo");
            //add new item
            for (int i = 0; i < arrPaths.size(); i++) {
                if (arrPaths.get(i).isSelected()) {
                    destinationList.add(arrPaths.get(i));
                }
            }

            PrefrenceHelper.getInstance().setValue("forevervideo", destinationList);
        }

        ArrayList<ImagesBean> removeItemsArray = new ArrayList<>();

        // The selection flags are read again here, so items moved above are the ones left out.
        for (int i = 0; i < arrPaths.size(); i++) {
            if (!arrPaths.get(i).isSelected()) {
                removeItemsArray.add(arrPaths.get(i));
            }
        }

        arrPaths.clear();
        arrPaths.addAll(removeItemsArray);
        adapter.notifyDataSetChanged();

        //pref
        PrefrenceHelper.getInstance().setValue("fiveyearvideo", arrPaths);
    }

    /**
     * Follows the same steps with the Forever list as the source, saving what remains under
     * "forevervideo". The destination comes from targetPeriod "month", "oneYear" or "fiveYear".
     */
    public void moveImageForever(ArrayList<ImagesBean> arrPaths) {
        //get saved images from preferences
        ArrayList<ImagesBean> destinationList = new ArrayList<>();

        if(targetPeriod.equalsIgnoreCase("month")){
            getAllTypeSaveImage(destinationList, "onemonthvideo");
            //add new item
            for (int i = 0; i < arrPaths.size(); i++) {
                if (arrPaths.get(i).isSelected()) {
                    destinationList.add(arrPaths.get(i));
                }
            }

            PrefrenceHelper.getInstance().setValue("onemonthvideo", destinationList);
        } else if(targetPeriod.equalsIgnoreCase("oneYear")){
            getAllTypeSaveImage(destinationList, "oneyearvideo");
            //add new item
            for (int i = 0; i < arrPaths.size(); i++) {
                if (arrPaths.get(i).isSelected()) {
                    destinationList.add(arrPaths.get(i));
                }
            }

            PrefrenceHelper.getInstance().setValue("oneyearvideo", destinationList);

        } else if(targetPeriod.equalsIgnoreCase("fiveYear")){
            getAllTypeSaveImage(destinationList, "fiveyearvideo");
            //add new item
            for (int i = 0; i < arrPaths.size(); i++) {
                if (arrPaths.get(i).isSelected()) {
                    destinationList.add(arrPaths.get(i));
                }
            }

            PrefrenceHelper.getInstance().setValue("fiveyearvideo", destinationList);
        }

        ArrayList<ImagesBean> removeItemsArray = new ArrayList<>();

        for (int i = 0; i < arrPaths.size(); i++) {
            if (!arrPaths.get(i).isSelected()) {
                removeItemsArray.add(arrPaths.get(i));
            }
        }

        arrPaths.clear();
        arrPaths.addAll(removeItemsArray);
        adapter.notifyDataSetChanged();

        //pref
        PrefrenceHelper.getInstance().setValue("forevervideo", arrPaths);
    }


    /**
     * videoSelectedArr ends up as the caller's own list object, not a copy, so the later move
     * method filters that same list in place.
     */
    public void moveImage(ArrayList<ImagesBean> arrPaths) {
        videoSelectedArr = null;
        videoSelectedArr = new ArrayList<>();
        videoSelectedArr = arrPaths;

    }

}
