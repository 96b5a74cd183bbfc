/*
 * Shows one shelf of documents (30 days, one year, five years or forever) as a list and lets the
 * user move selected entries to another shelf. The "type" argument from newInstance decides, in
 * initViews, which HomeActivity list backs the adapter. A long click enters selection mode. Before
 * a footer tab is tapped, manageFooter must have recorded the current shelf and moveImage must
 * have supplied docSelectedArr, because onClick and the dialog read both. Confirming the dialog
 * runs one of four move methods. Each merges the selected entries into the destination's saved
 * list and saves the rest back under the source key.
 */
package com.pelsalin.app.fileexplorerproject.modules.home.fragment;

import android.content.Context;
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
import com.pelsalin.app.fileexplorerproject.adapter.FileAdapter;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;
import com.pelsalin.app.fileexplorerproject.utils.Helper;
import com.pelsalin.app.fileexplorerproject.utils.PrefrenceHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    RecyclerView galleryList;
    Context context;
    HomeActivity homeActivity;
    FileAdapter adapter;
    TextView monthTab, oneYearTab, fiveYearTab, foreverTab;
    public FrameLayout footer;
    /**
     * Set true by onLongClick, and set false by notifyChange and by both dialog buttons.
     */
    public boolean is_in_action_mode = false;
    /**
     * getArray is the same list object as one of HomeActivity's shelf lists, not a copy, so
     * removals through it change the activity's list too. docSelectedArr is whatever list
     * moveImage last received.
     */
    public ArrayList<ImagesBean> getArray, docSelectedArr;
    /**
     * selectedTab holds the destination chosen in onClick ("month", "oneYear", "fiveYear" or
     * "forever") and is read by the move methods. currentTab holds the source label ("30 Days", "1
     * Year", "5 Year" or "Forever") set by manageFooter. type is the newInstance argument.
     */
    String selectedTab, currentTab, type;
    public LinearLayout llTop;
    public CheckBox chSelectAll;
    /**
     * Upper bound for the select-all and notifyChange loops; it stays 0 until initViews runs.
     */
    public int size = 0;
    /**
     * Set just before each select-all pass over the adapter; the two passes differ only in this
     * value.
     */
    public boolean selectAll = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_gallery, container, false);
        return mainView;
    }

    /**
     * Stores the shelf type in the arguments bundle so onCreate can read it back. initViews
     * recognises "month", "year", "fiveyear" and "forever", ignoring case.
     */
    public static DocumentFragment newInstance(String type) {
        DocumentFragment fragment = new DocumentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * Makes this fragment the click listener of every view given, so all tab taps arrive in
     * onClick.
     */
    private void OnClickListener(View... view) {
        for (int i = 0; i < view.length; i++) {
            view[i].setOnClickListener(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is not a HomeActivity; initViews and the
        // dialog depend on this reference.
        homeActivity = ((HomeActivity) getActivity());
        // Instances are expected to come from newInstance, so that type is set before initViews
        // compares it.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        homeActivity.manageDrawer("Docs", false, "1");

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inflated views exist only from this point, so every findViewById lookup waits until
        // here.
        initViews(view);
    }

    private void initViews(View view) {
        context = getActivity();
        footer = (FrameLayout) view.findViewById(R.id.footer);
        monthTab = (TextView) view.findViewById(R.id.month);
        oneYearTab = (TextView) view.findViewById(R.id.oneYear);
        fiveYearTab = (TextView) view.findViewById(R.id.fiveYear);
        foreverTab = (TextView) view.findViewById(R.id.forever);
        OnClickListener(monthTab, fiveYearTab, oneYearTab, foreverTab);
        galleryList = (RecyclerView) view.findViewById(R.id.gallery_rv);
        llTop = (LinearLayout) view.findViewById(R.id.ll_top);
        chSelectAll = (CheckBox) view.findViewById(R.id.ch_select_all);
        LinearLayoutManager lmanager = new LinearLayoutManager(homeActivity);
        galleryList.setLayoutManager(lmanager);

        // Each branch points the adapter, size and getArray at the same HomeActivity list and
        // gives the adapter that shelf's label. For example, type "year" binds oneYearDocArr with
        // "1 Year". If type matches none of the four, adapter stays null.
        if (type.equalsIgnoreCase("month")) {
            adapter = new FileAdapter(this, "30 Days", context, homeActivity.oneMonthDochArr);
            // size is a snapshot of the list length; refresh and a confirmed move update it.
            size = homeActivity.oneMonthDochArr.size();
            getArray = homeActivity.oneMonthDochArr;

        }
        else if (type.equalsIgnoreCase("year")) {
            adapter = new FileAdapter(this, "1 Year", context, homeActivity.oneYearDocArr);
            size = homeActivity.oneYearDocArr.size();
            getArray = homeActivity.oneYearDocArr;
        }
        else if (type.equalsIgnoreCase("fiveyear")) {
            adapter = new FileAdapter(this, "5 Year", context, homeActivity.fiveYearDocArr);
            size = homeActivity.fiveYearDocArr.size();
            getArray = homeActivity.fiveYearDocArr;
        }
        else if (type.equalsIgnoreCase("forever")) {
            adapter = new FileAdapter(this, "Forever", context, homeActivity.foreverDocArr);
            size = homeActivity.foreverDocArr.size();
            getArray = homeActivity.foreverDocArr;

        }
        galleryList.setAdapter(adapter);
    }

    /**
     * Handles the four footer tabs; each one means "move the selection to this shelf". With at
     * least one file selected, the source label is taken from currentTab and the dialog opens. If
     * currentTab equals the tapped shelf or is not one of the four labels, the click returns with
     * neither dialog nor toast. Example: currentTab "5 Year", tap oneYear with two files selected,
     * giving selectedTab "oneYear", label1 "5 Year" and label2 "1 Year". With nothing selected,
     * the case breaks out to the toast.
     */
    @Override
    public void onClick(View v) {
        String label1;
        String label2;
        switch (v.getId()) {
            case R.id.month:
                // The emptiness test uses this class's getSelectedItem, which collects the paths
                // of the adapter's entries that are marked selected.
                adapter.getSelectedItem();
                if (getSelectedItem().size() != 0) {
                    selectedTab = "month";
                    if (currentTab.equalsIgnoreCase("1 Year")) {
                        label1 = "1 Year";
                    } else if (currentTab.equalsIgnoreCase("5 Year")) {
                        label1 = "5 Year";
                    } else if (currentTab.equalsIgnoreCase("Forever")) {
                        label1 = "Forever";
                    } else
                        return;

                    label2 = "30 Days";

                    // Passes the list given earlier to moveImage; the chosen move method filters
                    // it.
                    showAlertDialog(label1, label2, docSelectedArr);
                    return;
                }
                break;

            case R.id.oneYear:
                adapter.getSelectedItem();
                if (getSelectedItem().size() != 0) {
                    selectedTab = "oneYear";
                    if (currentTab.equalsIgnoreCase("30 Days")) {
                        label1 = "30 Days";
                    } else if (currentTab.equalsIgnoreCase("5 Year")) {
                        label1 = "5 Year";
                    } else if (currentTab.equalsIgnoreCase("Forever")) {
                        label1 = "Forever";
                    } else
                        return;

                    label2 = "1 Year";

                    showAlertDialog(label1, label2, docSelectedArr);
                    return;
                }
                break;
            case R.id.fiveYear:
                adapter.getSelectedItem();
                if (getSelectedItem().size() != 0) {
                    selectedTab = "fiveYear";
                    if (currentTab.equalsIgnoreCase("30 Days")) {
                        label1 = "30 Days";
                    } else if (currentTab.equalsIgnoreCase("1 Year")) {
                        label1 = "1 Year";
                    } else if (currentTab.equalsIgnoreCase("Forever")) {
                        label1 = "Forever";
                    } else
                        return;

                    label2 = "5 Year";

                    showAlertDialog(label1, label2, docSelectedArr);
                    return;
                }

                break;

            case R.id.forever:
                adapter.getSelectedItem();
                if (getSelectedItem().size() != 0) {
                    selectedTab = "forever";
                    if (currentTab.equalsIgnoreCase("30 Days")) {
                        label1 = "30 Days";
                    } else if (currentTab.equalsIgnoreCase("1 Year")) {
                        label1 = "1 Year";
                    } else if (currentTab.equalsIgnoreCase("5 Year")) {
                        label1 = "5 Year";
                    } else
                        return;

                    label2 = "Forever";

                    showAlertDialog(label1, label2, docSelectedArr);
                    return;
                }
                break;

            // Other view ids return here, so only a tab case that found no selection reaches the
            // toast.
            default:
                return;
        }
        Helper.showShortToast(getActivity(), "select atleast 1 item");

    }


    /**
     * Enters selection mode: shows the select-all bar and the footer and redraws the list. Each
     * long click installs a fresh select-all listener, replacing the previous one. Returning true
     * consumes the long click.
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
            public void onClick(View view) {

                // The toggle follows the checkbox's selected state, not its checked state, so one
                // tap sets it and the next clears it. Both branches call adapter.selectAll for
                // indices 0 to size-1; only the selectAll field differs between them. With size 0,
                // neither loop runs.
                if (!chSelectAll.isSelected()) {
                    chSelectAll.setSelected(true);
                    selectAll = true;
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


    /**
     * Leaves selection mode: hides the top bar, clears both the checked and the selected state of
     * the checkbox, sets selectAll false and runs adapter.selectAll over every index before
     * redrawing. The footer's visibility is left as it is.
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
     * Asks for confirmation, naming the destination label2; label1 names the source shelf and
     * picks the move method. Because the dialog is not cancelable, back presses and outside taps
     * do not close it, so one of the two buttons must.
     */
    private void showAlertDialog(String label1, String label2, ArrayList<ImagesBean> docSelectedArr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity);
        builder.setTitle("Shelf Life");
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to move file into " + label2);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {


                        // Selection mode and the footer are switched off before the move; the move
                        // method redraws the list again once entries are removed.
                        is_in_action_mode = false;
                        footer.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        if (label1.equalsIgnoreCase("30 Days")) {
                            moveImageOne(docSelectedArr);
                        } else if (label1.equalsIgnoreCase("1 Year")) {
                            moveImageYear(docSelectedArr);
                        } else if (label1.equalsIgnoreCase("5 Year")) {
                            moveImageFiveYear(docSelectedArr);
                        } else if (label1.equalsIgnoreCase("Forever")) {
                            moveImageForever(docSelectedArr);
                        } else {
                            return;
                        }
                        // Resyncs size after the move so later select-all loops stop at the new
                        // length. An unknown label1 returns before this, leaving size and the top
                        // bar unchanged.
                        size = getArray.size();
                        llTop.setVisibility(View.GONE);
                    }
                });

        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    // Cancelling moves nothing and does not touch any entry's selected flag; only
                    // selection mode and the footer are reset.
                    public void onClick(DialogInterface dialog, int id) {
                        is_in_action_mode = false;
                        footer.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Moves the selected entries out of the 30-day shelf. getAllTypeSaveImage first loads the
     * destination's saved entries, the selected entries of list are appended, and the result is
     * saved, so earlier destination entries are kept. list is then cut down in place to its
     * unselected entries and saved under "onemonthdoc". Example: list holds A (selected), B and C
     * (selected), and "foreverdoc" holds D. With selectedTab "forever", foreverdoc becomes D, A, C
     * and onemonthdoc becomes B.
     */
    public void moveImageOne(ArrayList<ImagesBean> list) {

        ArrayList<ImagesBean> destinationList = new ArrayList<>();
        if (selectedTab.equalsIgnoreCase("oneYear")) {
            getAllTypeSaveImage(destinationList, "oneyeardoc");
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected() == true) {
                    destinationList.add(list.get(i));
                }

            }
            PrefrenceHelper.getInstance().setObject("oneyeardoc", destinationList);


        } else if (selectedTab.equalsIgnoreCase("fiveYear")) {

            getAllTypeSaveImage(destinationList, "fiveyeardoc");
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected() == true) {
                    destinationList.add(list.get(i));
                }

            }
            PrefrenceHelper.getInstance().setValue("fiveyeardoc", destinationList);

        } else if (selectedTab.equalsIgnoreCase("forever")) {

            getAllTypeSaveImage(destinationList, "foreverdoc");
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected() == true) {
                    destinationList.add(list.get(i));
                }

            }
            PrefrenceHelper.getInstance().setValue("foreverdoc", destinationList);
        }

        // Collecting the survivors into a new list before clearing avoids removing from list while
        // indexing through it.
        ArrayList<ImagesBean> remaining = new ArrayList<ImagesBean>();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected() == false) {
                remaining.add(list.get(i));
            }
        }
        // list is changed in place, so any other holder of this same list object sees the shorter
        // list.
        list.clear();
        list.addAll(remaining);
        adapter.notifyDataSetChanged();

        PrefrenceHelper.getInstance().setValue("onemonthdoc", list);

    }

    /**
     * Same steps as moveImageOne with the 1-year shelf as the source. The destination's saved
     * entries plus the selected ones go under the destination key, and the unselected remainder
     * goes under "oneyeardoc".
     */
    public void moveImageYear(ArrayList<ImagesBean> list) {

        ArrayList<ImagesBean> destinationList = new ArrayList<>();
        if (selectedTab.equalsIgnoreCase("month")) {

            getAllTypeSaveImage(destinationList, "onemonthdoc");
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected() == true) {
                    destinationList.add(list.get(i));
                }
            }
            PrefrenceHelper.getInstance().setValue("onemonthdoc", destinationList);

        } else if (selectedTab.equalsIgnoreCase("fiveYear")) {

            getAllTypeSaveImage(destinationList, "fiveyeardoc");
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected() == true) {
                    destinationList.add(list.get(i));
                }
            }
            PrefrenceHelper.getInstance().setValue("fiveyeardoc", destinationList);

        } else if (selectedTab.equalsIgnoreCase("forever")) {

            getAllTypeSaveImage(destinationList, "foreverdoc");
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected() == true) {
                    destinationList.add(list.get(i));
                }
            }
            PrefrenceHelper.getInstance().setValue("foreverdoc", destinationList);

        }

        ArrayList<ImagesBean> remaining = new ArrayList<ImagesBean>();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected() == false) {
                remaining.add(list.get(i));
            }
        }

        list.clear();
        list.addAll(remaining);

        adapter.notifyDataSetChanged();
        PrefrenceHelper.getInstance().setValue("oneyeardoc", list);


    }


    /**
     * Same steps as moveImageOne with the five-year shelf as the source. The destination may be
     * "onemonthdoc", "oneyeardoc" or "foreverdoc", and the unselected remainder is saved under
     * "fiveyeardoc".
     */
    public void moveImageFiveYear(ArrayList<ImagesBean> list) {

        ArrayList<ImagesBean> destinationList = new ArrayList<>();

        if (selectedTab.equalsIgnoreCase("month")) {

            getAllTypeSaveImage(destinationList, "onemonthdoc");
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected() == true) {
                    destinationList.add(list.get(i));
                }
            }
            PrefrenceHelper.getInstance().setValue("onemonthdoc", destinationList);

        } else if (selectedTab.equalsIgnoreCase("oneYear")) {

            getAllTypeSaveImage(destinationList, "oneyeardoc");
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected() == true) {
                    destinationList.add(list.get(i));
                }
            }
            PrefrenceHelper.getInstance().setValue("oneyeardoc", destinationList);

        } else if (selectedTab.equalsIgnoreCase("forever")) {

            getAllTypeSaveImage(destinationList, "foreverdoc");
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected() == true) {
                    destinationList.add(list.get(i));
                }
            }
            PrefrenceHelper.getInstance().setValue("foreverdoc", destinationList);
        }

        ArrayList<ImagesBean> remaining = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected() == false) {
                remaining.add(list.get(i));
            }
        }
        list.clear();
        list.addAll(remaining);

        adapter.notifyDataSetChanged();
        PrefrenceHelper.getInstance().setValue("fiveyeardoc", list);


    }

    /**
     * Same steps as moveImageOne with the forever shelf as the source. For example, selectedTab
     * "month" appends the selection to the saved "onemonthdoc" list, and the unselected remainder
     * is saved under "foreverdoc".
     */
    public void moveImageForever(ArrayList<ImagesBean> list) {

        ArrayList<ImagesBean> destinationList = new ArrayList<>();

        if (selectedTab.equalsIgnoreCase("month")) {
            getAllTypeSaveImage(destinationList, "onemonthdoc");
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected() == true) {
                    destinationList.add(list.get(i));
                }
            }
            PrefrenceHelper.getInstance().setValue("onemonthdoc", destinationList);

        } else if (selectedTab.equalsIgnoreCase("oneYear")) {

            getAllTypeSaveImage(destinationList, "oneyeardoc");
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected() == true) {
                    destinationList.add(list.get(i));
                }
            }
            PrefrenceHelper.getInstance().setValue("oneyeardoc", destinationList);
        } else if (selectedTab.equalsIgnoreCase("fiveYear")) {

            getAllTypeSaveImage(destinationList, "fiveyeardoc");
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected() == true) {
                    destinationList.add(list.get(i));
                }
            }
            PrefrenceHelper.getInstance().setValue("fiveyeardoc", destinationList);
        }

        ArrayList<ImagesBean> remaining = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected() == false) {
                remaining.add(list.get(i));
            }
        }
        list.clear();
        list.addAll(remaining);
        adapter.notifyDataSetChanged();

        PrefrenceHelper.getInstance().setValue("foreverdoc", list);
    }


    /**
     * Appends to arr each element of the JSON array stored under the preference key type (such as
     * "fiveyeardoc"), converting each one to ImagesBean with Gson. This type parameter shadows the
     * field of the same name. A null value adds nothing. Malformed JSON makes the JSONArray
     * constructor throw before anything is appended, so arr is left unchanged and the stack trace
     * is printed.
     */
    public void getAllTypeSaveImage(final ArrayList<ImagesBean> arr, String type) {
        String json = PrefrenceHelper.getInstance().getJsonString(type);

        try {
            if (json != null) {
                JSONArray responseArray = new JSONArray(json);
                if (responseArray.length() > 0) {
                    for (int i = 0; i < responseArray.length(); i++) {
                        JSONObject object = responseArray.optJSONObject(i);
                        Gson gson = new Gson();
                        ImagesBean imagesBean = gson.fromJson(object.toString(), ImagesBean.class);
                        arr.add(imagesBean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns, in list order, the paths of the adapter's entries whose selected flag is set. An
     * empty result means nothing is selected, and onClick uses that to choose between the dialog
     * and the toast.
     */
    public ArrayList<String> getSelectedItem() {
        ArrayList<ImagesBean> files = adapter.getFiles();
        ArrayList<String> path = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).isSelected() == true) {
                path.add(files.get(i).getImagePath());
            }
        }
        return path;
    }

    /**
     * Removes from this bucket every entry whose path is in homeActivity.arrPaths, then persists
     * the list and resyncs size. The j-- keeps the index from skipping the element that shifts
     * into the removed slot. The list is saved under the shelf's "...doc" key ("month" gives
     * "onemonthdoc"), the key the move methods and home use.
     */
    public void refresh() {
        for (int i = 0; i < homeActivity.arrPaths.size(); i++) {
            for (int j = 0; j < getArray.size(); j++) {
                if (getArray.get(j).getImagePath().equals(homeActivity.arrPaths.get(i))) {
                    getArray.remove(j);
                    j--;
                }
            }
        }
        // The other types map to keys too: "year" gives "oneyeardoc", while "fiveyear" and
        // "forever" are used as they stand, giving "fiveyeardoc" and "foreverdoc".
        PrefrenceHelper.getInstance().setValue((type.equalsIgnoreCase("month") ? "onemonth" : type.equalsIgnoreCase("year") ? "oneyear" : type) + "doc", getArray);
        size = getArray.size();
    }

    /**
     * Records the source shelf label for onClick and hides the footer tab for that same shelf, so
     * a move can only target another shelf. A label other than the four leaves every tab visible.
     */
    public void manageFooter(String currentTab) {
        this.currentTab = currentTab;
        footer.setVisibility(View.VISIBLE);
        if (currentTab.equalsIgnoreCase("30 Days")) {
            monthTab.setVisibility(View.GONE);
        } else if (currentTab.equalsIgnoreCase("1 Year")) {
            oneYearTab.setVisibility(View.GONE);
        } else if (currentTab.equalsIgnoreCase("5 Year")) {
            fiveYearTab.setVisibility(View.GONE);
        } else if (currentTab.equalsIgnoreCase("Forever")) {
            foreverTab.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the given list as docSelectedArr; only the last assignment counts. The list is held by
     * reference, so the move methods later edit the caller's list in place.
     */
    public void moveImage(ArrayList<ImagesBean> selected) {
        docSelectedArr = null;
        docSelectedArr = new ArrayList<>();
        docSelectedArr = selected;
    }
}
