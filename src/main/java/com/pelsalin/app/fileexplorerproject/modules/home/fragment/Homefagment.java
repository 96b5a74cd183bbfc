/*
 * Sorts the device's images, documents, audio and video into four age buckets: one month, one
 * year, five years and forever. It deletes expired files and shows each bucket's total size on a
 * card. A background task scans MediaStore while a separate document loader reports documents.
 * Each scan is merged with the list saved in preferences, so a file keeps the date it was first
 * seen, and each media type is then split into buckets. The one-month bucket holds every file that
 * appears in no other saved bucket; the other buckets hold the scanned files found in their saved
 * lists. The image and document lists belong to this fragment, while the audio, video and bucket
 * display lists belong to the hosting HomeActivity, which the worker thread also touches. After a
 * scan the labels are refreshed and, on the fifth day of the month, expired one-month files are
 * removed; each delete is reported through NetworkCall with a request body built by getAPIB.
 */
package com.pelsalin.app.fileexplorerproject.modules.home.fragment;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsalin.app.fileexplorerproject.Base.BaseFragment;
import com.pelsalin.app.fileexplorerproject.ImagesBean;
import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;
import com.pelsalin.app.fileexplorerproject.utils.Helper;
import com.pelsalin.app.fileexplorerproject.utils.NetworkCall;
import com.pelsalin.app.fileexplorerproject.utils.PrefrenceHelper;
import com.pelsalin.app.fileexplorerproject.utils.ProgressHandler;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.loader.FileLoader;
import com.jaiselrahman.filepicker.loader.FileResultCallback;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the NetworkCall callback interface: getAPIB builds the multipart body for each
 * report, SuccessCallBack clears the stored report fields and ErrorCallBack does nothing. The
 * MediaPlayer completion listener has an empty body.
 */
public class Homefagment     extends BaseFragment implements MediaPlayer.OnCompletionListener,View.OnClickListener, NetworkCall.MyNetworkCallBack {

    public static final int MSG_JOB_START = 0;
    public static final int MSG_JOB_STOP = 1;
    public static final int MSG_JOB_PROGRESS = 2;

    public static final String MESSENGER_KEY = "MESSENGER_KEY";
    private static int mJobId;

    /**
     * The tag is taken from HomeActivity, so this fragment's log lines appear under the activity's
     * class name rather than its own.
     */
    private static final String TAG = HomeActivity.class.getSimpleName();
    private Context ctx;

    private int currentNotificationID = 0;
    public String CHANNEL_ID="DATA SHELF LIFE";
    private Bitmap icon;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private String notificationTitle;
    TextView oneMonthFreeText, yearFreeText, fiveYearFreeText,foreverFreeText,progressText;
    CardView oneMonthCard, yearCard, fiveYearCard,foreverCard;
    ProgressBar progressBar;
    Cursor imageCursor, audioCursor, videoCursor;
    /**
     * Static, so the value is shared by every instance of this fragment and outlives replacing it.
     * A value of 1 marks the scheduled one-month delete and 2 the manual one, and getAPIB branches
     * on it. The starting value 0 matches neither branch, so getAPIB then sends the size fields
     * without recomputing them.
     */
    public static int deleteType=0;
    /**
     * Handed to the file-picker configuration below. Field initializers run from top to bottom, so
     * this list must stay declared above pickerConfig or the builder would receive null.
     */
    ArrayList<MediaFile> selectedMediaFiles =new ArrayList<MediaFile>();
    /**
     * Saved image membership lists, one per bucket, reloaded from their preference keys in
     * onViewCreated. The one-year, five-year and forever lists decide which scanned images remain
     * for the one-month bucket.
     */
    ArrayList<ImagesBean> oneMonthImages=new ArrayList<>();
    ArrayList<ImagesBean> fiveYearImages=new ArrayList<>();
    ArrayList<ImagesBean> oneYearImages=new ArrayList<>();
    ArrayList<ImagesBean> foreverImages=new ArrayList<>();
    /**
     * Per-bucket lists of all four media types, rebuilt inside the worker task. The card labels
     * show the summed on-disk size of each.
     */
    ArrayList<ImagesBean> oneMonthTotals=new ArrayList<>();
    ArrayList<ImagesBean> oneYearTotals=new ArrayList<>();
    ArrayList<ImagesBean> fiveYearTotals=new ArrayList<>();
    ArrayList<ImagesBean> foreverTotals=new ArrayList<>();
    /**
     * Saved document membership lists, handled like the image lists above; the audio and video
     * equivalents live on HomeActivity instead.
     */
    ArrayList<ImagesBean> oneMonthDocs=new ArrayList<>();
    ArrayList<ImagesBean> fiveYearDocs=new ArrayList<>();
    ArrayList<ImagesBean> oneYearDocs=new ArrayList<>();
    ArrayList<ImagesBean> foreverDocs=new ArrayList<>();
    /**
     * Latest merged scan per media type, read back from the "allimage", "allDocument", "allAudio"
     * and "allVideo" keys. Every bucket computation filters one of these by path.
     */
    ArrayList<ImagesBean> allImages=new ArrayList<>();
    ArrayList<ImagesBean> allDocs=new ArrayList<>();
    ArrayList<ImagesBean> allAudios=new ArrayList<>();
    ArrayList<ImagesBean> allVideos=new ArrayList<>();
    /**
     * Concatenation of the four totals lists, used to count files for the progress dialog and to
     * size everything for totalFileSize.
     */
    ArrayList<ImagesBean> allFiles=new ArrayList<>();
    /**
     * Each holds the saved-list position of the last path match found by the inner loop of a scan
     * merge, read right after that loop ends.
     */
    int imageIndex,pdfIndex,audioIndex,videoIndex;
    String pendingDeleteDate="";
    String deleteDate="";
    String monthName;
    HomeActivity homeActivity;
    String dayToDelete="";
    String totalFileSize;
    String manualDeleteSize="";
    private String totalFileDeleteSize;
    private String deleteSizeTotal;
    /**
     * KB figures for the scheduled one-month delete, summed across media types. getAPIB rounds
     * them to two decimals before sending.
     */
    Double deletedSizeTotal = 0.0;
    String oneMonthDeletedNames, oneYearDeletedNames, fiveYearDeletedNames;
    Double remainingSizeTotal=0.0;
    private NumberProgressBar numberProgressBar;
    String oneMonthImageSize;
    String oneMonthAudioSize;
    /**
     * Only the video size has a starting value; the other three size strings stay null until a
     * delete method sets them, and getAPIB sends whatever they hold.
     */
    String oneMonthVideoSize="0.0";
    String oneMonthDocSize;
    String oneYearDeleteSizeText,fiveYearDeleteSizeText;
    private String restimage_size,restdoc_size,restvideo_size,restaudio_size;
    /**
     * Each delete method sets its flag to "no" when it finishes and writes it to a preference key.
     */
    String oneMonthDeleteEnabled = "yes";
    String oneYearDeleteEnabled = "yes";
    String fiveYearDeleteEnabled = "yes";
    /**
     * Read once, when the fragment object is constructed, so a long-lived fragment keeps the day
     * it was built with. The substrings below take the year from characters 0 to 3, the month from
     * 5 to 6 and the day from 8 to 9. A stored value shorter than ten characters throws
     * StringIndexOutOfBoundsException during construction.
     */
    String currentDate=PrefrenceHelper.getInstance().getStringValue("current_date","");
    String currentDay=currentDate.substring(8,10);
    String currentMonth=currentDate.substring(5,7);
    String currentYear=currentDate.substring(0,4);
    /**
     * Extensions handed to the document loader to restrict which files it reports as documents.
     */
    private String[] suffixes ={"pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx"};

    /**
     * Document loader settings: files only, with images and videos turned off, filtered by the
     * suffixes above, and with the permission check turned on.
     */
    Configurations pickerConfig = new Configurations.Builder()
            .setCheckPermission(true)
            .setSelectedMediaFiles(selectedMediaFiles)
            .setShowFiles(true)
            .setShowImages(false)
            .setShowVideos(false)
            .setSuffixes(suffixes)
            .setMaxSelection(0)
            .build();

    private ProgressHandler mProgressHandler;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast without a check, so this fragment must be hosted by HomeActivity; almost every
        // method reads that activity's shared lists and flags.
        homeActivity = (HomeActivity) getActivity();
        // Sent as the "date" field when getAPIB falls through to its last branch.
        deleteDate=PrefrenceHelper.getInstance().getStringValue("current_date","");
        // Starts the document scan before any view exists. Its callback merges the result into
        // "allDocument" and rebuilds the document buckets, independently of the scan task.
        getDocsFile();
        mProgressHandler = new ProgressHandler(homeActivity);
    }

    public static Homefagment newInstance() {
        return new Homefagment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.homepage, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        homeActivity.manageDrawer("File Explorer", true, "1");


        // Each saved bucket list is cleared and reloaded only when its key exists, so a missing
        // key leaves the list as it already was. The audio and video lists loaded below are owned
        // by HomeActivity rather than by this fragment.
        if(PrefrenceHelper.getInstance().getListValue("onemonthimage") != null) {
            oneMonthImages.clear();
            getAllSaveData(oneMonthImages,"onemonthimage");
        }


        if(PrefrenceHelper.getInstance().getListValue("fiveyearimage") != null) {
            fiveYearImages.clear();
            getAllSaveData(fiveYearImages,"fiveyearimage");        }



        if(PrefrenceHelper.getInstance().getListValue("oneyearimage") != null) {
            oneYearImages.clear();
            getAllSaveData(oneYearImages,"oneyearimage");        }



        if(PrefrenceHelper.getInstance().getListValue("foreverimage") != null) {
            foreverImages.clear();
            getAllSaveData(foreverImages,"foreverimage");
        }


        if(PrefrenceHelper.getInstance().getListValue("onemonthdoc") != null) {
            oneMonthDocs.clear();
            getAllSaveData(oneMonthDocs,"onemonthdoc");
        }

        if(PrefrenceHelper.getInstance().getListValue("oneyeardoc") != null) {
            oneYearDocs.clear();
            getAllSaveData(oneYearDocs,"oneyeardoc");
        }


        if(PrefrenceHelper.getInstance().getListValue("fiveyeardoc") != null) {
            fiveYearDocs.clear();
            getAllSaveData(fiveYearDocs,"fiveyeardoc");        }


        if(PrefrenceHelper.getInstance().getListValue("foreverdoc") != null) {
            foreverDocs.clear();
            getAllSaveData(foreverDocs,"foreverdoc");        }


        if(PrefrenceHelper.getInstance().getListValue("onemonthaudio") != null) {
            homeActivity.oneMonthAudioSaveArr.clear();
            getAllSaveData(homeActivity.oneMonthAudioSaveArr,"onemonthaudio");

        }

        if(PrefrenceHelper.getInstance().getListValue("oneyearaudio") != null) {
            homeActivity.oneYearAudioSaveArr.clear();
            getAllSaveData(homeActivity.oneYearAudioSaveArr,"oneyearaudio");

        }

        if(PrefrenceHelper.getInstance().getListValue("fiveyearaudio") != null) {
            homeActivity.fiveYearAudioSaveArr.clear();
            getAllSaveData(homeActivity.fiveYearAudioSaveArr,"fiveyearaudio");

        }

        if(PrefrenceHelper.getInstance().getListValue("foreveraudio") != null) {
            homeActivity.foreverAudioSaveArr.clear();
            getAllSaveData(homeActivity.foreverAudioSaveArr,"foreveraudio");

        }



        if(PrefrenceHelper.getInstance().getListValue("onemonthvideo") != null) {
            homeActivity.oneMonthVideoSaveArr.clear();
            getAllSaveData(homeActivity.oneMonthVideoSaveArr,"onemonthvideo");

        }

        if(PrefrenceHelper.getInstance().getListValue("oneyearvideo") != null) {
            homeActivity.oneYearVideoSaveArr.clear();
            getAllSaveData(homeActivity.oneYearVideoSaveArr,"oneyearvideo");

        }

        if(PrefrenceHelper.getInstance().getListValue("fiveyearvideo") != null) {
            homeActivity.fiveYearVideoSaveArr.clear();
            getAllSaveData(homeActivity.fiveYearVideoSaveArr,"fiveyearvideo");

        }

        if(PrefrenceHelper.getInstance().getListValue("forevervideo") != null) {
            homeActivity.foreverVideoSaveArr.clear();
            getAllSaveData(homeActivity.foreverVideoSaveArr,"forevervideo");


        }

       // Views are bound after the saved lists are loaded. onActivityCreated, which runs later, is
       // the first code to write to the labels.
       initViews(view);
    }

    /**
     * Starts both the document loader and the scan task again. The two run independently, and the
     * task refreshes the labels when it finishes.
     */
    public void refresh()
    {

        getDocsFile();
        new Async().execute();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A move request triggers a full rescan and clears both isMove and isrefresh. Because
        // isrefresh is now false, that scan's onPostExecute goes on to the scheduled one-month
        // delete.
        if(homeActivity.isMove)
        {
            refresh();
            homeActivity.isrefresh = false;
            homeActivity.isMove=false;
        }

        // isDataLoad asks for one rescan and is then cleared. Otherwise the buckets are rebuilt
        // from the lists already in memory, without querying MediaStore.
        if(homeActivity.isDataLoad)
        {
            new Async().execute();
            homeActivity.isDataLoad=false;
        }
        else
        {

            // Without a scan, the totals lists keep whatever the last task built, so the labels
            // below show those sizes. On a freshly built fragment the lists are empty and every
            // label reads zero bytes.
            oneMonthData();
            oneYearData();
            fiveYearData();
            foreverData();

            oneMonthDocumentData();
            oneYearDocumentData();
            fiveYearDocumentData();
            foreverDocumentData();

            oneMonthAudioData();
            oneYearAudioData();
            fiveYearAudioData();
            foreverAudioData();

            oneMonthVideoData();
            oneYearVideoData();
            fiveYearVideoData();
            foreverVideoData();

            // The three timed buckets carry a "FREE UP" prefix, and the forever label shows the
            // size alone; the task's onPostExecute and initData write the labels the same way.
            oneMonthFreeText.setText("FREE UP " + formatSize(getUsedMemory(oneMonthTotals)));
            yearFreeText.setText("FREE UP " + formatSize(getUsedMemory(oneYearTotals)));
            fiveYearFreeText.setText("FREE UP " + formatSize(getUsedMemory(fiveYearTotals)));
            foreverFreeText.setText(formatSize(getUsedMemory(foreverTotals)));

        }

    }

    @Override
    protected void initViews2(View view) {

    }

    private void initViews(View view) {
        // ctx is later handed to Ion in getAPIB, and networkCall is created here, so no report can
        // be sent before the view has been created.
        ctx=getActivity();
        networkCall=new NetworkCall(this,ctx);
        oneMonthCard = (CardView) view.findViewById(R.id.card1);
        oneMonthFreeText = (TextView) view.findViewById(R.id.oneMonthFree);
        yearCard = (CardView) view.findViewById(R.id.card2);
        yearFreeText = (TextView) view.findViewById(R.id.yearFree);
        fiveYearCard = (CardView) view.findViewById(R.id.card3);
        fiveYearFreeText = (TextView) view.findViewById(R.id.fiveYearFree);
       foreverCard = (CardView) view.findViewById(R.id.card4);
        foreverFreeText =(TextView)view.findViewById(R.id.ForEverFree);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressText = (TextView) view.findViewById(R.id.tv_bar);
        setOnClickListener(oneMonthCard, yearCard, fiveYearCard,foreverCard);
    }

    public void showAlertDialog()
    {
        // The alert appears only on day 02 or 03 of the stored date. It shows once and then waits
        // until homeActivity.show is set true again.
        String date=PrefrenceHelper.getInstance().getStringValue("current_date","").substring(8,10);
        if(date.equalsIgnoreCase("02") || date.equalsIgnoreCase("03"))
        {
            if(homeActivity.show) {
                Helper.showAlertDialog(homeActivity);
                homeActivity.show=false;
            }
        }
    }

    /**
     * Scheduled one-month cleanup, called from the scan task's onPostExecute. Only on day "05"
     * does it split each one-month list into entries at least totDay days old, which it deletes
     * from disk and MediaStore, and younger entries, which it saves back under the same key. It
     * records the deleted type names and KB sizes for the report. sendMonthDelete runs at the end
     * of every call, whatever the day.
     */
    public void deleteOneMonthData()
    {
        StringBuilder sb = new StringBuilder();
        StringBuilder sb1 = new StringBuilder();
        dayToDelete="05";
        int totDay=0;
        // totDay is the age in days that counts as a month. It is 30 for April, June, September
        // and November and for every other month except February. February gets 29 when the year
        // divides by 4 and 28 otherwise.
        if(currentMonth.equalsIgnoreCase("04") || currentMonth.equalsIgnoreCase("06") || currentMonth.equalsIgnoreCase("09") || currentMonth.equalsIgnoreCase("11"))
        {
            totDay=30;

        }
        else if(currentMonth.equalsIgnoreCase("02"))
        {
            if (Integer.parseInt(currentYear) % 400 == 0 || Integer.parseInt(currentYear) % 4 == 0) {
                totDay = 29;
            }
            else {
                totDay = 28;
            }

        }
        else{
            totDay=30;

        }
        // currentDay was fixed when the fragment was built, so a fragment created on another day
        // skips this block even if the task finishes on the fifth.
        if(currentDay.equalsIgnoreCase(dayToDelete))
        {
            // extraImages is reused for each media type and collects the entries that survive.
            ArrayList<ImagesBean> deletedImages = new ArrayList<>(), extraImages;
            ArrayList<ImagesBean> deletedDocs = new ArrayList<>();
            ArrayList<ImagesBean> deletedAudios = new ArrayList<>();
            ArrayList<ImagesBean> deletedVideos = new ArrayList<>();
            if (PrefrenceHelper.getInstance().getStringValue("onemonthdataDelete", "") != ""
                    && PrefrenceHelper.getInstance().getStringValue("onemonthdataDelete", "") != null)
                oneMonthDeleteEnabled = "yes";
            if (oneMonthDeleteEnabled.equalsIgnoreCase("yes")) {
                // An entry is deleted when Helper.subtractDays(currentDate, saved date) reaches
                // totDay. The saved date is the day a scan first stored the file. With totDay 30,
                // a count of 30 deletes the file and 29 keeps it.
                if (oneMonthImages.size() != 0) {
                    extraImages = new ArrayList<>();
                    for (int i = 0; i < oneMonthImages.size(); i++) {
                        String initialDate = oneMonthImages.get(i).getDate();
                        final int totaldays = Helper.subtractDays(currentDate, initialDate);
                        Log.e(TAG, "deleteOneMonth: " + Helper.subtractDays(initialDate, currentDate));
                        if (totaldays >= totDay) {
                            deletedImages.add(oneMonthImages.get(i));
                        } else {
                            extraImages.add(oneMonthImages.get(i));
                        }

                        // These sizes are recomputed on every pass, so after the loop they reflect
                        // the full deleted list and the full original list.
                        oneMonthImageSize = getFileSizeInKb(getUsedMemory(deletedImages));
                        restimage_size = getFileSizeInKb(getUsedMemory(oneMonthImages));

                        // The image branch assigns remainingSizeTotal; the doc, audio and
                        // video branches add to it once, after their loops.
                        remainingSizeTotal = Double.parseDouble(restimage_size.substring(
                                0, restimage_size.length() - 3));

                    }
                    // deletedSizeTotal is assigned here rather than added to; the document, audio
                    // and video branches add their deleted sizes afterwards.
                    if (deletedImages.size() != 0) {
                        sb.append("image, ");
                        deletedSizeTotal = Double.parseDouble(oneMonthImageSize.substring(
                                0, oneMonthImageSize.length() - 3));
                        for (int i = 0; i < deletedImages.size(); i++) {
                            // Files already missing are skipped, so neither the file delete nor
                            // the MediaStore removal runs for them.
                            File file = new File(deletedImages.get(i).getImagePath());
                            if (file.exists()) {
                                file.delete();
                                Helper.deleteFileFromMediaStore(getActivity().getContentResolver(), file);
                            }
                        }
                    }
                    // The in-memory list and its saved key are replaced with the survivors even
                    // when nothing was deleted.
                    oneMonthImages.clear();
                    oneMonthImages.addAll(extraImages);
                    PrefrenceHelper.getInstance().setValue("onemonthimage", oneMonthImages);

                }

                // Documents are split the same way as images, but their sizes are computed once,
                // after the loop, instead of on every pass.
                if (oneMonthDocs.size() != 0) {
                    extraImages = new ArrayList<>();
                    for (int i = 0; i < oneMonthDocs.size(); i++) {
                        String initialDate = oneMonthDocs.get(i).getDate();
                        final int totaldays = Helper.subtractDays(currentDate, initialDate);
                        Log.e(TAG, "deleteOneMonth: " + Helper.subtractDays(currentDate, initialDate));
                        if (totaldays >= totDay) {
                            deletedDocs.add(oneMonthDocs.get(i));
                        } else {
                            extraImages.add(oneMonthDocs.get(i));
                        }
                    }
                    // Both sizes are read before the deletes below. File.length() returns 0 for a
                    // missing file, so reading afterwards would report zero. The remaining figure
                    // is taken from the full list before it is replaced by the survivors.
                    oneMonthDocSize = getFileSizeInKb(getUsedMemory(deletedDocs));
                    restdoc_size = getFileSizeInKb(getUsedMemory(oneMonthDocs));

                    remainingSizeTotal += Double.parseDouble(restdoc_size.substring(
                            0, restdoc_size.length() - 3));
                    if (deletedDocs.size() != 0) {
                        sb.append("Document, ");
                        deletedSizeTotal += Double.parseDouble(oneMonthDocSize.substring(
                                0, oneMonthDocSize.length() - 3));
                        for (int i = 0; i < deletedDocs.size(); i++) {
                            File file = new File(deletedDocs.get(i).getImagePath());
                            if (file.exists()) {
                                file.delete();
                                Helper.deleteFileFromMediaStore(getActivity().getContentResolver(), file);
                            }
                        }
                    }
                    oneMonthDocs.clear();
                    oneMonthDocs.addAll(extraImages);
                    PrefrenceHelper.getInstance().setValue("onemonthdoc", oneMonthDocs);

                }


                // The audio list belongs to HomeActivity, so pruning it here changes the list that
                // the activity holds.
                if (homeActivity.oneMonthAudioSaveArr.size() != 0) {
                    extraImages = new ArrayList<>();
                    for (int i = 0; i < homeActivity.oneMonthAudioSaveArr.size(); i++) {
                        String initialDate = homeActivity.oneMonthAudioSaveArr.get(i).getDate();
                        final int totaldays = Helper.subtractDays(currentDate, initialDate);
                        Log.e(TAG, "deleteOneMonth: " + Helper.subtractDays(currentDate, initialDate));
                        if (totaldays >= totDay) {
                            deletedAudios.add(homeActivity.oneMonthAudioSaveArr.get(i));
                        } else {
                            extraImages.add(homeActivity.oneMonthAudioSaveArr.get(i));
                        }
                    }
                    oneMonthAudioSize = getFileSizeInKb(getUsedMemory(deletedAudios));
                    restaudio_size = getFileSizeInKb(getUsedMemory(homeActivity.oneMonthAudioSaveArr));
                    remainingSizeTotal += Double.parseDouble(restaudio_size.substring(
                            0, restaudio_size.length() - 3));

                    if (deletedAudios.size() != 0) {
                        sb.append("Audio, ");
                        deletedSizeTotal += Double.parseDouble(oneMonthAudioSize.substring(
                                0, oneMonthAudioSize.length() - 3));
                        for (int i = 0; i < deletedAudios.size(); i++) {
                            File file = new File(deletedAudios.get(i).getImagePath());
                            if (file.exists()) {
                                file.delete();
                                Helper.deleteFileFromMediaStore(getActivity().getContentResolver(), file);
                            }
                        }
                    }
                    homeActivity.oneMonthAudioSaveArr.clear();
                    homeActivity.oneMonthAudioSaveArr.addAll(extraImages);
                    PrefrenceHelper.getInstance().setValue("onemonthaudio", homeActivity.oneMonthAudioSaveArr);

                }


                // Video follows the same steps as audio, again on HomeActivity's list. It
                // overwrites the "0.0" starting value of oneMonthVideoSize.
                if (homeActivity.oneMonthVideoSaveArr.size() != 0) {
                    extraImages = new ArrayList<>();
                    for (int i = 0; i < homeActivity.oneMonthVideoSaveArr.size(); i++) {
                        String initialDate = homeActivity.oneMonthVideoSaveArr.get(i).getDate();
                        final int totaldays = Helper.subtractDays(currentDate, initialDate);
                        Log.e(TAG, "deleteOneMonth: " + Helper.subtractDays(currentDate, initialDate));
                        if (totaldays >= totDay) {
                            deletedVideos.add(homeActivity.oneMonthVideoSaveArr.get(i));
                        } else {
                            extraImages.add(homeActivity.oneMonthVideoSaveArr.get(i));
                        }
                    }
                    oneMonthVideoSize = getFileSizeInKb(getUsedMemory(deletedVideos));
                    restvideo_size = getFileSizeInKb(getUsedMemory(homeActivity.oneMonthVideoSaveArr));
                    remainingSizeTotal += Double.parseDouble(restvideo_size.substring(
                            0, restvideo_size.length() - 3));

                    if (deletedVideos.size() != 0) {
                        sb.append("Video, ");
                        deletedSizeTotal += Double.parseDouble(oneMonthVideoSize.substring(
                                0, oneMonthVideoSize.length() - 3));
                        for (int i = 0; i < deletedVideos.size(); i++) {
                            File file = new File(deletedVideos.get(i).getImagePath());
                            if (file.exists()) {
                                file.delete();
                                Helper.deleteFileFromMediaStore(getActivity().getContentResolver(), file);
                            }
                        }
                    }
                    homeActivity.oneMonthVideoSaveArr.clear();
                    homeActivity.oneMonthVideoSaveArr.addAll(extraImages);
                    PrefrenceHelper.getInstance().setValue("onemonthvideo", homeActivity.oneMonthVideoSaveArr);

                }

                // Drops the trailing ", ", so "image, Video, " becomes "image, Video". When
                // nothing was deleted, the names keep their previous value.
                if (sb.length() != 0) {
                    oneMonthDeletedNames = sb.toString();
                    oneMonthDeletedNames = oneMonthDeletedNames.substring(0, oneMonthDeletedNames.length() - 2);
                }

                // The flag and the report fields are saved to preferences. SuccessCallBack removes
                // the report keys once a request succeeds, but it leaves the flag key.
                oneMonthDeleteEnabled = "no";
                PrefrenceHelper.getInstance().setValue("onemonthdataDelete", oneMonthDeleteEnabled);
                // deleteType 1 makes getAPIB derive the sent sizes from deletedSizeTotal and
                // remainingSizeTotal.
                deleteType=1;
                PrefrenceHelper.getInstance().setValue("name",oneMonthDeletedNames);
                PrefrenceHelper.getInstance().setValue("image_size",oneMonthImageSize);
                PrefrenceHelper.getInstance().setValue("audio_size",oneMonthAudioSize);
                PrefrenceHelper.getInstance().setValue("video_size",oneMonthVideoSize);
                PrefrenceHelper.getInstance().setValue("doc_size",oneMonthDocSize);
                PrefrenceHelper.getInstance().setValue("type",String.valueOf(deleteType));
                PrefrenceHelper.getInstance().setValue("total_filesize",totalFileSize);
                PrefrenceHelper.getInstance().setValue("delete_size",deleteSizeTotal);

            }

        }
        // Outside the day check, so every call of this method sends a one-month report request.
        sendMonthDelete();
    }

    private String notificationText;

    /**
     * Builds the warning text for days 11 to 14 of the month; all four days give the same text,
     * naming the current month taken from the device calendar. On any other day the previous text
     * is returned unchanged.
     */
    public String getNotificationText() {
        getMonthName();
        if (currentDay.equalsIgnoreCase("11")) {
            notificationText = "Your data will be deleted on 5th and 15th " + monthName + ". \n Please save your important files.";
        } else if (currentDay.equalsIgnoreCase("12")) {
            notificationText = "Your data will be deleted on 5th and 15th " + monthName + ". \n Please save your important files.";
        } else if (currentDay.equalsIgnoreCase("13")) {
            notificationText = "Your data will be deleted on 5th and 15th " + monthName + ". \n Please save your important files.";
        } else if (currentDay.equalsIgnoreCase("14")) {
            notificationText = "Your data will be deleted on 5th and 15th " + monthName + ". \n Please save your important files.";
        }
        // Html.fromHtml parses the text as markup, and String.valueOf turns the result back into a
        // plain string.
        return String.valueOf(Html.fromHtml(notificationText));
    }

    /**
     * Sums File.length() over each entry's path, in bytes. A missing file adds 0, and an empty
     * list returns 0. The running total is logged for every entry.
     */
    private long getUsedMemory(ArrayList<ImagesBean> deletedImages) {
        long totalMemorySize = 0;
        for (int i = 0; i < deletedImages.size(); i++) {
            totalMemorySize += new File(deletedImages.get(i).getImagePath()).length();
            Log.e(TAG, "getUsedMemory: " + totalMemorySize);
        }
        return totalMemorySize;
    }

    /**
     * Converts bytes to a KB string with two decimals, for example 2048 -> "2.00 KB" and
     * 600 -> "0.59 KB". The decimal separator is a point in every locale, because callers strip
     * the suffix and parse the number back.
     */
    public String getFileSizeInKb(final long size) {
        final long ONE_KB = 1024;
        double unit;
        DecimalFormat formatter = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

        unit = (double) size / ONE_KB;
        return formatter.format(unit).concat(" KB");
    }



    /**
     * Image scan and merge, run on the task's worker thread. It reads every image from MediaStore
     * and matches each one against the saved "allimage" list by path, ignoring case. Matched files
     * keep their saved entry and date; new files get today's stored date. The result is written
     * back to "allimage", and the image buckets are rebuilt from it.
     */
    public void getImageFile()
    {
        // Every scanned image gets today's stored date; the merge below restores the older date
        // for images that were already saved.
        String currentDateTimeString= PrefrenceHelper.getInstance().getStringValue("current_date","");
        homeActivity.imagesBeanList.clear();
        ArrayList<ImagesBean> allList =new ArrayList<>();
        ArrayList<ImagesBean> nonDeletedList =new ArrayList<>();
        if(PrefrenceHelper.getInstance().getListValue("allimage") != null) {
            getAllSaveData(allList,"allimage");
        }
        ArrayList<ImagesBean>imageBeanList=new ArrayList<>();
        ContentResolver contentResolver =homeActivity.getContentResolver();

        try {
            // A null projection returns every column, and the loop reads columns 1 and 10 by
            // position, so it depends on the provider's column order.
            imageCursor = contentResolver.query(
                    MediaStore.Files.getContentUri("external"),
                    null,
                    MediaStore.Files.FileColumns.MEDIA_TYPE + "="+ MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                    null,
                    null
            );


            while (imageCursor.moveToNext()) {
                ImagesBean imagesBean = new ImagesBean();
                imagesBean.setImagePath(imageCursor.getString(1));
                imagesBean.setDate(currentDateTimeString);
                imagesBean.setImageName(imageCursor.getString(10));
                imageBeanList.add(imagesBean);
            }
            // Copied into HomeActivity's list in reverse query order.
            for (int i = imageBeanList.size()-1;i>=0;i--) {
                homeActivity.imagesBeanList.add(imageBeanList.get(i));
            }
            // Keeps saved entries only for images that are still on the device. For each scanned
            // path, the last saved entry with the same path is taken along with its stored date.
            // Saved entries whose file was not scanned are dropped.
            if(allList.size()!=0)
            {
                for(int i=0;i<homeActivity.imagesBeanList.size();i++)
                {
                    boolean isDefaultImage = false;
                    for (int j = 0; j < allList.size(); j++) {
                        if (homeActivity.imagesBeanList.get(i).getImagePath().equalsIgnoreCase(allList.get(j).getImagePath())) {
                            isDefaultImage = true;
                            imageIndex = j;
                        }
                    }
                    if (isDefaultImage) {
                        nonDeletedList.add(allList.get(imageIndex));

                    }
                }
            }

            // Scanned images with no saved entry are appended after the kept ones. For example,
            // saved A and B with scanned A and C gives A with its old date, then C with today's
            // date; B is gone.
            if(nonDeletedList.size()!=0) {
                ArrayList<ImagesBean> defaultImages = new ArrayList<>();
                for (int i = 0; i < homeActivity.imagesBeanList.size(); i++) {
                    boolean isDefaultImage1 = false;
                    for (int j = 0; j < nonDeletedList.size(); j++) {
                        if (homeActivity.imagesBeanList.get(i).getImagePath().equalsIgnoreCase(nonDeletedList.get(j).getImagePath())) {
                            isDefaultImage1 = true;
                        }
                    }
                    if (!isDefaultImage1) {
                        defaultImages.add(homeActivity.imagesBeanList.get(i));
                    }
                }
                nonDeletedList.addAll(defaultImages);

                PrefrenceHelper.getInstance().setValue("allimage", nonDeletedList);
            }
            else
            {
                // With no match at all, the scan is stored unchanged and every entry carries
                // today's date.
                PrefrenceHelper.getInstance().setValue("allimage", homeActivity.imagesBeanList);
            }
            // Rebuilds all four image buckets from the list just stored.
            getSaveImageData();

        } catch (Exception e){
            e.printStackTrace();
            Log.d(TAG,"doInBackground: "+e);
        }
        finally {
            imageCursor.close();
        }

    }

    /**
     * Calendar.MONTH counts from 0 for January, matching the array's order. The month comes from
     * the device clock, not from the stored current date.
     */
    public void getMonthName(){
        String[] months = {"January", "February","March","April","May","June",
                "July","August","September","October","November","December"};
        Calendar c = Calendar.getInstance();
        int month =  c.get(Calendar.MONTH);
        monthName = months[month];
    }
    /**
     * Reloads the merged image list and recomputes the four image buckets. Does nothing if the key
     * is absent.
     */
    private void getSaveImageData() {
        if(PrefrenceHelper.getInstance().getListValue("allimage") != null) {
            allImages.clear();
            getAllSaveData(allImages,"allimage");
            oneMonthData();
            oneYearData();
            fiveYearData();
            foreverData();
        }

    }

    /**
     * Manual one-month delete: every file in the four one-month lists is removed regardless of
     * age, the four one-month keys are removed from preferences, and a report with deleteType 2 is
     * sent. When all four lists are empty, no file is touched and no report is sent.
     */
    public void mannualdeleteOneMonthData()
    {
        StringBuilder sb = new StringBuilder();
        ArrayList<ImagesBean> deletedImages = new ArrayList<>();

        if (oneMonthImages.size() != 0) {
            sb.append("image, ");
            deletedImages.addAll(oneMonthImages);
        }

        if (oneMonthDocs.size() != 0) {
            sb.append("Document, ");
            deletedImages.addAll(oneMonthDocs);
        }


        if (homeActivity.oneMonthAudioSaveArr.size() != 0) {
            sb.append("Audio, ");
            deletedImages.addAll(homeActivity.oneMonthAudioSaveArr);
        }


        if (homeActivity.oneMonthVideoSaveArr.size() != 0) {
            sb.append("Video, ");
            deletedImages.addAll(homeActivity.oneMonthVideoSaveArr);
        }

        if (sb.length() != 0) {
            oneMonthDeletedNames = sb.toString();
            oneMonthDeletedNames = oneMonthDeletedNames.substring(0, oneMonthDeletedNames.length() - 2);
        }

        // The per-type sizes are read before the files are deleted below, because File.length()
        // returns 0 for a file that no longer exists.
        oneMonthImageSize = getFileSizeInKb(getUsedMemory(oneMonthImages));
        oneMonthAudioSize = getFileSizeInKb(getUsedMemory(homeActivity.oneMonthAudioSaveArr));
        oneMonthVideoSize = getFileSizeInKb(getUsedMemory(homeActivity.oneMonthVideoSaveArr));
        oneMonthDocSize = getFileSizeInKb(getUsedMemory(oneMonthDocs));

        // Combined size of everything about to be deleted; under deleteType 2, getAPIB sends it as
        // both delete figures.
        manualDeleteSize=getFileSizeInKb(getUsedMemory(deletedImages));
        if(deletedImages.size()!=0)
        {

            for (int i = 0; i < deletedImages.size(); i++) {
                File file = new File(deletedImages.get(i).getImagePath());
                if (file.exists()) {
                    file.delete();
                    Helper.deleteFileFromMediaStore(getActivity().getContentResolver(), file);
                }
            }
            PrefrenceHelper.getInstance().removeKey("onemonthimage");
            PrefrenceHelper.getInstance().removeKey("onemonthdoc");
            PrefrenceHelper.getInstance().removeKey("onemonthaudio");
            PrefrenceHelper.getInstance().removeKey("onemonthvideo");
            deleteType=2;
            sendMonthDelete();
        }


    }


    /**
     * Gathers the five-year lists of all four media types, sizes them with formatSize and sends
     * the five-year report, but only when at least one list has entries. This method deletes no
     * files itself.
     */
    public void mannualdeleteFiveYearData()
    {
        StringBuilder sb = new StringBuilder();
        String dateToDelete=PrefrenceHelper.getInstance().getStringValue("current_date","");
        dateToDelete.substring(8,10);
        ArrayList<ImagesBean> deletedImages = new ArrayList<>();
        if (fiveYearImages.size() != 0) {
                sb.append("image, ");
            deletedImages.addAll(fiveYearImages);
            }

            if (fiveYearDocs.size() != 0) {
                sb.append("Document, ");
                deletedImages.addAll(fiveYearDocs);
            }


            if (homeActivity.fiveYearAudioSaveArr.size() != 0) {
                sb.append("Audio, ");
                deletedImages.addAll(homeActivity.fiveYearAudioSaveArr);
            }


            if (homeActivity.fiveYearVideoSaveArr.size() != 0) {
                sb.append("Video, ");
                deletedImages.addAll(homeActivity.fiveYearVideoSaveArr);
            }

            fiveYearDeleteSizeText=formatSize(getUsedMemory(deletedImages));
            if (sb.length() != 0) {
                fiveYearDeletedNames = sb.toString();
                fiveYearDeletedNames = fiveYearDeletedNames.substring(0, fiveYearDeletedNames.length() - 2);
                sendFiveYerDeleteReport();
            }
    }



    /**
     * Gathers the one-year lists the same way and sends the one-year report even when every list
     * is empty; the names then keep their previous value. No files are deleted here.
     */
    public void mannualdeleteOneYearData()
    {
        StringBuilder sb = new StringBuilder();
        String dateToDelete=PrefrenceHelper.getInstance().getStringValue("current_date","");
        dateToDelete.substring(8,10);
        ArrayList<ImagesBean> deletedImages = new ArrayList<>();
        if (oneYearImages.size() != 0) {
            sb.append("image, ");
            deletedImages.addAll(oneYearImages);
        }

        if (oneYearDocs.size() != 0) {
            sb.append("Document, ");
            deletedImages.addAll(oneYearDocs);
        }


        if (homeActivity.oneYearAudioSaveArr.size() != 0) {
            sb.append("Audio, ");
            deletedImages.addAll(homeActivity.oneYearAudioSaveArr);
        }


        if (homeActivity.oneYearVideoSaveArr.size() != 0) {
            sb.append("Video, ");
            deletedImages.addAll(homeActivity.oneYearVideoSaveArr);
        }

        if (sb.length() != 0) {
            oneYearDeletedNames = sb.toString();
            oneYearDeletedNames = oneYearDeletedNames.substring(0, oneYearDeletedNames.length() - 2);

        }

        // formatSize can return Bytes, KB, MB, GB or TB here, whereas the scheduled deletes always
        // report KB.
        oneYearDeleteSizeText=formatSize(getUsedMemory(deletedImages));
        sendYearDeleteReport();
    }
    /**
     * Routes clicks on every passed view to this fragment's onClick.
     */
    private void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View view) {

        // Each card replaces this fragment with the screen for its bucket; any other view id is
        // ignored.
        switch (view.getId()) {

            case R.id.card1:
                homeActivity.replaceFragment(MonthAllFragment.newInstance());
                break;

            case R.id.card2:
                homeActivity.replaceFragment(YearFragment.newInstance());
                break;

            case R.id.card3:
                homeActivity.replaceFragment(FiveYearFragment.newInstance());
                break;

            case R.id.card4:
                homeActivity.replaceFragment(ForeverFragment.newInstance());
                break;

            default:
                break;
        }

    }



    /**
     * Scan task. A progress dialog is shown, the scans and totals run on a worker thread, and
     * onPostExecute runs the scheduled delete, fills the labels and closes the dialog. The dialog
     * cannot be cancelled, so the screen stays blocked until the task ends.
     */
    class Async extends AsyncTask<String,Double, String> {

        /**
         * progress counts files rather than percent. It only starts to advance after the real work
         * is done, so the bar animates over a number of steps set by totalCount.
         */
        double progress = 0;
        double totalCount;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the fragment field so that onProgressUpdate and onPostExecute can update
            // and dismiss the same dialog.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Counting Files...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

        }
        /**
         * This runs on a worker thread, but it updates activity-owned lists that the UI also
         * reads. The totals hold the activity's lock, as the document loader's callback does, so
         * the document lists are never filled while they are read here.
         */
        @Override
        protected String doInBackground(String... strings) {
            // The three MediaStore scans run one after another. Each writes its merged list to
            // preferences and rebuilds its own buckets; documents come from the loader callback
            // instead.
            getImageFile();
            getAudioFile();
            getVideoFile();


            synchronized (homeActivity) {
                oneMonthTotals.clear();
                oneYearTotals.clear();
                fiveYearTotals.clear();
                foreverTotals.clear();

                allFiles.clear();
                oneMonthTotals.addAll(homeActivity.oneMonthArr);
                oneMonthTotals.addAll(homeActivity.oneMonthDochArr);
                oneMonthTotals.addAll(homeActivity.oneMonthAudioArr);
                oneMonthTotals.addAll(homeActivity.oneMonthVideoArr);
                oneYearTotals.addAll(homeActivity.oneYearArr);
                oneYearTotals.addAll(homeActivity.oneYearDocArr);
                oneYearTotals.addAll(homeActivity.oneYearAudioArr);
                oneYearTotals.addAll(homeActivity.oneYearVideoArr);
                fiveYearTotals.addAll(homeActivity.fiveYearArr);
                fiveYearTotals.addAll(homeActivity.fiveYearDocArr);
                fiveYearTotals.addAll(homeActivity.fiveYearAudioArr);
                fiveYearTotals.addAll(homeActivity.fiveYearVideoArr);
                foreverTotals.addAll(homeActivity.foreverArr);
                foreverTotals.addAll(homeActivity.foreverDocArr);
                foreverTotals.addAll(homeActivity.foreverAudioArr);
                foreverTotals.addAll(homeActivity.foreverVideoArr);

                allFiles.addAll(oneMonthTotals);
                allFiles.addAll(oneYearTotals);
                allFiles.addAll(fiveYearTotals);
                allFiles.addAll(foreverTotals);
                // totalFileSize is stored in the "x.xx KB" form, and getAPIB later strips its suffix.
                totalFileSize=getFileSizeInKb(getUsedMemory(allFiles));
                totalCount=allFiles.size();
                Log.e("total", String.valueOf(totalCount));
            }
            // The loop only animates. Every 20 ms it publishes a value and advances progress by
            // ceil(totalCount × 3 / 100) below 50 files, × 2 below 100 and × 1 otherwise. For 40
            // files the step is ceil(1.2) = 2, giving 20 steps of about 0.4 s in all. For 250
            // files the step is ceil(2.5) = 3, giving 84 steps. With no files the loop does not
            // run.
            final double totalProgressTime = totalCount;
            while (progress < totalCount) {
                try {
                    Thread.sleep(20);
                    publishProgress((progress * 100 / totalCount));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(totalCount<50)
                {
                    progress += Math.ceil((totalProgressTime * 3) / 100);
                }
                else if(totalCount<100)
                {
                    progress += Math.ceil((totalProgressTime * 2) / 100);
                }
                else
                {
                    progress += Math.ceil((totalProgressTime * 1) / 100);
                }

            }
            return null;
        }


        @Override
        protected void onProgressUpdate(Double... values) {
            progressDialog.setMessage("Loading...");
            super.onProgressUpdate(values);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax((int)totalCount);
            progressDialog.setProgress((int)progress);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // While isrefresh is true the scheduled delete is skipped; a move refresh in
            // onActivityCreated clears it so that this path does delete.
            if(!homeActivity.isrefresh){
                deleteOneMonthData();
            }


            // Sizes are read from disk at this point, after the delete. Files it just removed
            // count as 0 bytes even though they are still in the totals lists.
            oneMonthFreeText.setText("FREE UP " + formatSize(getUsedMemory(oneMonthTotals)));
            yearFreeText.setText("FREE UP " + formatSize(getUsedMemory(oneYearTotals)));
            fiveYearFreeText.setText("FREE UP " + formatSize(getUsedMemory(fiveYearTotals)));
            foreverFreeText.setText(formatSize(getUsedMemory(foreverTotals)));

            if(progressDialog.isShowing())
                progressDialog.dismiss();

           // Called after the dialog is dismissed, so the dated alert does not appear underneath
           // it.
           showAlertDialog();

        }


    }


    /**
     * Picks the largest unit whose value is strictly above 1 and formats it with two decimals. For
     * example, 1536 gives "1.50 KB", but exactly 1024 gives "1024.00 Bytes" because 1.0 is not
     * above 1. DecimalFormat uses the default locale here, so the separator may be a comma, unlike
     * in getFileSizeInKb.
     */
    public static String formatSize(long size) {
        double bytes = size;
        double sizeKb = bytes / 1024;
        double sizeMb = sizeKb / 1024;
        double sizeGb = sizeMb / 1024;
        double sizeTb = sizeGb / 1024;
        DecimalFormat df = new DecimalFormat("0.00");
        String value;
        String suffix;

        if (sizeTb > 1) {
            value = df.format(sizeTb);
            suffix = " TB";
        } else if (sizeGb > 1) {
            value = df.format(sizeGb);
            suffix = " GB";
        } else if (sizeMb > 1) {
            value = df.format(sizeMb);
            suffix = " MB";
        } else if (sizeKb > 1) {
            value = df.format(sizeKb);
            suffix = " KB";
        } else {
            value = df.format(bytes);
            suffix = " Bytes";
        }

        return value.concat(suffix);
    }

 /**
  * Document version of the scan merge, storing under "allDocument". The loader callback calls it
  * while holding HomeActivity's lock, which keeps it from running during the task's totals block.
  * Titles come from the loader's file names.
  */
 private void getAllDocuments(ArrayList<MediaFile> mediaFiles)
    {
        String currentDateTimeString= PrefrenceHelper.getInstance().getStringValue("current_date","");
        homeActivity.pdfBeanList.clear();
        ArrayList<ImagesBean> allList =new ArrayList<>();
        ArrayList<ImagesBean> nonDeletedList =new ArrayList<>();
        if(PrefrenceHelper.getInstance().getListValue("allDocument") != null) {
            getAllSaveData(allList,"allDocument");
        }
        for (int i = 0; i < mediaFiles.size(); i++) {
            ImagesBean imagesBean = new ImagesBean();
            imagesBean.setImagePath(mediaFiles.get(i).getPath());
            imagesBean.setDate(currentDateTimeString);
            imagesBean.setTitle(mediaFiles.get(i).getName());
            homeActivity.pdfBeanList.add(imagesBean);
            Log.e("TAG", "onResult: " + mediaFiles.get(i).getName());
        }
        if(allList.size()!=0)
        {
            for(int i=0;i<homeActivity.pdfBeanList.size();i++)
            {
                boolean isDefaultImage = false;
                for (int j = 0; j < allList.size(); j++) {
                    if (homeActivity.pdfBeanList.get(i).getImagePath().equalsIgnoreCase(allList.get(j).getImagePath())) {
                        isDefaultImage = true;
                        pdfIndex = j;
                    }
                }
                if (isDefaultImage) {
                    nonDeletedList.add(allList.get(pdfIndex));
                }
            }
        }
        ArrayList<ImagesBean> renameImages = new ArrayList<>();
        if(nonDeletedList.size()!=0) {
            for (int i = 0; i < homeActivity.pdfBeanList.size(); i++) {
                boolean isRenameImage = false;
                for (int j = 0; j < nonDeletedList.size(); j++) {
                    if (homeActivity.pdfBeanList.get(i).getImagePath().equalsIgnoreCase(nonDeletedList.get(j).getImagePath())) {
                        isRenameImage = true;
                    }
                }
                if (!isRenameImage) {
                    renameImages.add(homeActivity.pdfBeanList.get(i));
                }
            }
        }

        else
        {
            // The scanned list itself is used here; the addAll below copies its entries into the
            // stored list.
            renameImages=homeActivity.pdfBeanList;
        }

        nonDeletedList.addAll(renameImages);
        PrefrenceHelper.getInstance().setValue("allDocument", nonDeletedList);
        getSaveDocumentData();
    }

    /**
     * Appends the entries stored under the key to list without clearing it, so callers clear the
     * list first. Each array element is turned back into a new ImagesBean by Gson. A missing key
     * adds nothing, and a JSON error is printed while keeping whatever was already appended.
     */
    private void getAllSaveData(ArrayList<ImagesBean>list,String type) {
        JSONArray jsonArray= null;
        try {
            String json=PrefrenceHelper.getInstance().getJsonString(type);
            if(json!=null)
            {
                jsonArray = new JSONArray(json);
                if(jsonArray.length()>0)
                {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object=jsonArray.optJSONObject(i);

                        ImagesBean imagesBean =new Gson().fromJson(object.toString(),ImagesBean.class);
                        list.add(imagesBean);

                    }

                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reloads the merged audio list and recomputes the four audio buckets when the key exists.
     */
    private void getSaveAudioData()
    {
        if(PrefrenceHelper.getInstance().getListValue("allAudio") != null) {
            allAudios.clear();
            getAllSaveData(allAudios,"allAudio");
            oneMonthAudioData();
            oneYearAudioData();
            fiveYearAudioData();
            foreverAudioData();

        }
    }

    /**
     * Reloads the merged document list and recomputes the four document buckets when the key
     * exists.
     */
    private void getSaveDocumentData()
    {
        if(PrefrenceHelper.getInstance().getListValue("allDocument") != null) {
            allDocs.clear();
            getAllSaveData(allDocs,"allDocument");
            oneMonthDocumentData();
            oneYearDocumentData();
            fiveYearDocumentData();
            foreverDocumentData();

        }
    }

    /**
     * Reloads the merged video list and recomputes the four video buckets when the key exists.
     */
    private void getSaveVideoData()
    {
        if(PrefrenceHelper.getInstance().getListValue("allVideo") != null) {
            allVideos.clear();
            getAllSaveData(allVideos,"allVideo");
            oneMonthVideoData();
            oneYearVideoData();
            fiveYearVideoData();
            foreverVideoData();

        }

    }

    /**
     * Asks the document loader for files matching pickerConfig. The result arrives in onResult,
     * which merges it while holding HomeActivity's lock. An exception raised while starting the
     * load is only printed.
     */
    private void getDocsFile() {
        try {
            FileLoader.loadFiles(getActivity(), new FileResultCallback() {
                @Override
                public void onResult(@Nullable ArrayList<MediaFile> mediaResList) {
                    Log.e(TAG, "onResult: " + mediaResList.size());
                    synchronized (homeActivity) {
                        getAllDocuments(mediaResList);
                    }
                }
            }, pickerConfig, true);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Audio version of the scan merge, storing under "allAudio". The explicit projection fixes the
     * column order, so column 0 is the display name and column 1 is the file path.
     */
    private void getAudioFile() {
        String currentDateTimeString= PrefrenceHelper.getInstance().getStringValue("current_date","");
        homeActivity.audioList.clear();
        ArrayList<ImagesBean> allList =new ArrayList<>();
        ArrayList<ImagesBean> nonDeletedList =new ArrayList<>();
        if(PrefrenceHelper.getInstance().getListValue("allAudio") != null) {
            getAllSaveData(allList,"allAudio");
        }
        ArrayList<ImagesBean> scannedList=new ArrayList<>();
        String[] projection = new String[]{
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DATE_ADDED
        };


        audioCursor = homeActivity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                null
        );

        // moveToFirst with do/while reads every row and skips the loop entirely when the result is
        // null or empty.
        if (audioCursor != null && audioCursor.moveToFirst()) {
            do {
                ImagesBean imagesBean =new ImagesBean();

                imagesBean.setTitle(audioCursor.getString(0));
                String imagePath=audioCursor.getString(1);
                imagesBean.setImagePath(imagePath);
                imagesBean.setDate(currentDateTimeString);
                scannedList.add(imagesBean);
            } while (audioCursor.moveToNext());
        }
        audioCursor.close();
        // Copied into HomeActivity's audio list in reverse query order, as the image scan does.
        for (int i = scannedList.size()-1;i>=0;i--) {
            homeActivity.audioList.add(scannedList.get(i));

        }

        // Keeps the last saved entry, with its old date, for each audio path still present.
        // Scanned paths with no saved entry are then appended with today's date.
        if(allList.size()!=0)
        {
            for(int i=0;i<homeActivity.audioList.size();i++)
            {
                boolean isDefaultAudio = false;
                for (int j = 0; j < allList.size(); j++) {
                    if (homeActivity.audioList.get(i).getImagePath().equalsIgnoreCase(allList.get(j).getImagePath())) {
                        isDefaultAudio = true;
                        audioIndex = j;
                    }
                }
                if (isDefaultAudio) {
                    nonDeletedList.add(allList.get(audioIndex));
                }
            }
        }
        ArrayList<ImagesBean> renameImages = new ArrayList<>();
        if(nonDeletedList.size()!=0) {
            for (int i = 0; i < homeActivity.audioList.size(); i++) {
                boolean isRenameImage = false;
                for (int j = 0; j < nonDeletedList.size(); j++) {
                    if (homeActivity.audioList.get(i).getImagePath().equalsIgnoreCase(nonDeletedList.get(j).getImagePath())) {
                        isRenameImage = true;
                    }
                }
                if (!isRenameImage) {
                    renameImages.add(homeActivity.audioList.get(i));
                }
            }
        }

        else
        {
            renameImages=homeActivity.audioList;
        }

        nonDeletedList.addAll(renameImages);
        PrefrenceHelper.getInstance().setValue("allAudio", nonDeletedList);
        getSaveAudioData();
    }

    /**
     * Video version of the scan merge, storing under "allVideo" and writing to HomeActivity's
     * videoArr.
     */
    private void getVideoFile() {
        String currentDateTimeString= PrefrenceHelper.getInstance().getStringValue("current_date","");
        homeActivity.videoArr.clear();
        ArrayList<ImagesBean> allList =new ArrayList<>();
        ArrayList<ImagesBean> nonDeletedList =new ArrayList<>();
        if(PrefrenceHelper.getInstance().getListValue("allVideo") != null) {
            getAllSaveData(allList,"allVideo");
        }

        ArrayList<ImagesBean> scannedList=new ArrayList<>();
        String[] projection = new String[] {
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_ADDED


        };

        //Stores all the videos from the gallery in Cursor
        videoCursor = homeActivity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,null, null, null );

        try {
            // The rows are read only when there is a first one, so a device with no videos still
            // runs the merge below. A null cursor throws here, and the catch skips the merge.
            if (videoCursor.moveToFirst())
            do
            {
                ImagesBean imagesBean =new ImagesBean();
                imagesBean.setTitle(videoCursor.getString(0));
                String imagePath=videoCursor.getString(1);
                imagesBean.setImagePath(imagePath);
                imagesBean.setDate(currentDateTimeString);
                scannedList.add(imagesBean);

            }while (videoCursor.moveToNext());

            videoCursor.close();
            for (int i = scannedList.size()-1;i>=0;i--) {
                homeActivity.videoArr.add(scannedList.get(i));

            }
            if(allList.size()!=0)
            {
                // Same matching rule as the other scans: the last saved entry with an equal path,
                // ignoring case, keeps its stored date.
                for(int i=0;i<homeActivity.videoArr.size();i++)
                {
                    boolean isDefaultVideo = false;
                    for (int j = 0; j < allList.size(); j++) {
                        if (homeActivity.videoArr.get(i).getImagePath().equalsIgnoreCase(allList.get(j).getImagePath())) {
                            isDefaultVideo = true;
                            videoIndex = j;
                        }
                    }
                    if (isDefaultVideo) {
                        nonDeletedList.add(allList.get(videoIndex));
                    }
                }
            }
            ArrayList<ImagesBean> renameImages = new ArrayList<>();
            if(nonDeletedList.size()!=0) {
                for (int i = 0; i < homeActivity.videoArr.size(); i++) {
                    boolean isRenameImage = false;
                    for (int j = 0; j < nonDeletedList.size(); j++) {
                        if (homeActivity.videoArr.get(i).getImagePath().equalsIgnoreCase(nonDeletedList.get(j).getImagePath())) {
                            isRenameImage = true;
                        }
                    }
                    if (!isRenameImage) {
                        renameImages.add(homeActivity.videoArr.get(i));
                    }
                }
            }

            else
            {
                renameImages=homeActivity.videoArr;
            }

            nonDeletedList.addAll(renameImages);
            PrefrenceHelper.getInstance().setValue("allVideo", nonDeletedList);
            getSaveVideoData();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void initData() {
        oneMonthFreeText.setText("FREE UP " + formatSize(getUsedMemory(oneMonthTotals)));
        yearFreeText.setText("FREE UP " + formatSize(getUsedMemory(oneYearTotals)));
        fiveYearFreeText.setText("FREE UP " + formatSize(getUsedMemory(fiveYearTotals)));
        foreverFreeText.setText(formatSize(getUsedMemory(foreverTotals)));
    }

    /**
     * One-month audio bucket: every merged audio file whose path is in none of the one-year,
     * five-year or forever saved lists, or all merged audio when those three are empty. The result
     * is saved under "onemonthaudio" and read back from that key, so HomeActivity's list holds new
     * objects rather than the merged list's own.
     */
    private void oneMonthAudioData()
    {
        homeActivity.oneMonthAudioArr.clear();
        ArrayList<ImagesBean> nonDeletedImages=new ArrayList<>();
        ArrayList<ImagesBean> combineArr=new ArrayList<>();
        if(homeActivity.oneYearAudioSaveArr.size()==0 && homeActivity.fiveYearAudioSaveArr.size()==0 && homeActivity.foreverAudioSaveArr.size()==0)
        {
            nonDeletedImages.addAll(allAudios);

        }
        else
        {
            if(homeActivity.oneYearAudioSaveArr.size()!=0)
            {
                combineArr.addAll(homeActivity.oneYearAudioSaveArr);
            }
            if(homeActivity.fiveYearAudioSaveArr.size()!=0)
            {
                combineArr.addAll(homeActivity.fiveYearAudioSaveArr);
            }
            if(homeActivity.foreverAudioSaveArr.size()!=0)
            {
                combineArr.addAll(homeActivity.foreverAudioSaveArr);
            }

            // Matching is by path, ignoring case, the same rule the scan merges use.
            if(combineArr.size()!=0) {
                for (int i = 0; i < allAudios.size(); i++) {
                    boolean isDefaultImage = false;
                    for (int j = 0; j < combineArr.size(); j++) {
                        if (allAudios.get(i).getImagePath().equalsIgnoreCase(combineArr.get(j).getImagePath())) {

                            isDefaultImage = true;

                        }
                    }
                    if (!isDefaultImage) {
                        nonDeletedImages.add(allAudios.get(i));
                    }
                }
            }
        }


        // The saved one-month key is rewritten from the other three buckets on every rebuild,
        // which also replaces whatever deleteOneMonthData stored under it.
        PrefrenceHelper.getInstance().setValue("onemonthaudio", nonDeletedImages );
        JSONArray jsonArray= null;
        try {
            String json=PrefrenceHelper.getInstance().getJsonString("onemonthaudio");
            if(json!=null)
            {
                jsonArray = new JSONArray(json);
                if(jsonArray.length()>0)
                {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object=jsonArray.optJSONObject(i);

                        ImagesBean imagesBean =new Gson().fromJson(object.toString(),ImagesBean.class);
                        homeActivity.oneMonthAudioArr.add(imagesBean );

                    }

                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * One-month document bucket, built the same way from allDocs and this fragment's one-year,
     * five-year and forever document lists, then saved under "onemonthdoc" and read back into
     * HomeActivity's list.
     */
    private void oneMonthDocumentData()
    {
        homeActivity.oneMonthDochArr.clear();
        ArrayList<ImagesBean> nonDeletedImages=new ArrayList<>();
        ArrayList<ImagesBean> combineArr=new ArrayList<>();
        if(oneYearDocs.size()==0 && fiveYearDocs.size()==0 && foreverDocs.size()==0)
        {

            nonDeletedImages.addAll(allDocs);

        }
        else
        {
            if(oneYearDocs.size()!=0)
            {
                combineArr.addAll(oneYearDocs);
            }
            if(fiveYearDocs.size()!=0)
            {
                combineArr.addAll(fiveYearDocs);
            }
            if(foreverDocs.size()!=0)
            {
                combineArr.addAll(foreverDocs);
            }
            if(combineArr.size()!=0) {

                for (int i = 0; i < allDocs.size(); i++) {
                    boolean isDefaultImage = false;
                    for (int j = 0; j < combineArr.size(); j++) {
                        if (allDocs.get(i).getImagePath().equalsIgnoreCase(combineArr.get(j).getImagePath())) {
                            isDefaultImage = true;

                        }
                    }
                    if (!isDefaultImage) {
                        nonDeletedImages.add(allDocs.get(i));
                    }
                }
            }

        }

        PrefrenceHelper.getInstance().setValue("onemonthdoc", nonDeletedImages);
        JSONArray jsonArray= null;
        try {
            String json=PrefrenceHelper.getInstance().getJsonString("onemonthdoc");
            if(json!=null)
            {
                jsonArray = new JSONArray(json);
                if(jsonArray.length()>0)
                {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object=jsonArray.optJSONObject(i);

                        ImagesBean imagesBean =new Gson().fromJson(object.toString(),ImagesBean.class);
                        homeActivity.oneMonthDochArr.add(imagesBean );

                    }

                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * One-month video bucket, built the same way from allVideos and HomeActivity's saved video
     * lists, then saved under "onemonthvideo" and read back.
     */
    private void oneMonthVideoData()
    {
        homeActivity.oneMonthVideoArr.clear();
        ArrayList<ImagesBean> nonDeletedImages=new ArrayList<>();
        ArrayList<ImagesBean> combineArr=new ArrayList<>();
        if(homeActivity.oneYearVideoSaveArr.size()==0 && homeActivity.fiveYearVideoSaveArr.size()==0 && homeActivity.foreverVideoSaveArr.size()==0)
        {

            nonDeletedImages.addAll(allVideos);
        }
        else
        {
            if(homeActivity.oneYearVideoSaveArr.size()!=0)
            {
                combineArr.addAll(homeActivity.oneYearVideoSaveArr);
            }
            if(homeActivity.fiveYearVideoSaveArr.size()!=0)
            {
                combineArr.addAll(homeActivity.fiveYearVideoSaveArr);
            }
            if(homeActivity.foreverVideoSaveArr.size()!=0)
            {
                combineArr.addAll(homeActivity.foreverVideoSaveArr);
            }
            if(combineArr.size()!=0) {

                for (int i = 0; i < allVideos.size(); i++) {
                    boolean isDefaultImage = false;
                    for (int j = 0; j < combineArr.size(); j++) {
                        if (allVideos.get(i).getImagePath().equalsIgnoreCase(combineArr.get(j).getImagePath())) {
                            isDefaultImage = true;

                        }
                    }
                    if (!isDefaultImage) {
                        nonDeletedImages.add(allVideos.get(i));
                    }
                }

            }
        }

        PrefrenceHelper.getInstance().setValue("onemonthvideo", nonDeletedImages);
        JSONArray jsonArray= null;
        try {
            String json=PrefrenceHelper.getInstance().getJsonString("onemonthvideo");
            if(json!=null)
            {
                jsonArray = new JSONArray(json);
                if(jsonArray.length()>0)
                {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object=jsonArray.optJSONObject(i);

                        ImagesBean imagesBean =new Gson().fromJson(object.toString(),ImagesBean.class);
                        homeActivity.oneMonthVideoArr.add(imagesBean );

                    }

                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One-month image bucket, built from allImages and this fragment's three other saved image
     * lists, then saved under "onemonthimage" and read back into HomeActivity's list.
     */
    public void oneMonthData()
    {
        homeActivity.oneMonthArr.clear();
        ArrayList<ImagesBean> nonDeletedImages=new ArrayList<>();
        ArrayList<ImagesBean> combineArr=new ArrayList<>();

        if(oneYearImages.size()==0 && fiveYearImages.size()==0 && foreverImages.size()==0)
        {

            nonDeletedImages.addAll(allImages);

        }
        else
        {
            if(oneYearImages.size()!=0)
            {
                combineArr.addAll(oneYearImages);
            }
            if(fiveYearImages.size()!=0)
            {
                combineArr.addAll(fiveYearImages);
            }
            if(foreverImages.size()!=0)
            {
                combineArr.addAll(foreverImages);
            }
            if(combineArr.size()!=0) {
                for (int i = 0; i < allImages.size(); i++) {
                    boolean isDefaultImage = false;
                    for (int j = 0; j < combineArr.size(); j++) {
                        if (allImages.get(i).getImagePath().equalsIgnoreCase(combineArr.get(j).getImagePath())) {

                            isDefaultImage = true;

                        }
                    }
                    if (!isDefaultImage) {
                        nonDeletedImages.add(allImages.get(i));
                    }
                }
            }
        }


        PrefrenceHelper.getInstance().setValue("onemonthimage", nonDeletedImages );

        JSONArray jsonArray= null;
        try {
            String json=PrefrenceHelper.getInstance().getJsonString("onemonthimage");
            if(json!=null)
            {
                jsonArray = new JSONArray(json);
                if(jsonArray.length()>0)
                {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object=jsonArray.optJSONObject(i);

                        ImagesBean imagesBean =new Gson().fromJson(object.toString(),ImagesBean.class);
                        homeActivity.oneMonthArr.add(imagesBean );

                    }

                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One-year image bucket: the merged images whose path appears in the saved one-year list.
     * Entries are taken from allImages, so they carry the merged entry's date. Saved paths that
     * were not scanned are left out, and an empty saved list leaves the bucket empty.
     */
    private void oneYearData()
    {
        homeActivity.oneYearArr.clear();
        if(oneYearImages.size()!=0)
        {
            for(int i=0;i<allImages.size();i++)
            {
                boolean isDefaultImage = false;
                for (int j = 0; j < oneYearImages.size(); j++) {
                    if (allImages.get(i).getImagePath().equalsIgnoreCase(oneYearImages.get(j).getImagePath())) {
                        isDefaultImage = true;

                    }
                }
                if (isDefaultImage) {
                    homeActivity.oneYearArr.add(allImages.get(i));
                }
            }

        }
    }

    /**
     * Five-year image bucket, selected from allImages with the same path rule.
     */
    private void fiveYearData()
    {
        homeActivity.fiveYearArr.clear();

        if(fiveYearImages.size()!=0)
        {
            for(int i=0;i<allImages.size();i++)
            {
                boolean isDefaultImage = false;
                for (int j = 0; j < fiveYearImages.size(); j++) {
                    if (allImages.get(i).getImagePath().equalsIgnoreCase(fiveYearImages.get(j).getImagePath())) {
                        isDefaultImage = true;

                    }
                }
                if (isDefaultImage) {
                    homeActivity.fiveYearArr.add(allImages.get(i));
                }
            }
        }

    }
    /**
     * Forever image bucket, selected from allImages with the same path rule.
     */
    private void foreverData()
    {
        homeActivity.foreverArr.clear();
        if(foreverImages.size()!=0)
        {
            for(int i=0;i<allImages.size();i++)
            {
                boolean isDefaultImage = false;
                for (int j = 0; j < foreverImages.size(); j++) {
                    if (allImages.get(i).getImagePath().equalsIgnoreCase(foreverImages.get(j).getImagePath())) {
                        isDefaultImage = true;

                    }
                }
                if (isDefaultImage) {
                    homeActivity.foreverArr.add(allImages.get(i));
                }
            }
        }
    }

    /**
     * One-year document bucket, selected from allDocs by the saved one-year document paths.
     */
    private void oneYearDocumentData()
    {
        homeActivity.oneYearDocArr.clear();
        if(oneYearDocs.size()!=0)
        {
            for(int i=0;i<allDocs.size();i++)
            {
                boolean isDefaultImage = false;
                for (int j = 0; j < oneYearDocs.size(); j++) {
                    if (allDocs.get(i).getImagePath().equalsIgnoreCase(oneYearDocs.get(j).getImagePath())) {

                        isDefaultImage = true;

                    }
                }
                if (isDefaultImage) {
                    homeActivity.oneYearDocArr.add(allDocs.get(i));
                }
            }

        }
    }

    /**
     * Five-year document bucket, selected from allDocs by the saved five-year document paths.
     */
    private void fiveYearDocumentData()
    {
        homeActivity.fiveYearDocArr.clear();
        if(fiveYearDocs.size()!=0)
        {
            for(int i=0;i<allDocs.size();i++)
            {
                boolean isDefaultImage = false;
                for (int j = 0; j < fiveYearDocs.size(); j++) {
                    if (allDocs.get(i).getImagePath().equalsIgnoreCase(fiveYearDocs.get(j).getImagePath())) {
                        isDefaultImage = true;

                    }
                }
                if (isDefaultImage) {
                    homeActivity.fiveYearDocArr.add(allDocs.get(i));
                }
            }

        }
    }

    /**
     * One-year video bucket, selected from allVideos by HomeActivity's saved one-year video paths.
     */
    private void oneYearVideoData()
    {
        homeActivity.oneYearVideoArr.clear();
        if(homeActivity.oneYearVideoSaveArr.size()!=0)
        {
            for(int i=0;i<allVideos.size();i++)
            {
                boolean isDefaultImage = false;
                for (int j = 0; j < homeActivity.oneYearVideoSaveArr.size(); j++) {
                    if (allVideos.get(i).getImagePath().equalsIgnoreCase(homeActivity.oneYearVideoSaveArr.get(j).getImagePath())) {
                        isDefaultImage = true;

                    }
                }
                if (isDefaultImage) {
                    homeActivity.oneYearVideoArr.add(allVideos.get(i));
                }
            }

        }
    }

    /**
     * Five-year video bucket, selected from allVideos by HomeActivity's saved five-year video
     * paths.
     */
    private void fiveYearVideoData()
    {
        homeActivity.fiveYearVideoArr.clear();
        if(homeActivity.fiveYearVideoSaveArr.size()!=0)
        {
            for(int i=0;i<allVideos.size();i++)
            {
                boolean isDefaultImage = false;
                for (int j = 0; j < homeActivity.fiveYearVideoSaveArr.size(); j++) {
                    if (allVideos.get(i).getImagePath().equalsIgnoreCase(homeActivity.fiveYearVideoSaveArr.get(j).getImagePath())) {
                        isDefaultImage = true;

                    }
                }
                if (isDefaultImage) {
                    homeActivity.fiveYearVideoArr.add(allVideos.get(i));
                }
            }

        }
    }

    /**
     * One-year audio bucket, selected from allAudios by HomeActivity's saved one-year audio paths.
     */
    private void oneYearAudioData()
    {
        homeActivity.oneYearAudioArr.clear();
        if(homeActivity.oneYearAudioSaveArr.size()!=0)
        {
            for(int i=0;i<allAudios.size();i++)
            {
                boolean isDefaultImage = false;
                for (int j = 0; j < homeActivity.oneYearAudioSaveArr.size(); j++) {
                    if (allAudios.get(i).getImagePath().equalsIgnoreCase(homeActivity.oneYearAudioSaveArr.get(j).getImagePath())) {
                        isDefaultImage = true;

                    }
                }
                if (isDefaultImage) {
                    homeActivity.oneYearAudioArr.add(allAudios.get(i));
                }
            }

        }
    }

    /**
     * Five-year audio bucket, selected from allAudios by HomeActivity's saved five-year audio
     * paths.
     */
    private void fiveYearAudioData()
    {
        homeActivity.fiveYearAudioArr.clear();
        if(homeActivity.fiveYearAudioSaveArr.size()!=0)
        {
            for(int i=0;i<allAudios.size();i++)
            {
                boolean isDefaultImage = false;
                for (int j = 0; j < homeActivity.fiveYearAudioSaveArr.size(); j++) {
                    if (allAudios.get(i).getImagePath().equalsIgnoreCase(homeActivity.fiveYearAudioSaveArr.get(j).getImagePath())) {
                        isDefaultImage = true;

                    }
                }
                if (isDefaultImage) {
                    homeActivity.fiveYearAudioArr.add(allAudios.get(i));
                }
            }

        }
    }

    /**
     * Forever audio bucket, selected from allAudios by HomeActivity's saved forever audio paths.
     */
    private void foreverAudioData()
    {
        homeActivity.foreverAudioArr.clear();
        if(homeActivity.foreverAudioSaveArr.size()!=0)
        {
            for(int i=0;i<allAudios.size();i++)
            {
                boolean isDefaultImage = false;
                for (int j = 0; j < homeActivity.foreverAudioSaveArr.size(); j++) {
                    if (allAudios.get(i).getImagePath().equalsIgnoreCase(homeActivity.foreverAudioSaveArr.get(j).getImagePath())) {
                        isDefaultImage = true;

                    }
                }
                if (isDefaultImage) {
                    homeActivity.foreverAudioArr.add(allAudios.get(i));
                }
            }

        }
    }

    /**
     * Forever video bucket, selected from allVideos by HomeActivity's saved forever video paths.
     */
    private void foreverVideoData()
    {
        homeActivity.foreverVideoArr.clear();
        if(homeActivity.foreverVideoSaveArr.size()!=0)
        {
            for(int i=0;i<allVideos.size();i++)
            {
                boolean isDefaultImage = false;
                for (int j = 0; j < homeActivity.foreverVideoSaveArr.size(); j++) {
                    if (allVideos.get(i).getImagePath().equalsIgnoreCase(homeActivity.foreverVideoSaveArr.get(j).getImagePath())) {
                        isDefaultImage = true;

                    }
                }
                if (isDefaultImage) {
                    homeActivity.foreverVideoArr.add(allVideos.get(i));
                }
            }

        }
    }

    /**
     * Forever document bucket, selected from allDocs by the saved forever document paths.
     */
    private void foreverDocumentData()
    {
        homeActivity.foreverDocArr.clear();
        if(foreverDocs.size()!=0)
        {
            for(int i=0;i<allDocs.size();i++)
            {
                boolean isDefaultImage = false;
                for (int j = 0; j < foreverDocs.size(); j++) {
                    if (allDocs.get(i).getImagePath().equalsIgnoreCase(foreverDocs.get(j).getImagePath())) {
                        isDefaultImage = true;

                    }
                }
                if (isDefaultImage) {
                    homeActivity.foreverDocArr.add(allDocs.get(i));
                }
            }

        }
    }


    /**
     * Scheduled five-year cleanup, reached from deleteOneYearData. It runs on day "05" when any
     * five-year list has entries and the stored flag allows it. Entries whose
     * Helper.subtractDays(saved date, current date) count reaches 1827 are deleted from disk and
     * MediaStore, the rest are kept, and a five-year report is sent. On any other day the stored
     * flag key is removed.
     */
    private void deleteFiveYearData(){

        ArrayList<ImagesBean> combinedList, extraImages;
        ArrayList<ImagesBean> deletedImages;
        ArrayList<ImagesBean> deletedDocs ;
        ArrayList<ImagesBean> deletedAudios;
        ArrayList<ImagesBean> deletedVideos;
        StringBuilder sb = new StringBuilder();
        String dateToDelete=PrefrenceHelper.getInstance().getStringValue("current_date","");
        if(dateToDelete.substring(8,10).equalsIgnoreCase("05"))
        {
            combinedList =new ArrayList<>();
            if (fiveYearImages.size() != 0 || fiveYearDocs.size() != 0 || homeActivity.fiveYearAudioSaveArr.size() != 0 || homeActivity.fiveYearVideoSaveArr.size() != 0) {

                if (fiveYearImages.size() != 0) {
                    sb.append("image, ");
                    combinedList.addAll(fiveYearImages);
                }

                if (fiveYearDocs.size() != 0) {
                    sb.append("Document, ");
                    combinedList.addAll(fiveYearDocs);
                }


                if (homeActivity.fiveYearAudioSaveArr.size() != 0) {
                    sb.append("Audio, ");
                    combinedList.addAll(homeActivity.fiveYearAudioSaveArr);
                }


                if (homeActivity.fiveYearVideoSaveArr.size() != 0) {
                    sb.append("Video, ");
                    combinedList.addAll(homeActivity.fiveYearVideoSaveArr);
                }

                // Sized over the whole five-year list before filtering, so the report figure
                // covers every listed file, not only the expired ones.
                fiveYearDeleteSizeText=getFileSizeInKb(getUsedMemory(combinedList));
                if (sb.length() != 0) {
                    fiveYearDeletedNames = sb.toString();
                    fiveYearDeletedNames = fiveYearDeletedNames.substring(0, fiveYearDeletedNames.length() - 2);
                }

                if(PrefrenceHelper.getInstance().getStringValue("fiveYeardataDelete","") != ""
                        && PrefrenceHelper.getInstance().getStringValue("fiveYeardataDelete","") != null)
                    fiveYearDeleteEnabled = PrefrenceHelper.getInstance().getStringValue("fiveYeardataDelete","");
                deletedImages =new ArrayList<>();
                deletedDocs =new ArrayList<>();
                deletedAudios =new ArrayList<>();
                deletedVideos =new ArrayList<>();
                if(fiveYearDeleteEnabled.equalsIgnoreCase("yes")) {

                    if (fiveYearImages.size() != 0) {
                        extraImages = new ArrayList<>();
                        for (int i = 0; i < fiveYearImages.size(); i++) {
                            String initialDate = fiveYearImages.get(i).getDate();
                            final int totaldays = Helper.subtractDays(initialDate, dateToDelete);
                            Log.e(TAG, "deleteOneMonth: " + Helper.subtractDays(initialDate, dateToDelete));
                            // 1827 days: five years
                            if (totaldays >= 30*60+27) {
                                deletedImages.add(fiveYearImages.get(i));
                            } else {
                                extraImages.add(fiveYearImages.get(i));
                            }

                        }
                        if (deletedImages.size() != 0) {
                            for (int i = 0; i < deletedImages.size(); i++) {
                                File file = new File(deletedImages.get(i).getImagePath());
                                if (file.exists()) {
                                    file.delete();
                                    Helper.deleteFileFromMediaStore(getActivity().getContentResolver(), file);
                                }
                            }
                            // Unlike the one-month method, the list and its key are replaced only
                            // when something was actually deleted.
                            fiveYearImages.clear();
                            fiveYearImages.addAll(extraImages);
                            PrefrenceHelper.getInstance().setValue("fiveyearimage", fiveYearImages);
                        }

                    }

                    if (fiveYearDocs.size() != 0) {
                        extraImages = new ArrayList<>();
                        for (int i = 0; i < fiveYearDocs.size(); i++) {
                            String initialDate = fiveYearDocs.get(i).getDate();
                            final int totaldays = Helper.subtractDays(initialDate, dateToDelete);
                            Log.e(TAG, "deleteOneMonth: " + Helper.subtractDays(initialDate, dateToDelete));
                            if (totaldays >= 30*60+27) {
                                deletedDocs.add(fiveYearDocs.get(i));
                            } else {
                                extraImages.add(fiveYearDocs.get(i));
                            }

                        }
                        if (deletedDocs.size() != 0) {
                            for (int i = 0; i < deletedDocs.size(); i++) {
                                File file = new File(deletedDocs.get(i).getImagePath());
                                if (file.exists()) {
                                    file.delete();
                                    Helper.deleteFileFromMediaStore(getActivity().getContentResolver(), file);
                                }
                            }
                            fiveYearDocs.clear();
                            fiveYearDocs.addAll(extraImages);
                            PrefrenceHelper.getInstance().setValue("fiveyeardoc", fiveYearDocs);
                        }

                    }

                    if (homeActivity.fiveYearAudioSaveArr.size() != 0) {
                        extraImages = new ArrayList<>();
                        for (int i = 0; i < homeActivity.fiveYearAudioSaveArr.size(); i++) {
                            String initialDate = homeActivity.fiveYearAudioSaveArr.get(i).getDate();
                            final int totaldays = Helper.subtractDays(initialDate, dateToDelete);
                            Log.e(TAG, "deleteOneMonth: " + Helper.subtractDays(initialDate, dateToDelete));
                            if (totaldays >= 30*60+27) {
                                deletedAudios.add(homeActivity.fiveYearAudioSaveArr.get(i));
                            } else {
                                extraImages.add(homeActivity.fiveYearAudioSaveArr.get(i));
                            }

                        }
                        if (deletedAudios.size() != 0) {
                            for (int i = 0; i < deletedAudios.size(); i++) {
                                File file = new File(deletedAudios.get(i).getImagePath());
                                if (file.exists()) {
                                    file.delete();
                                    Helper.deleteFileFromMediaStore(getActivity().getContentResolver(), file);
                                }
                            }
                            homeActivity.fiveYearAudioSaveArr.clear();
                            homeActivity.fiveYearAudioSaveArr.addAll(extraImages);
                            PrefrenceHelper.getInstance().setValue("fiveyearaudio", homeActivity.fiveYearAudioSaveArr);

                        }

                    }

                    if (homeActivity.fiveYearVideoSaveArr.size() != 0) {
                        extraImages = new ArrayList<>();
                        for (int i = 0; i < homeActivity.fiveYearVideoSaveArr.size(); i++) {
                            String initialDate = homeActivity.fiveYearVideoSaveArr.get(i).getDate();
                            final int totaldays = Helper.subtractDays(initialDate, dateToDelete);
                            Log.e(TAG, "deleteOneMonth: " + Helper.subtractDays(initialDate, dateToDelete));
                            if (totaldays >= 30*60+27) {
                                deletedVideos.add(homeActivity.fiveYearVideoSaveArr.get(i));
                            } else {
                                extraImages.add(homeActivity.fiveYearVideoSaveArr.get(i));
                            }

                        }
                        if (deletedVideos.size() != 0) {
                            for (int i = 0; i < deletedVideos.size(); i++) {
                                File file = new File(deletedVideos.get(i).getImagePath());
                                if (file.exists()) {
                                    file.delete();
                                    Helper.deleteFileFromMediaStore(getActivity().getContentResolver(), file);
                                }
                            }
                            homeActivity.fiveYearVideoSaveArr.clear();
                            homeActivity.fiveYearVideoSaveArr.addAll(extraImages);
                            PrefrenceHelper.getInstance().setValue("fiveyearvideo", homeActivity.fiveYearVideoSaveArr);
                        }
                    }



                    fiveYearDeleteEnabled = "no";
                    PrefrenceHelper.getInstance().setValue("fiveYeardataDelete", oneYearDeleteEnabled);
                    sendFiveYerDeleteReport();
                }
            }

        }
        else
        PrefrenceHelper.getInstance().removeKey("fiveYeardataDelete");
    }

    /**
     * Scheduled one-year cleanup with the same structure as the five-year one and a 365-day limit.
     * After sending its own report it calls deleteFiveYearData. The body runs only when the day
     * substring equals "00"; otherwise the stored flag key is removed.
     */
    private void deleteOneYearData(){
        ArrayList<ImagesBean> combinedList, extraImages;
        ArrayList<ImagesBean> deletedImages;
        ArrayList<ImagesBean> deletedDocs ;
        ArrayList<ImagesBean> deletedAudios;
        ArrayList<ImagesBean> deletedVideos;
        StringBuilder sb = new StringBuilder();
        String dateToDelete=PrefrenceHelper.getInstance().getStringValue("current_date","");
        if(dateToDelete.substring(8,10).equalsIgnoreCase("00"))
        {
            combinedList =new ArrayList<>();
            if (oneYearImages.size() != 0 || oneYearDocs.size() != 0 || homeActivity.oneYearAudioSaveArr.size() != 0 || homeActivity.oneYearVideoSaveArr.size() != 0) {

                if (oneYearImages.size() != 0) {
                    sb.append("image, ");
                    combinedList.addAll(oneYearImages);
                }

                if (oneYearDocs.size() != 0) {
                    sb.append("Document, ");
                    combinedList.addAll(oneYearDocs);
                }


                if (homeActivity.oneYearAudioSaveArr.size() != 0) {
                    sb.append("Audio, ");
                    combinedList.addAll(homeActivity.oneYearAudioSaveArr);
                }


                if (homeActivity.oneYearVideoSaveArr.size() != 0) {
                    sb.append("Video, ");
                    combinedList.addAll(homeActivity.oneYearVideoSaveArr);
                }

                if (sb.length() != 0) {
                    oneYearDeletedNames = sb.toString();
                    oneYearDeletedNames = oneYearDeletedNames.substring(0, oneYearDeletedNames.length() - 2);
                }

                // Sized over the whole one-year list before filtering, in KB.
                oneYearDeleteSizeText=getFileSizeInKb(getUsedMemory(combinedList));

                if(PrefrenceHelper.getInstance().getStringValue("oneYeardataDelete","") != ""
                        && PrefrenceHelper.getInstance().getStringValue("oneYeardataDelete","") != null)
                    oneYearDeleteEnabled = PrefrenceHelper.getInstance().getStringValue("oneYeardataDelete","");
                deletedImages =new ArrayList<>();
                deletedDocs =new ArrayList<>();
                deletedAudios =new ArrayList<>();
                deletedVideos =new ArrayList<>();
                if(oneYearDeleteEnabled.equalsIgnoreCase("yes")) {

                    if (oneYearImages.size() != 0) {
                        extraImages = new ArrayList<>();
                        for (int i = 0; i < oneYearImages.size(); i++) {
                            String initialDate = oneYearImages.get(i).getDate();
                            final int totaldays = Helper.subtractDays(initialDate, dateToDelete);
                            Log.e(TAG, "deleteOneMonth: " + Helper.subtractDays(initialDate, dateToDelete));
                            // A count of 365 deletes the entry and 364 keeps it; the saved date is
                            // the first argument, the reverse of the one-month method's order.
                            if (totaldays >= 365) {
                                deletedImages.add(oneYearImages.get(i));
                            } else {
                                extraImages.add(oneYearImages.get(i));
                            }

                        }
                        if (deletedImages.size() != 0) {
                            for (int i = 0; i < deletedImages.size(); i++) {
                                File file = new File(deletedImages.get(i).getImagePath());
                                if (file.exists()) {
                                    file.delete();
                                    Helper.deleteFileFromMediaStore(getActivity().getContentResolver(), file);
                                }
                            }
                            oneYearImages.clear();
                            oneYearImages.addAll(extraImages);
                            PrefrenceHelper.getInstance().setValue("oneyearimage", oneYearImages);
                        }

                    }

                    if (oneYearDocs.size() != 0) {
                        extraImages = new ArrayList<>();
                        for (int i = 0; i < oneYearDocs.size(); i++) {
                            String initialDate = oneYearDocs.get(i).getDate();
                            final int totaldays = Helper.subtractDays(initialDate, dateToDelete);
                            Log.e(TAG, "deleteOneMonth: " + Helper.subtractDays(initialDate, dateToDelete));
                            if (totaldays >= 365) {
                                deletedDocs.add(oneYearDocs.get(i));
                            } else {
                                extraImages.add(oneYearDocs.get(i));
                            }

                        }
                        if (deletedDocs.size() != 0) {
                            for (int i = 0; i < deletedDocs.size(); i++) {
                                File file = new File(deletedDocs.get(i).getImagePath());
                                if (file.exists()) {
                                    file.delete();
                                    Helper.deleteFileFromMediaStore(getActivity().getContentResolver(), file);
                                }
                            }
                            oneYearDocs.clear();
                            oneYearDocs.addAll(extraImages);
                            PrefrenceHelper.getInstance().setValue("oneyeardoc", oneYearDocs);
                        }

                    }

                    if (homeActivity.oneYearAudioSaveArr.size() != 0) {
                        extraImages = new ArrayList<>();
                        for (int i = 0; i < homeActivity.oneYearAudioSaveArr.size(); i++) {
                            String initialDate = homeActivity.oneYearAudioSaveArr.get(i).getDate();
                            final int totaldays = Helper.subtractDays(initialDate, dateToDelete);
                            Log.e(TAG, "deleteOneMonth: " + Helper.subtractDays(initialDate, dateToDelete));
                            if (totaldays >= 365) {
                                deletedAudios.add(homeActivity.oneYearAudioSaveArr.get(i));
                            } else {
                                extraImages.add(homeActivity.oneYearAudioSaveArr.get(i));
                            }

                        }
                        if (deletedAudios.size() != 0) {
                            for (int i = 0; i < deletedAudios.size(); i++) {
                                File file = new File(deletedAudios.get(i).getImagePath());
                                if (file.exists()) {
                                    file.delete();
                                    Helper.deleteFileFromMediaStore(getActivity().getContentResolver(), file);
                                }
                            }
                            homeActivity.oneYearAudioSaveArr.clear();
                            homeActivity.oneYearAudioSaveArr.addAll(extraImages);
                            PrefrenceHelper.getInstance().setValue("oneyearaudio", homeActivity.oneYearAudioSaveArr);

                        }

                    }

                    if (homeActivity.oneYearVideoSaveArr.size() != 0) {
                        extraImages = new ArrayList<>();
                        for (int i = 0; i < homeActivity.oneYearVideoSaveArr.size(); i++) {
                            String initialDate = homeActivity.oneYearVideoSaveArr.get(i).getDate();
                            final int totaldays = Helper.subtractDays(initialDate, dateToDelete);
                            Log.e(TAG, "deleteOneMonth: " + Helper.subtractDays(initialDate, dateToDelete));
                            if (totaldays >= 365) {
                                deletedVideos.add(homeActivity.oneYearVideoSaveArr.get(i));
                            } else {
                                extraImages.add(homeActivity.oneYearVideoSaveArr.get(i));
                            }

                        }
                        if (deletedVideos.size() != 0) {
                            for (int i = 0; i < deletedVideos.size(); i++) {
                                File file = new File(deletedVideos.get(i).getImagePath());
                                if (file.exists()) {
                                    file.delete();
                                    Helper.deleteFileFromMediaStore(getActivity().getContentResolver(), file);
                                }
                            }
                            homeActivity.oneYearVideoSaveArr.clear();
                            homeActivity.oneYearVideoSaveArr.addAll(extraImages);
                            PrefrenceHelper.getInstance().setValue("oneyearvideo", homeActivity.oneYearVideoSaveArr);
                        }
                    }


                    oneYearDeleteEnabled = "no";
                    PrefrenceHelper.getInstance().setValue("oneYeardataDelete", oneYearDeleteEnabled);
                    sendYearDeleteReport();
                    deleteFiveYearData();
                }
            }

        }
        else
            PrefrenceHelper.getInstance().removeKey("oneYeardataDelete");
    }

    /**
     * The three senders post to the same endpoint and differ only in apiType: "1" for one year,
     * "5" for five years and "30" for one month. getAPIB chooses the request fields from that
     * value.
     */
    private void sendYearDeleteReport() {

        networkCall.NetworkAPICall("http://203.0.113.10/file_explorer/index.php/api_panel/logs/insert_logs", true, "1");
    }

    private void sendFiveYerDeleteReport() {

        networkCall.NetworkAPICall("http://203.0.113.10/file_explorer/index.php/api_panel/logs/insert_logs", true, "5");
    }

    private void sendMonthDelete() {

        networkCall.NetworkAPICall("http://203.0.113.10/file_explorer/index.php/api_panel/logs/insert_logs", true, "30");
    }




    @Override
    public void ErrorCallBack(String message, String url) {

    }

    /**
     * Assigned in initViews; the three report senders depend on it.
     */
    NetworkCall networkCall;
    @Override
    public void SuccessCallBack(JSONObject response, String url) {
        Toast.makeText(getActivity(),"success",Toast.LENGTH_LONG);

        // Clears the report fields that deleteOneMonthData saved, whichever of the three reports
        // succeeded, since the url is not checked.
        PrefrenceHelper.getInstance().removeKey("name");
        PrefrenceHelper.getInstance().removeKey("image_size");
        PrefrenceHelper.getInstance().removeKey("audio_size");
        PrefrenceHelper.getInstance().removeKey("video_size");
        PrefrenceHelper.getInstance().removeKey("doc_size");
        PrefrenceHelper.getInstance().removeKey("type");
        PrefrenceHelper.getInstance().removeKey("total_filesize");
        PrefrenceHelper.getInstance().removeKey("delete_size");
    }


    @Override
    public Builders.Any.B getAPIB(String url, String apiType) {
        String userId= PrefrenceHelper.getInstance().getStringValue("user_id","");
        Builders.Any.B ion= Ion.with( ctx)
                .load(url);


        if(deleteType==1) {

            // Rounds to two decimals with HALF_UP and sends the string form of the rounded double;
            // for example, 3.456 becomes "3.46".
            totalFileDeleteSize =String.valueOf(new BigDecimal(remainingSizeTotal).setScale(2, RoundingMode.HALF_UP).doubleValue());

            deleteSizeTotal =String.valueOf(new BigDecimal(deletedSizeTotal).setScale(2, RoundingMode.HALF_UP).doubleValue());
            // totalFileSize is still in "x.xx KB" form, so its last three characters are stripped
            // before parsing. If the deleted figure is larger, it is replaced by the remaining
            // figure and the total becomes their sum. For example, a total of "100.00 KB", deleted
            // 120.0 and remaining 150.0 give deleted "150.0" and total "250.0".
            if (totalFileSize != null) {
                if (Double.parseDouble(deleteSizeTotal) > Double.parseDouble(totalFileSize.substring(
                        0, totalFileSize.length() - 3))) {
                    deleteSizeTotal = totalFileDeleteSize;
                    totalFileSize = String.valueOf(Double.parseDouble(totalFileSize.substring(
                            0, totalFileSize.length() - 3)) + Double.parseDouble(deleteSizeTotal));
                }

            }
        }

        else if (deleteType == 2) {
            // Under a manual delete both figures come from manualDeleteSize with " KB" stripped.
            // An empty manualDeleteSize leaves them as they were.
            if(manualDeleteSize.length()!=0) {
                totalFileDeleteSize = manualDeleteSize.substring(0, manualDeleteSize.length() - 3);
                deleteSizeTotal = manualDeleteSize.substring(0, manualDeleteSize.length() - 3);
                Log.e("overallfilesize",String.valueOf(totalFileSize));
                if (totalFileSize != null && Double.parseDouble(deleteSizeTotal) > Double.parseDouble(totalFileSize.substring(
                        0, totalFileSize.length() - 3))) {
                    deleteSizeTotal = totalFileDeleteSize;
                    totalFileSize = String.valueOf(Double.parseDouble(totalFileSize.substring(
                            0, totalFileSize.length() - 3)) + Double.parseDouble(deleteSizeTotal));
                }
            }



        }
        // The one-month report adds users_id, the deleted type names and an empty extension, then
        // continues to the shared size fields below.
        if(apiType.equalsIgnoreCase("30")){
            ion.setMultipartParameter("users_id", userId)

                    .setMultipartParameter("name",oneMonthDeletedNames);
            ion.setMultipartParameter("extension","");

        }
        else if(apiType.equalsIgnoreCase("1"))
        {
            ion.setMultipartParameter("name",oneYearDeletedNames)
                    .setMultipartParameter("extension","")
                    .setMultipartParameter("delete_size",oneYearDeleteSizeText);
            ion.setMultipartParameter("status","1");
            return ion;
        }
        else if(apiType.equalsIgnoreCase("5"))
        {
            ion.setMultipartParameter("name",fiveYearDeletedNames)
                    .setMultipartParameter("extension","")
                    .setMultipartParameter("delete_size",fiveYearDeleteSizeText);
            ion.setMultipartParameter("status","1");
            return ion;
        }
        else{
            // Any other apiType is sent as a delete action carrying the date read in onCreate,
            // plus the shared size fields.
            ion.setMultipartParameter("users_id", userId)
                    .setMultipartParameter("action", "delete")
                    .setMultipartParameter("date", deleteDate);
        }

        // Shared fields for the one-month and fallback reports. Each size string is sent as
        // currently stored, including null ones that no delete method has set.
        ion.setMultipartParameter("image_size", oneMonthImageSize )
                .setMultipartParameter("audio_size", oneMonthAudioSize)
                .setMultipartParameter("video_size", oneMonthVideoSize)
                .setMultipartParameter("doc_size", oneMonthDocSize)
                .setMultipartParameter("type", String.valueOf(deleteType))
                .setMultipartParameter("total_filesize", totalFileSize)
                .setMultipartParameter("delete_size", deleteSizeTotal);
        ion.setMultipartParameter("status","1");
        return ion;
    }



    @Override
    public void onCompletion(MediaPlayer mp) {

    }
}
