/*
 * Runs as a broadcast receiver that, each time it fires, sweeps the files saved in the app's
 * one-month lists, deletes those at least 30 days old, stores size figures in preferences and
 * posts a log request. onReceive keeps the context and calls deleteOneMonthData. That method
 * reloads sixteen saved lists (four periods by four media types) from preferences as JSON and
 * measures their total size. It then splits each one-month list by age, deletes the expired files
 * from disk and the MediaStore, and writes the kept entries back. The sizes it computes stay in
 * instance fields, so getAPIB, the callback that builds the Ion request sendMonthDelete starts,
 * can round them and attach them as multipart parameters. SuccessCallBack then raises a
 * notification when the reported deleted size is not zero.
 */
package com.pelsalin.app.fileexplorerproject.deletedata;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.pelsalin.app.fileexplorerproject.ImagesBean;
import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.utils.Helper;
import com.pelsalin.app.fileexplorerproject.utils.NetworkCall;
import com.pelsalin.app.fileexplorerproject.utils.PrefrenceHelper;
import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAlarm extends BroadcastReceiver implements NetworkCall.MyNetworkCallBack {
    /**
     * Rounded deleted size as text, as getAPIB sets it, and the value SuccessCallBack tests; it is
     * separate from the numeric deletedSizeTotal below.
     */
    private String deleteSizeTotal;
    /**
     * Read when the receiver is constructed, not when it fires. The three fields below slice it at
     * fixed positions (year 0–4, month 5–7, day 8–10), so a value shorter than ten characters,
     * including the empty default, makes substring throw StringIndexOutOfBoundsException during
     * construction.
     */
    String currentDate = PrefrenceHelper.getInstance().getStringValue("current_date", "");
    String currentDay = currentDate.substring(8, 10);
    String currentMonth = currentDate.substring(5, 7);
    String currentYear = currentDate.substring(0, 4);
    public static Long date;
    /**
     * Static, so the value the sweep sets (1) is shared with every instance; getAPIB chooses how
     * to settle its size strings from it.
     */
    public static int deleteType;
    String totalFileSize;
    /**
     * Starts as yes, so a newly made receiver runs the one-month sweep. The sweep sets it to no at
     * the end, so a second deleteOneMonthData call on the same instance skips deletion but still
     * sends the log request.
     */
    String oneMonthDeleteFlag = "yes";
    String fiveYearDeleteFlag = "yes";
    String foreverDeleteFlag = "yes";
    private Context contextt;
    public int counter = 0;
    /**
     * Sizes of each one-month list as loaded, in getFileSizeInKb form; totalFileDeleteSize
     * receives the rounded remaining sum in getAPIB.
     */
    private String restimage_size, restaudio_size, restvideo_size, restdoc_size, totalFileDeleteSize;
    /**
     * pendingSizeString feeds the deleteType 2 path in getAPIB, and deleteDateString fills the
     * date parameter of the default request; both start empty.
     */
    String emptyDateString = "", deleteDateString = "", unusedString = "", pendingSizeString = "";
    String deletedTypesLabel, deleteSizeType1,deleteSizeType5;
    /**
     * The sixteen lists are loaded from preference keys named by period and media type; only the
     * four one-month lists are filtered and written back.
     */
    ArrayList<ImagesBean> oneMonthImageList = new ArrayList<>();
    ArrayList<ImagesBean> fiveYearImageList = new ArrayList<>();

    ArrayList<ImagesBean> oneYearImageList = new ArrayList<>();
    ArrayList<ImagesBean> foreverImageList = new ArrayList<>();
    ArrayList<ImagesBean> pendingImageList = new ArrayList<>();
    ArrayList<ImagesBean> pendingAudioList = new ArrayList<>();
    ArrayList<ImagesBean> pendingVideoList = new ArrayList<>();
    ArrayList<ImagesBean> pendingDocList = new ArrayList<>();
    ArrayList<ImagesBean> oneMonthDocList = new ArrayList<>();
    ArrayList<ImagesBean> fiveYearDocList = new ArrayList<>();
    ArrayList<ImagesBean> oneYearDocList = new ArrayList<>();
    ArrayList<ImagesBean> foreverDocList = new ArrayList<>();
    public ArrayList<ImagesBean> oneMonthAudioSaveArr = new ArrayList<>();
    public ArrayList<ImagesBean> fiveYearAudioSaveArr = new ArrayList<>();
    public ArrayList<ImagesBean> oneYearAudioSaveArr = new ArrayList<>();
    public ArrayList<ImagesBean> foreverAudioSaveArr = new ArrayList<>();
    public ArrayList<ImagesBean> oneMonthVideoSaveArr = new ArrayList<>();
    public ArrayList<ImagesBean> fiveYearVideoSaveArr = new ArrayList<>();
    public ArrayList<ImagesBean> oneYearVideoSaveArr = new ArrayList<>();
    public ArrayList<ImagesBean> foreverVideoSaveArr = new ArrayList<>();

    ArrayList<ImagesBean> expiredImageList = new ArrayList<>();
    ArrayList<ImagesBean> expiredDocList = new ArrayList<>();
    ArrayList<ImagesBean> expiredAudioList = new ArrayList<>();
    ArrayList<ImagesBean> expiredVideoList = new ArrayList<>();
    ArrayList<ImagesBean> expiredTempList = new ArrayList<>();


    /**
     * Per-type deleted sizes in getFileSizeInKb form, such as "2.00 KB". A type whose one-month
     * list is empty keeps "0.0", and all four go to preferences and to the request as they stand.
     */
    String imageSizeText="0.0";
    String audioSizeText="0.0";
    String docSizeText="0.0";
    String videoSizeText="0.0";
    /**
     * Running sums in KB: deletedSizeTotal covers expired files, and remainingSizeTotal covers the
     * one-month lists as loaded. The image step assigns rather than adds, so each sum starts there
     * when the image list has entries.
     */
    Double deletedSizeTotal =0.0;
    Double remainingSizeTotal=0.0;

    @Override
    @SuppressLint("LongLogTag")
    public void onReceive(Context contextt, Intent intent) {
        // Kept in a field because displayNotification and getAPIB take no context parameter.
        this.contextt = contextt;
        Log.d("MyAlarmRobin", "Alarm just fired");
        deleteOneMonthData(contextt);
    }

  @SuppressLint("LongLogTag")
  private void getAllSaveData(ArrayList<ImagesBean> list, String prefKey) {
        String getValue = PrefrenceHelper.getInstance().getJsonString(prefKey);
        if (getValue != null) {
            try {
                JSONArray array = new JSONArray(getValue);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject mainJson = array.optJSONObject(i);
                        ImagesBean bean = new Gson().fromJson(mainJson.toString(), ImagesBean.class);
                        list.add(bean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sums File.length() in bytes over each bean's path. It measures what is on disk at call time,
     * so a missing file adds 0, and an empty list returns 0.
     */
    private long getUsedMemory(ArrayList<ImagesBean> list) {
        long usedMemory = 0;
        for (int i = 0; i < list.size(); i++) {
            File imgFile = new File(list.get(i).getImagePath());
            usedMemory = usedMemory + imgFile.length();
            Log.e("Fabric", "getUsedMemory: " + usedMemory);
        }

        return usedMemory;
    }


    /**
     * Posts a notification with the given title and text. A channel is created first on Android
     * 8.0 (API 26) and later, where the builder's channel id must exist.
     */
    private void displayNotification(String title, String task) {

        NotificationManager notificationManager = (NotificationManager) contextt.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("simplifiedcoding", "simplifiedcoding", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(contextt, "simplifiedcoding")
                .setContentTitle(title)
                .setContentText(task)
                .setSmallIcon(R.mipmap.ic_launcher);

        // The fixed id 1 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(1, mBuilder.build());

    }

    /*Deleting One month data*/
    @SuppressLint("LongLogTag")
    public void deleteOneMonthData(Context context) {
        Log.d("Method","Methodinner");
        // Each list is cleared before reloading so that repeated calls on one instance do not
        // double its entries; when getListValue returns null, the list keeps its previous
        // contents.
        if (PrefrenceHelper.getInstance().getListValue("onemonthimage") != null) {
            oneMonthImageList.clear();
            getAllSaveData(oneMonthImageList,"onemonthimage");
        }
        if (PrefrenceHelper.getInstance().getListValue("fiveyearimage") != null) {
            fiveYearImageList.clear();
            getAllSaveData(fiveYearImageList,"fiveyearimage");
        }
        if (PrefrenceHelper.getInstance().getListValue("oneyearimage") != null) {
            oneYearImageList.clear();
            getAllSaveData(oneYearImageList,"oneyearimage");
        }
        if (PrefrenceHelper.getInstance().getListValue("foreverimage") != null) {
            foreverImageList.clear();
            getAllSaveData(foreverImageList,"foreverimage");
        }
        if (PrefrenceHelper.getInstance().getListValue("onemonthdoc") != null) {
            oneMonthDocList.clear();
            getAllSaveData(oneMonthDocList,"onemonthdoc");
        }
        if (PrefrenceHelper.getInstance().getListValue("oneyeardoc") != null) {
            oneYearDocList.clear();
            getAllSaveData(oneYearDocList,"oneyeardoc");
        }
        if (PrefrenceHelper.getInstance().getListValue("fiveyeardoc") != null) {
            fiveYearDocList.clear();
            getAllSaveData(fiveYearDocList,"fiveyeardoc");
        }
        if (PrefrenceHelper.getInstance().getListValue("foreverdoc") != null) {
            foreverDocList.clear();
            getAllSaveData(foreverDocList,"foreverdoc");
        }
        if (PrefrenceHelper.getInstance().getListValue("onemonthaudio") != null) {
            oneMonthAudioSaveArr.clear();
            getAllSaveData(oneMonthAudioSaveArr,"onemonthaudio");
        }
        if (PrefrenceHelper.getInstance().getListValue("oneyearaudio") != null) {
            oneYearAudioSaveArr.clear();
            getAllSaveData(oneYearAudioSaveArr,"oneyearaudio");
        }
        if (PrefrenceHelper.getInstance().getListValue("fiveyearaudio") != null) {
            fiveYearAudioSaveArr.clear();
            getAllSaveData(fiveYearAudioSaveArr,"fiveyearaudio");
        }
        if (PrefrenceHelper.getInstance().getListValue("foreveraudio") != null) {
            foreverAudioSaveArr.clear();
            getAllSaveData(foreverAudioSaveArr,"foreveraudio");
        }
        if (PrefrenceHelper.getInstance().getListValue("onemonthvideo") != null) {
            oneMonthVideoSaveArr.clear();
            getAllSaveData(oneMonthVideoSaveArr,"onemonthvideo");
        }
        if (PrefrenceHelper.getInstance().getListValue("oneyearvideo") != null) {
            oneYearVideoSaveArr.clear();
            getAllSaveData(oneYearVideoSaveArr,"oneyearvideo");
        }
        if (PrefrenceHelper.getInstance().getListValue("fiveyearvideo") != null) {
            fiveYearVideoSaveArr.clear();
            getAllSaveData(fiveYearVideoSaveArr,"fiveyearvideo");
        }
        if (PrefrenceHelper.getInstance().getListValue("forevervideo") != null) {
            foreverVideoSaveArr.clear();
            getAllSaveData(foreverVideoSaveArr,"forevervideo");
        }
        // Every saved shelf's files, measured before the sweep deletes any, as home's scan does
        totalFileSize = getFileSizeInKb(getUsedMemory(oneMonthImageList) + getUsedMemory(oneYearImageList)
                + getUsedMemory(fiveYearImageList) + getUsedMemory(foreverImageList) + getUsedMemory(oneMonthDocList)
                + getUsedMemory(oneYearDocList) + getUsedMemory(fiveYearDocList) + getUsedMemory(foreverDocList)
                + getUsedMemory(oneMonthAudioSaveArr) + getUsedMemory(oneYearAudioSaveArr) + getUsedMemory(fiveYearAudioSaveArr)
                + getUsedMemory(foreverAudioSaveArr) + getUsedMemory(oneMonthVideoSaveArr) + getUsedMemory(oneYearVideoSaveArr)
                + getUsedMemory(fiveYearVideoSaveArr) + getUsedMemory(foreverVideoSaveArr));
        // Gets one label per media type that had expired files, each followed by ", ", which is
        // trimmed after all four types.
        StringBuilder typesStringBuilder = new StringBuilder();

        StringBuilder dateStringBuilder = new StringBuilder();
        Log.d("Month", currentMonth);
        if (currentMonth.equalsIgnoreCase("04") || currentMonth.equalsIgnoreCase("06") || currentMonth.equalsIgnoreCase("09") || currentMonth.equalsIgnoreCase("11")) {
        } else if (currentMonth.equalsIgnoreCase("02")) {
            if (Integer.parseInt(currentYear) % 400 == 0) {
            } else if (Integer.parseInt(currentYear) % 4 == 0) {
            } else {
            }
        } else {
        }

        // An entry whose day count reaches this value is expired; the month-length branches above
        // leave it unchanged.
        int expireDay = 30;
        Log.d("Day", currentDay);

        Log.d("Match", "happyly entered");
        ArrayList<String> averageDatesList = new ArrayList<>();
        // This check can only set the flag to yes, its starting value, so what decides whether the
        // sweep runs is whether an earlier call on this instance set it to no.
        if (PrefrenceHelper.getInstance().getStringValue("onemonthdataDelete", "") != "" &&
                PrefrenceHelper.getInstance().getStringValue("onemonthdataDelete", "") != null) {
            Log.d("Match", "happyly entered2");
            oneMonthDeleteFlag = "yes";
        }
        ArrayList<ImagesBean> expiredImages = new ArrayList<>();
        ArrayList<ImagesBean> expiredDocs = new ArrayList<>();
        ArrayList<ImagesBean> expiredAudio = new ArrayList<>();
        ArrayList<ImagesBean> expiredVideo = new ArrayList<>();
        if (oneMonthDeleteFlag.equalsIgnoreCase("yes")) {
            if (oneMonthImageList.size() != 0) {
                ArrayList<ImagesBean> tempList = new ArrayList<>();
                for (int i = 0; i < oneMonthImageList.size(); i++) {
                    String dateString = oneMonthImageList.get(i).getDate();
                    int days = Helper.subtractDays(currentDate, dateString);
                    Log.e("Fabric", "deleteOneMonth: "+Helper.subtractDays(dateString, currentDate) );
                        // A day count of 30 or more sends the entry to expiredImages; anything
                        // smaller, negative included, keeps it in tempList. For example, 45
                        // expires and 29 stays.
                        if (days >= expireDay) {
                            expiredImages.add(oneMonthImageList.get(i));
                        } else {
                            tempList.add(oneMonthImageList.get(i));
                        }
                       // Both sizes are recomputed on every pass, so only the last pass counts. By
                       // then imageSizeText covers all expired images, and restimage_size covers
                       // every entry of oneMonthImageList, expired ones included, because the list
                       // is replaced only after the loop and no file has been deleted yet.
                       imageSizeText = getFileSizeInKb(getUsedMemory(expiredImages));
                       restimage_size = getFileSizeInKb(getUsedMemory(oneMonthImageList));


                    // Removing the last three characters strips " KB", so "2.00 KB" becomes 2.0.
                    // The value is assigned, not added, which starts the remaining sum with the
                    // image list.
                    remainingSizeTotal = Double.parseDouble(restimage_size.substring(0, restimage_size.length() - 3));
                }

                if (expiredImages.size() != 0) {
                    typesStringBuilder.append("image, ");
                    // Assigned for the same reason; when no image expired, deletedSizeTotal keeps
                    // its earlier value, 0.0 on a new instance.
                    deletedSizeTotal = Double.parseDouble(imageSizeText.substring(0, imageSizeText.length() - 3));
                    for (int i = 0; i < expiredImages.size(); i++) {
                        final File imgFile = new File(expiredImages.get(i).getImagePath());
                        // A path with no file behind it is skipped; an existing one is deleted and
                        // then removed from the MediaStore so media queries stop listing it.
                        if (imgFile.exists()) {
                            imgFile.delete();
                            Helper.deleteFileFromMediaStore(context.getContentResolver(), imgFile);
                        }
                    }
                }

                // The list becomes the kept entries and is saved under its own key, so expired
                // entries leave the stored list whether or not their file was present.
                oneMonthImageList.clear();
                oneMonthImageList.addAll(tempList);
                PrefrenceHelper.getInstance().setValue("onemonthimage", oneMonthImageList);
            }
            if (oneMonthDocList.size() != 0) {
                ArrayList<ImagesBean> tempList = new ArrayList<>();
                for (int i = 0; i < oneMonthDocList.size(); i++) {
                    String dateString = oneMonthDocList.get(i).getDate();
                    int days = Helper.subtractDays(currentDate, dateString);
                    Log.e("Fabric", "deleteOneMonth: "+Helper.subtractDays(currentDate, dateString) );
                    if (days >= expireDay ) {
                        expiredDocs.add(oneMonthDocList.get(i));
                    } else {
                        tempList.add(oneMonthDocList.get(i));
                    }
                }
                // Unlike the image step, these sizes are measured once after the loop and before
                // any document is deleted, so restdoc_size includes the expired documents.
                docSizeText = getFileSizeInKb(getUsedMemory(expiredDocs));
                 restdoc_size = getFileSizeInKb(getUsedMemory(oneMonthDocList));
                // Adds to the remaining sum the image step started, or to its earlier value when
                // the image list was empty.
                remainingSizeTotal = remainingSizeTotal + Double.parseDouble(restdoc_size.substring(0, restdoc_size.length()-3));

                if (expiredDocs.size() != 0) {
                    Log.d("docsize", String.valueOf(docSizeText.length()));

                    typesStringBuilder.append("Document, ");
                    // Adds this type's expired size to the deleted sum, using the same " KB"
                    // stripping.
                    deletedSizeTotal = deletedSizeTotal + Double.parseDouble(docSizeText.substring(0, docSizeText.length()-3));
                    for (int i = 0; i < expiredDocs.size(); i++) {
                        final File imgFile = new File(expiredDocs.get(i).getImagePath());
                        if (imgFile.exists()) {
                            imgFile.delete();
                            Helper.deleteFileFromMediaStore(context.getContentResolver(), imgFile);
                        }
                    }
                }

                oneMonthDocList.clear();
                oneMonthDocList.addAll(tempList);
                PrefrenceHelper.getInstance().setValue("onemonthdoc", oneMonthDocList);
            }
            // The audio and video steps follow the document step: split by age, measure, add to
            // both sums, delete expired files, then save the kept entries.
            if (oneMonthAudioSaveArr.size() != 0) {
                ArrayList<ImagesBean> tempList = new ArrayList<>();
                for (int i = 0; i < oneMonthAudioSaveArr.size(); i++) {
                    String dateString = oneMonthAudioSaveArr.get(i).getDate();
                    int days = Helper.subtractDays(currentDate, dateString);
                    Log.e("Fabric", "deleteOneMonth: "+Helper.subtractDays(currentDate, dateString) );
                    if (days >= expireDay) {
                        expiredAudio.add(oneMonthAudioSaveArr.get(i));
                    } else {
                        tempList.add(oneMonthAudioSaveArr.get(i));
                    }
                }
                audioSizeText = getFileSizeInKb(getUsedMemory(expiredAudio));
                restaudio_size = getFileSizeInKb(getUsedMemory(oneMonthAudioSaveArr));
                remainingSizeTotal = remainingSizeTotal + Double.parseDouble(restaudio_size.substring(0, restaudio_size.length()-3));

                if (expiredAudio.size() != 0) {
                    typesStringBuilder.append("Audio, ");
                    deletedSizeTotal = deletedSizeTotal + Double.parseDouble(audioSizeText.substring(0, audioSizeText.length()-3));
                    for (int i = 0; i < expiredAudio.size(); i++) {
                        final File imgFile = new File(expiredAudio.get(i).getImagePath());
                        if (imgFile.exists()) {
                            imgFile.delete();
                            Helper.deleteFileFromMediaStore(context.getContentResolver(), imgFile);
                        }
                    }
                }

                oneMonthAudioSaveArr.clear();
                oneMonthAudioSaveArr.addAll(tempList);
                PrefrenceHelper.getInstance().setValue("onemonthaudio", oneMonthAudioSaveArr);
            }
            if (oneMonthVideoSaveArr.size() != 0) {
                ArrayList<ImagesBean> tempList = new ArrayList<>();
                for (int i = 0; i < oneMonthVideoSaveArr.size(); i++) {
                    String dateString = oneMonthVideoSaveArr.get(i).getDate();
                    int days = Helper.subtractDays(currentDate, dateString);
                    Log.e("Fabric", "deleteOneMonth: "+Helper.subtractDays(currentDate, dateString) );
                    if (days >= expireDay) {
                        expiredVideo.add(oneMonthVideoSaveArr.get(i));
                    } else {
                        tempList.add(oneMonthVideoSaveArr.get(i));
                    }
                }
                videoSizeText = getFileSizeInKb(getUsedMemory(expiredVideo));
                restvideo_size = getFileSizeInKb(getUsedMemory(oneMonthVideoSaveArr));
                remainingSizeTotal = remainingSizeTotal + Double.parseDouble(restvideo_size.substring(0, restvideo_size.length()-3));

                if (expiredVideo.size() != 0) {
                    typesStringBuilder.append("Video, ");
                    deletedSizeTotal = deletedSizeTotal + Double.parseDouble(videoSizeText.substring(0, videoSizeText.length()-3));
                    for (int i = 0; i < expiredVideo.size(); i++) {
                        final File imgFile = new File(expiredVideo.get(i).getImagePath());
                        if (imgFile.exists()) {
                            imgFile.delete();
                            Helper.deleteFileFromMediaStore(context.getContentResolver(), imgFile);
                        }
                    }
                }
                oneMonthVideoSaveArr.clear();
                oneMonthVideoSaveArr.addAll(tempList);
                PrefrenceHelper.getInstance().setValue("onemonthvideo", oneMonthVideoSaveArr);
            }
            // Drop the trailing ", " from the list of deleted types
            if (typesStringBuilder.length()!=0){
                // For example, "image, Audio, " becomes "image, Audio"; when no type expired, the
                // label keeps its previous value, null on a new instance.
                deletedTypesLabel = typesStringBuilder.toString();
                deletedTypesLabel = deletedTypesLabel.substring(0,deletedTypesLabel.length()-2);
            }

            // Marks the sweep as done both in the field and under onemonthdataDelete in
            // preferences.
            oneMonthDeleteFlag = "no";
            PrefrenceHelper.getInstance().setValue("onemonthdataDelete", oneMonthDeleteFlag);
            // Type 1 sends getAPIB down the rounding path for this sweep's totals and is also sent
            // as the type parameter.
            deleteType = 1;
            PrefrenceHelper.getInstance().setValue("name",deletedTypesLabel);
            PrefrenceHelper.getInstance().setValue("image_size",imageSizeText);
            PrefrenceHelper.getInstance().setValue("audio_size",audioSizeText);
            PrefrenceHelper.getInstance().setValue("video_size",videoSizeText);
            PrefrenceHelper.getInstance().setValue("doc_size",docSizeText);
            PrefrenceHelper.getInstance().setValue("type",String.valueOf(deleteType));
            PrefrenceHelper.getInstance().setValue("total_filesize",totalFileSize);

            PrefrenceHelper.getInstance().setValue("delete_size", deleteSizeTotal);
        }

        // Called whether or not the sweep ran, so each call posts a log request.
        sendMonthDelete(context);
    }

    /**
     * Passes this receiver to NetworkCall as its callback, with type "30", which getAPIB maps to
     * the full delete-log parameter set.
     */
    private void sendMonthDelete(Context contextt) {
        NetworkCall network = new NetworkCall(this, contextt);
        network.NetworkAPICall("http://203.0.113.10/file_explorer/index.php/api_panel/logs/insert_logs", true, "30");
    }

    @Override
    public Builders.Any.B getAPIB(String url, String type) {

        String user_id = PrefrenceHelper.getInstance().getStringValue("user_id", "");
        Builders.Any.B any = Ion.with(contextt)
                .load(url);

        if (deleteType == 1) {
            // Both sums are rounded to two places with HALF_UP and turned back into text through
            // double, so trailing zeros drop: 3.456 gives "3.46", 2.0 gives "2.0", and a zero sum
            // gives "0.0", the value SuccessCallBack tests for.
            totalFileDeleteSize = String.valueOf(new BigDecimal(remainingSizeTotal).setScale(2, RoundingMode.HALF_UP).doubleValue());
            deleteSizeTotal = String.valueOf(new BigDecimal(deletedSizeTotal).setScale(2, RoundingMode.HALF_UP).doubleValue());
            // totalFileSize is null only when deleteOneMonthData has not run on this instance.
            if (totalFileSize!=null){
                // When the deleted sum exceeds the stored total, the remaining sum replaces the
                // deleted figure and the total grows by it. For example, a total of "10.00 KB",
                // deleted 12.5 and remaining 4.0 give delete_size "4.0" and total_filesize "14.0",
                // now without the KB suffix.
                if ((Double.parseDouble(deleteSizeTotal))>Double.parseDouble(totalFileSize.substring(0,totalFileSize.length()-3))){
                    deleteSizeTotal=totalFileDeleteSize;
                    totalFileSize = String.valueOf(Double.parseDouble(totalFileSize.substring(0,totalFileSize.length()-3))+Double.parseDouble(deleteSizeTotal));
                  }
            }
        } else if (deleteType == 2) {
            // Runs only for a non-empty pendingSizeString in getFileSizeInKb form. Both size
            // fields get its number with " KB" removed, so the cap below leaves deleteSizeTotal as
            // it is and only raises totalFileSize. Here totalFileSize is parsed without a null
            // check, so deleteOneMonthData must have set it first.
            if(pendingSizeString.length()!=0){
               totalFileDeleteSize = pendingSizeString.substring(0,pendingSizeString.length()-3);
               deleteSizeTotal = pendingSizeString.substring(0,pendingSizeString.length()-3);
               Log.e("overallfilesize", totalFileSize);
                if ((Double.parseDouble(deleteSizeTotal))>Double.parseDouble(totalFileSize.substring(0,totalFileSize.length()-3))){
                    deleteSizeTotal = totalFileDeleteSize;
                    totalFileSize = String.valueOf(Double.parseDouble(totalFileSize.substring(0,totalFileSize.length()-3))+Double.parseDouble(deleteSizeTotal));

                }
            }
        }

        // Type "30", the one sendMonthDelete uses, sends the user id, the label of deleted types,
        // the four per-type sizes, the delete type and both totals.
        if (type.equalsIgnoreCase("30")) {
            any.setMultipartParameter("users_id", user_id)
                    .setMultipartParameter("name", deletedTypesLabel).setMultipartParameter("extension", "")
                    .setMultipartParameter("image_size",imageSizeText)
                    .setMultipartParameter("audio_size",audioSizeText)
                    .setMultipartParameter("video_size",videoSizeText)
                    .setMultipartParameter("doc_size",docSizeText)
                    .setMultipartParameter("type", String.valueOf(deleteType))
                    .setMultipartParameter("total_filesize",totalFileSize)
                    .setMultipartParameter("delete_size", deleteSizeTotal)
                    .setMultipartParameter("status", "1");
        } else if (type.equalsIgnoreCase("1")) {
            // Types "1" and "5" send only empty names, a status, and the matching deleteSizeType
            // value as it stands.
            any.setMultipartParameter("name", "")
                    .setMultipartParameter("name", "")
                    .setMultipartParameter("delete_size", deleteSizeType1)
                    .setMultipartParameter("status", "1");
        } else if (type.equalsIgnoreCase("5")) {
            any.setMultipartParameter("name", "")
                    .setMultipartParameter("name", "")
                    .setMultipartParameter("delete_size", deleteSizeType5)
                    .setMultipartParameter("status", "1");
        } else {
            // Any other type sends a delete action with deleteDateString in place of the types
            // label; the size parameters match those for "30".
            any.setMultipartParameter("users_id", user_id)
                    .setMultipartParameter("action", "delete").setMultipartParameter("date", deleteDateString)
                    .setMultipartParameter("image_size",imageSizeText)
                    .setMultipartParameter("audio_size",audioSizeText)
                    .setMultipartParameter("video_size",videoSizeText)
                    .setMultipartParameter("doc_size",docSizeText)
                    .setMultipartParameter("type", String.valueOf(deleteType))
                    .setMultipartParameter("total_filesize",totalFileSize)
                    .setMultipartParameter("delete_size", deleteSizeTotal)
                    .setMultipartParameter("status", "1");
        }
        return any;
    }
    @Override
    public void ErrorCallBack(String msg, String url) {

    }

    @Override
    public void SuccessCallBack(JSONObject response, String url) {
        // Compares against the text getAPIB produced; on the deleteType 1 path, "0.0" means
        // nothing was deleted, so only a non-zero deletion raises the notification.
        if (!deleteSizeTotal.equalsIgnoreCase("0.0")) {
            displayNotification("Data deleted Sucesssfully","Your expired files are deleted.");
        }
    }
    /**
     * Converts a byte count to kilobytes with exactly two decimals and a " KB" suffix: 1536 bytes
     * gives "1.50 KB", 1000 gives "0.98 KB" and 0 gives "0.00 KB". Callers remove the last three
     * characters to read the number back.
     */
    public String getFileSizeInKb(long length) {
        double size = length / 1024.0; // Get size and convert bytes into Kb.
        // A point for decimals in every locale, since the number is parsed back
        DecimalFormat twoDecimalForm = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return twoDecimalForm.format(size).concat(" KB");
    }


}
