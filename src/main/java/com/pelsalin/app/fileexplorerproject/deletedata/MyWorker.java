/*
 * Runs as a WorkManager job whose doWork only posts a fixed notification, while the same class
 * also holds a one-month file cleanup and an alarm scheduler that other code calls directly.
 * deleteOneMonthData reloads sixteen saved file lists from preferences. On the 5th or 15th of the
 * stored current date it deletes one-month entries at least 30 days old, writes the kept entries
 * back, stores a summary of sizes and type names, and sends a log request. getAPIB builds that
 * request from the size fields the cleanup has just filled and from the static deleteType, so the
 * cleanup has to run first on the same instance. startNotificationservice replaces a daily 14:30
 * broadcast alarm for NotificationPublisher.
 */
package com.pelsalin.app.fileexplorerproject.deletedata;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.pelsalin.app.fileexplorerproject.ImagesBean;
import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.utils.Helper;
import com.pelsalin.app.fileexplorerproject.utils.NetworkCall;
import com.pelsalin.app.fileexplorerproject.utils.NotificationPublisher;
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
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * sendMonthDelete hands this instance to NetworkCall, which is why the three interface methods
 * below live in the worker itself.
 */
public class MyWorker extends Worker implements NetworkCall.MyNetworkCallBack {
    /**
     * Read once, when the worker is built. The substrings below need a value at least ten
     * characters long, so a shorter stored value makes construction throw
     * StringIndexOutOfBoundsException.
     */
    String currentDate = PrefrenceHelper.getInstance().getStringValue("current_date", "");
    /**
     * For a yyyy-MM-dd value, characters 8–9 are the day, 5–6 the month and 0–3 the year.
     * currentDay is later compared as a two-digit string such as "05".
     */
    String currentDay = currentDate.substring(8, 10);
    String currentMonth = currentDate.substring(5, 7);
    String currentYear = currentDate.substring(0, 4);
    /**
     * Every new instance starts at "yes", which lets the one-month cleanup block run. The cleanup
     * sets it to "no" and persists it when it finishes.
     */
    String oneMonthDeleteFlag = "yes";
    String oneYearDeleteFlag = "yes";
    String fiveYearDeleteFlag = "yes";
    String pendingText = "";
    /**
     * Sent as the "date" part only by the fallback branch of getAPIB.
     */
    String deleteDate = "";
    String dayKey = "";
    /**
     * Read only by the deleteType 2 branch of getAPIB, which does nothing while this stays empty.
     */
    String sizeText = "";
    /**
     * Null until assigned. The image, audio and doc texts are set only when the matching one-month
     * list is non-empty, and any that stay null are passed on as null to preferences and to the
     * request.
     */
    String imageSizeText, audioSizeText, deletedTypeNames, docSizeText, overallFileSizeText, deleteSizeOne, deleteSizeFive;
    /**
     * The rest*_size texts measure the whole one-month list before its expired entries are removed
     * from it.
     */
    private String totalFileDeleteSize, deleteSizeTotal, restaudio_size, restdoc_size, restimage_size, restvideo_size;
    /**
     * Sixteen lists, one per media kind and retention period, each mirroring a JSON array stored
     * in preferences under a matching key. Only the four one-month lists are filtered and
     * rewritten.
     */
    ArrayList<ImagesBean> oneMonthImageList = new ArrayList<>();
    ArrayList<ImagesBean> fiveYearImageList = new ArrayList<>();
    ArrayList<ImagesBean> oneYearImageList = new ArrayList<>();
    ArrayList<ImagesBean> foreverImageList = new ArrayList<>();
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
    /**
     * Unlike the other size texts it starts as "0.0", with no " KB" suffix, so an empty video list
     * leaves this plain number in place.
     */
    String videoSizeText = "0.0";
    /**
     * Static, so its value is shared by every instance and decides which branch getAPIB takes when
     * it computes sizes.
     */
    public static int deleteType;
    public static Long date;

    /**
     * Running totals in KB, parsed from the size texts. The image step assigns both totals,
     * replacing any earlier value, and the document, audio and video steps add to them.
     */
    Double totalDeletedSize = 0.0;
    Double totalFileSize = 0.0;
    public int counter = 0;
    /**
     * Application context from the constructor, used by displayNotification2, getAPIB and
     * startNotificationservice outside the job's own call.
     */
    private Context contextt;

    public MyWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        contextt = appContext;
    }

    @NonNull
    @Override
    public Result doWork() {
        // Method to trigger an instant notification

        displayNotification2("Alarm fire", "Alarm fire at 5 pm");

        // Success is reported whatever the notification call did. Neither the cleanup nor the
        // alarm method is reached from doWork.
        return Result.success();
    }

    /**
     * Builds the same notification as displayNotification2, but takes its context from
     * getApplicationContext() instead of the stored field.
     */
    private void displayNotification(String title, String task) {
        NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O. Creating a channel again with the same id leaves the
        // existing channel in place, so repeat runs do no harm here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("simplifiedcoding", "simplifiedcoding", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder notification = new NotificationCompat.Builder(getApplicationContext(), "simplifiedcoding")
                .setContentTitle(title)
                .setContentText(task)
                .setSmallIcon(R.mipmap.ic_launcher);

        // The fixed id 1 makes each new notification replace the previous one instead of stacking.
        manager.notify(1, notification.build());
    }

    /**
     * Used by doWork. It relies on contextt, which the constructor has already set.
     */
    private void displayNotification2(String title, String task) {
        NotificationManager manager = (NotificationManager) contextt.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("simplifiedcoding", "simplifiedcoding", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder notification = new NotificationCompat.Builder(contextt, "simplifiedcoding")
                .setContentTitle(title)
                .setContentText(task)
                .setSmallIcon(R.mipmap.ic_launcher);

        // Both builders post with id 1 on the same channel, so the two methods also overwrite each
        // other's notification.
        manager.notify(1, notification.build());
    }

    //load all data saved under the key in shared preference into the list
    private void getAllSaveData(ArrayList<ImagesBean> list, String key) {
        // Appends to list rather than replacing its contents, so callers clear the list first. A
        // null string leaves the list untouched.
        String json = PrefrenceHelper.getInstance().getJsonString(key);
        if (json != null) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        // Each array element is serialized back to text and mapped onto ImagesBean
                        // by Gson, so bean fields are matched by their JSON names.
                        list.add(new Gson().fromJson(jsonObject.toString(), ImagesBean.class));
                    }
                }

            } catch (JSONException e) {
                // A malformed array stops the loop but keeps any entries already added.
                e.printStackTrace();
            }
        }
    }

    //get used memory for selected list
    private long getUsedMemory(ArrayList<ImagesBean> list) {
        long size = 0;
        for (int i = 0; i < list.size(); i++) {
            // File.length() returns 0 for a path that no longer exists, so missing files add
            // nothing. The total is in bytes, which getFileSizeInKb later converts.
            size += new File(list.get(i).getImagePath()).length();
            Log.e("Fabric", "getUsedMemory: " + size);
        }
        return size;
    }

    /**
     * Called only at the end of deleteOneMonthData, after the summary fields are set, because the
     * request built for it reads those fields.
     */
    private void sendMonthDelete(Context context) {
        new NetworkCall(this, context).NetworkAPICall("http://203.0.113.10/file_explorer/index.php/api_panel/logs/insert_logs", true, "30");
    }

    /**
     * Always reloads every saved list. Only on the 5th or 15th does it go on to purge old
     * one-month entries and send the log, so on other days calling it just refreshes the in-memory
     * lists.
     */
    public void deleteOneMonthData(Context context) {

        //get all data from shared preference
        if (PrefrenceHelper.getInstance().getListValue("onemonthimage") != null) {
            // A list is cleared and refilled only when its key holds a stored value. Otherwise it
            // keeps whatever an earlier call on this instance loaded.
            oneMonthImageList.clear();
            getAllSaveData(oneMonthImageList, "onemonthimage");
        }

        // The five-year, one-year and forever lists of each kind are loaded here, but the code
        // below filters only the one-month lists.
        if (PrefrenceHelper.getInstance().getListValue("fiveyearimage") != null) {
            fiveYearImageList.clear();
            getAllSaveData(fiveYearImageList, "fiveyearimage");
        }

        if (PrefrenceHelper.getInstance().getListValue("oneyearimage") != null) {
            oneYearImageList.clear();
            getAllSaveData(oneYearImageList, "oneyearimage");
        }


        if (PrefrenceHelper.getInstance().getListValue("foreverimage") != null) {
            foreverImageList.clear();
            getAllSaveData(foreverImageList, "foreverimage");
        }
        if (PrefrenceHelper.getInstance().getListValue("onemonthdoc") != null) {
            oneMonthDocList.clear();
            getAllSaveData(oneMonthDocList, "onemonthdoc");

        }
        if (PrefrenceHelper.getInstance().getListValue("oneyeardoc") != null) {
            oneYearDocList.clear();
            getAllSaveData(oneYearDocList, "oneyeardoc");
        }
        if (PrefrenceHelper.getInstance().getListValue("fiveyeardoc") != null) {
            fiveYearDocList.clear();
            getAllSaveData(fiveYearDocList, "fiveyeardoc");
        }
        if (PrefrenceHelper.getInstance().getListValue("foreverdoc") != null) {
            foreverDocList.clear();
            getAllSaveData(foreverDocList, "foreverdoc");
        }
        if (PrefrenceHelper.getInstance().getListValue("onemonthaudio") != null) {
            oneMonthAudioSaveArr.clear();
            getAllSaveData(oneMonthAudioSaveArr, "onemonthaudio");

        }
        if (PrefrenceHelper.getInstance().getListValue("oneyearaudio") != null) {
            oneYearAudioSaveArr.clear();
            getAllSaveData(oneYearAudioSaveArr, "oneyearaudio");
        }
        if (PrefrenceHelper.getInstance().getListValue("fiveyearaudio") != null) {
            fiveYearAudioSaveArr.clear();
            getAllSaveData(fiveYearAudioSaveArr, "fiveyearaudio");
        }
        if (PrefrenceHelper.getInstance().getListValue("foreveraudio") != null) {
            foreverAudioSaveArr.clear();
            getAllSaveData(foreverAudioSaveArr, "foreveraudio");
        }
        if (PrefrenceHelper.getInstance().getListValue("onemonthvideo") != null) {
            oneMonthVideoSaveArr.clear();
            getAllSaveData(oneMonthVideoSaveArr, "onemonthvideo");

        }
        if (PrefrenceHelper.getInstance().getListValue("oneyearvideo") != null) {
            oneYearVideoSaveArr.clear();
            getAllSaveData(oneYearVideoSaveArr, "oneyearvideo");
        }
        if (PrefrenceHelper.getInstance().getListValue("fiveyearvideo") != null) {
            fiveYearVideoSaveArr.clear();
            getAllSaveData(fiveYearVideoSaveArr, "fiveyearvideo");
        }
        if (PrefrenceHelper.getInstance().getListValue("forevervideo") != null) {
            foreverVideoSaveArr.clear();
            getAllSaveData(foreverVideoSaveArr, "forevervideo");
        }

        //for delete data after one month
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder1=new StringBuilder();
        dayKey = currentDay;
        // An entry exactly 30 days old counts as expired, because the test below uses >=.
        int deleteDay = 30;
        // When the stored day is anything other than "05" or "15", the method ends here, after
        // reloading and without deleting or sending anything.
        if (currentDay.equalsIgnoreCase("05") || currentDay.equalsIgnoreCase("15")) {

        ArrayList<ImagesBean> imagesBeans = new ArrayList<>();
        if (PrefrenceHelper.getInstance().getStringValue("onemonthdataDelete", "") != "" && PrefrenceHelper.getInstance().getStringValue("onemonthdataDelete", "") != null) {
            oneMonthDeleteFlag = "yes";
        }
        // Expired entries for each kind are collected before any file is deleted, so their sizes
        // can be measured while the files still exist.
        ArrayList<ImagesBean> expiredImages = new ArrayList<>();
        ArrayList<ImagesBean> expiredDocs = new ArrayList<>();
        ArrayList<ImagesBean> expiredAudio = new ArrayList<>();
        ArrayList<ImagesBean> expiredVideo = new ArrayList<>();

        if (oneMonthDeleteFlag.equalsIgnoreCase("yes")) {

            if (oneMonthImageList.size() != 0) {
                ArrayList<ImagesBean> imageBeans = new ArrayList<>();
                for (int i = 0; i < oneMonthImageList.size(); i++) {
                    String file_date = oneMonthImageList.get(i).getDate();
                    // Age in days relative to the stored current date. For example, an entry 45
                    // days old goes to expiredImages, while one 10 days old is kept in imageBeans.
                    int numberOfDays = Helper.subtractDays(currentDate, file_date);
                    Log.e("Fabric", "deleteOneMonth: " + Helper.subtractDays(file_date, currentDate));
                    if (numberOfDays >= deleteDay) {
                        expiredImages.add(oneMonthImageList.get(i));
                    } else {
                        imageBeans.add(oneMonthImageList.get(i));
                    }
                    // Both values are recomputed on every pass, so after the loop they reflect the
                    // full expired list and the whole one-month list, including entries about to
                    // be removed.
                    imageSizeText = getFileSizeInKb(getUsedMemory(expiredImages));
                    restimage_size =getFileSizeInKb(getUsedMemory(oneMonthImageList));
                    // The size strings end in " KB", so dropping the last three characters
                    // leaves the number. For 2048 bytes, getFileSizeInKb gives "2.00 KB" and
                    // this parses 2.0.
                    totalFileSize = Double.parseDouble(restimage_size.substring(0, restimage_size.length() - 3));
                }

                if(expiredImages.size()!=0){
                    stringBuilder.append("image, ");
                    // imageSizeText is only set inside the loop above, which ran at least once
                    // because the list was non-empty.
                    totalDeletedSize = Double.parseDouble(imageSizeText.substring(0, imageSizeText.length() - 3));
                    // Paths that no longer exist are skipped. Only existing files are deleted and
                    // then also removed from the media index through the content resolver.
                    for (int k=0;k<expiredImages.size();k++) {
                        File expiredFile = new File(expiredImages.get(k).getImagePath());
                        if (expiredFile.exists()) {
                            expiredFile.delete();
                            Helper.deleteFileFromMediaStore(context.getContentResolver(), expiredFile);
                        }
                    }
                }

                // The stored list is rewritten with only the kept entries, so later runs no longer
                // see the expired ones.
                oneMonthImageList.clear();
                oneMonthImageList.addAll(imageBeans);
                PrefrenceHelper.getInstance().setValue("onemonthimage", oneMonthImageList);
            }

            if (oneMonthDocList.size() != 0) {
                ArrayList<ImagesBean> docBeans = new ArrayList<>();
                // Documents use the same split as images, but their sizes are measured once, after
                // the loop, instead of on each pass.
                for (int i = 0; i < oneMonthDocList.size(); i++) {
                    String file_date = oneMonthDocList.get(i).getDate();
                    int numberOfDays = Helper.subtractDays(currentDate, file_date);
                    Log.e("Fabric", "deleteOneMonth: " + Helper.subtractDays(currentDate, file_date));
                    if (numberOfDays >= deleteDay) {
                        expiredDocs.add(oneMonthDocList.get(i));
                    } else {
                        docBeans.add(oneMonthDocList.get(i));
                    }
                }


                docSizeText = getFileSizeInKb(getUsedMemory(expiredDocs));
                restdoc_size = getFileSizeInKb(getUsedMemory(oneMonthDocList));

                // Document, audio and video sizes add onto the image total, once per list.
                totalFileSize = totalFileSize + Double.parseDouble(restdoc_size.substring(0, restdoc_size.length() - 3));

                if(expiredDocs.size() != 0){
                    stringBuilder.append("Document, ");
                    totalDeletedSize = totalDeletedSize + Double.parseDouble(docSizeText.substring(0, docSizeText.length() - 3));
                    for (int k=0;k<expiredDocs.size();k++) {
                        File expiredFile = new File(expiredDocs.get(k).getImagePath());
                        if (expiredFile.exists()) {
                            expiredFile.delete();
                            Helper.deleteFileFromMediaStore(context.getContentResolver(), expiredFile);
                        }
                    }
                }
                oneMonthDocList.clear();
                oneMonthDocList.addAll(docBeans);
                PrefrenceHelper.getInstance().setValue("onemonthdoc", oneMonthDocList);
            }

            // Audio follows the document pattern: split by age, measure both lists, add to the
            // totals, delete the expired files, then save the kept entries under "onemonthaudio".
            if (oneMonthAudioSaveArr.size() != 0) {
                ArrayList<ImagesBean> audioBeans = new ArrayList<>();
                for (int i = 0; i < oneMonthAudioSaveArr.size(); i++) {
                    String file_date = oneMonthAudioSaveArr.get(i).getDate();
                    int numberOfDays = Helper.subtractDays(currentDate, file_date);
                    Log.e("Fabric", "deleteOneMonth: " + Helper.subtractDays(currentDate, file_date));
                    if (numberOfDays >= deleteDay) {
                        expiredAudio.add(oneMonthAudioSaveArr.get(i));
                    } else {
                        audioBeans.add(oneMonthAudioSaveArr.get(i));
                    }

                }
                audioSizeText = getFileSizeInKb(getUsedMemory(expiredAudio));
                restaudio_size = getFileSizeInKb(getUsedMemory(oneMonthAudioSaveArr));
                totalFileSize = totalFileSize + Double.parseDouble(restaudio_size.substring(0, restaudio_size.length() - 3));

                if(expiredAudio.size() !=0) {
                    stringBuilder.append("Audio, ");
                    totalDeletedSize = totalDeletedSize + Double.parseDouble(audioSizeText.substring(0, audioSizeText.length() - 3));
                    for (int k=0;k<expiredAudio.size();k++) {
                        File expiredFile = new File(expiredAudio.get(k).getImagePath());
                        if (expiredFile.exists()) {
                            expiredFile.delete();
                            Helper.deleteFileFromMediaStore(context.getContentResolver(), expiredFile);
                        }
                    }
                }
                oneMonthAudioSaveArr.clear();
                oneMonthAudioSaveArr.addAll(audioBeans);
                PrefrenceHelper.getInstance().setValue("onemonthaudio", oneMonthAudioSaveArr);
            }

            // Video repeats the pattern. If this list is empty, videoSizeText keeps its "0.0"
            // default.
            if (oneMonthVideoSaveArr.size() != 0) {
                ArrayList<ImagesBean> videoBeans = new ArrayList<>();
                for (int i = 0; i < oneMonthVideoSaveArr.size(); i++) {
                    String file_date = oneMonthVideoSaveArr.get(i).getDate();
                    int numberOfDays = Helper.subtractDays(currentDate, file_date);
                    Log.e("Fabric", "deleteOneMonth: " + Helper.subtractDays(currentDate, file_date));
                    if (numberOfDays >= deleteDay) {
                        expiredVideo.add(oneMonthVideoSaveArr.get(i));

                    } else {
                        videoBeans.add(oneMonthVideoSaveArr.get(i));
                    }

                }
                videoSizeText = getFileSizeInKb(getUsedMemory(expiredVideo));
                restvideo_size = getFileSizeInKb(getUsedMemory(oneMonthVideoSaveArr));
                totalFileSize = totalFileSize + Double.parseDouble(restvideo_size.substring(0, restvideo_size.length() - 3));


                if(expiredVideo.size() !=0) {
                    stringBuilder.append("Video, ");
                    totalDeletedSize = totalDeletedSize + Double.parseDouble(videoSizeText.substring(0, videoSizeText.length() - 3));
                    for (int k=0;k<expiredVideo.size();k++) {
                        File expiredFile = new File(expiredVideo.get(k).getImagePath());
                        if (expiredFile.exists()) {
                            expiredFile.delete();
                            Helper.deleteFileFromMediaStore(context.getContentResolver(), expiredFile);
                        }
                    }
                }
                oneMonthVideoSaveArr.clear();
                oneMonthVideoSaveArr.addAll(videoBeans);
                PrefrenceHelper.getInstance().setValue("onemonthvideo", oneMonthVideoSaveArr);
            }

            // Each appended name ends with ", ", so cutting two characters turns "image, Audio, "
            // into "image, Audio". With nothing expired the builder stays empty and
            // deletedTypeNames keeps its earlier value.
            if (stringBuilder.length() != 0) {
                deletedTypeNames = stringBuilder.toString();
                deletedTypeNames = deletedTypeNames.substring(0, deletedTypeNames.length() - 2);
            }

            // Persisted under "onemonthdataDelete". A new worker instance still starts with the
            // field at "yes".
            oneMonthDeleteFlag = "no";
            PrefrenceHelper.getInstance().setValue("onemonthdataDelete", oneMonthDeleteFlag);
            // Set to 1 before the request is built, so getAPIB on any instance takes the one-month
            // rounding branch.
            deleteType =1;
            PrefrenceHelper.getInstance().setValue("name", deletedTypeNames);
            PrefrenceHelper.getInstance().setValue("image_size", imageSizeText);
            PrefrenceHelper.getInstance().setValue("audio_size", audioSizeText);
            PrefrenceHelper.getInstance().setValue("video_size", videoSizeText);
            PrefrenceHelper.getInstance().setValue("doc_size", docSizeText);
            PrefrenceHelper.getInstance().setValue("type",String.valueOf(deleteType));
            PrefrenceHelper.getInstance().setValue("total_filesize",overallFileSizeText);
            // deleteSizeTotal is assigned only in getAPIB, so "delete_size" receives whatever
            // value the field held before this call's request.
            PrefrenceHelper.getInstance().setValue("delete_size",deleteSizeTotal);
        }

            // The log is sent whenever the day matches, even when nothing expired and the size
            // texts are null.
            sendMonthDelete(context);
    }

    }

    /**
     * Responses and errors are ignored here. The files are already deleted and the lists saved
     * before the request goes out, so neither callback changes local state.
     */
    @Override
    public void SuccessCallBack(JSONObject response, String url) {

    }

    @Override
    public void ErrorCallBack(String msg, String url) {

    }

    @Override
    public Builders.Any.B getAPIB(String url, String type) {
        Builders.Any.B ionloads;

        String userid = PrefrenceHelper.getInstance().getStringValue("user_id", "");

        // Every mode starts from a request to the given URL, built on the stored application
        // context.
        ionloads = Ion.with(contextt).load(url);

        if(deleteType==1){
            // Both totals are rounded half-up to two places, so 0.125 KB becomes "0.13". They are
            // then turned back into plain number strings with no " KB" suffix.
            deleteSizeTotal =  String.valueOf(new BigDecimal(totalDeletedSize).setScale(2, RoundingMode.HALF_UP).doubleValue());

            totalFileDeleteSize =  String.valueOf(new BigDecimal(totalFileSize).setScale(2, RoundingMode.HALF_UP).doubleValue());
            // The comparison runs only when an overall size text exists. For example, overall
            // "5.00 KB" parses to 5.0. A deleted total of 7.5 exceeds it, so with a file total of
            // 8.0, deleteSizeTotal becomes "8.0" and overallFileSizeText becomes "13.0", now
            // without a suffix.
            if (overallFileSizeText!=null) {
                if (Double.parseDouble(deleteSizeTotal) > Double.parseDouble(overallFileSizeText.substring(0, overallFileSizeText.length() - 3))) {
                    deleteSizeTotal = totalFileDeleteSize;
                    overallFileSizeText = String.valueOf(Double.parseDouble(overallFileSizeText.substring(0, overallFileSizeText.length() - 3)) + Double.parseDouble(deleteSizeTotal));
                }
            }
        }else if(deleteType==2){

            // Uses sizeText, minus its last three characters, for both values. This branch parses
            // overallFileSizeText without a null check, so that field has to be set whenever
            // sizeText is non-empty.
            if(sizeText.length()!=0){
                totalFileDeleteSize = sizeText.substring(0, sizeText.length() - 3);
                deleteSizeTotal = sizeText.substring(0, sizeText.length() - 3);
                Log.e("overallfilesize", overallFileSizeText);
                if (Double.parseDouble(deleteSizeTotal) > Double.parseDouble(overallFileSizeText.substring(0, overallFileSizeText.length() - 3))) {
                    deleteSizeTotal = totalFileDeleteSize;
                    overallFileSizeText = String.valueOf(Double.parseDouble(overallFileSizeText.substring(0, overallFileSizeText.length() - 3)) + Double.parseDouble(deleteSizeTotal));
                }

            }
        }

        // The type is the mode string passed to NetworkAPICall. "30" is what
        // sendMonthDelete sends, and it selects the one-month log fields.
        if (type.equalsIgnoreCase("30")) {

            ionloads
                    .setMultipartParameter("users_id", userid)
                    .setMultipartParameter("name", deletedTypeNames)
                    .setMultipartParameter("extension", "")
                    .setMultipartParameter("image_size", imageSizeText)
                    .setMultipartParameter("audio_size", audioSizeText)
                    .setMultipartParameter("video_size", videoSizeText)
                    .setMultipartParameter("doc_size", docSizeText)
                    .setMultipartParameter("type", String.valueOf(deleteType))
                    .setMultipartParameter("total_filesize", overallFileSizeText)
                    .setMultipartParameter("delete_size", deleteSizeTotal)
                    .setMultipartParameter("status", "1");
        } else if (type.equalsIgnoreCase("1")) {
            // Modes "1" and "5" send only empty names, deleteSizeOne or deleteSizeFive as
            // "delete_size", and a status. They send no user id.
            ionloads
                    .setMultipartParameter("name", "")
                    .setMultipartParameter("name", "")
                    .setMultipartParameter("delete_size", deleteSizeOne)
                    .setMultipartParameter("status", "1");
        } else if (type.equalsIgnoreCase("5")) {
            ionloads
                    .setMultipartParameter("name", "")
                    .setMultipartParameter("name", "")
                    .setMultipartParameter("delete_size", deleteSizeFive)
                    .setMultipartParameter("status", "1");
        } else {
            // Any other mode sends a delete action and deleteDate in place of the type names,
            // along with the same size fields as mode "30".
            ionloads
                    .setMultipartParameter("users_id", userid)
                    .setMultipartParameter("action", "delete")
                    .setMultipartParameter("date", deleteDate)
                    .setMultipartParameter("image_size", imageSizeText)
                    .setMultipartParameter("audio_size", audioSizeText)
                    .setMultipartParameter("video_size", videoSizeText)
                    .setMultipartParameter("doc_size", docSizeText)
                    .setMultipartParameter("type", String.valueOf(deleteType))
                    .setMultipartParameter("total_filesize", overallFileSizeText)
                    .setMultipartParameter("delete_size", deleteSizeTotal)
                    .setMultipartParameter("status", "1");
        }

        // The builder is returned with its parameters attached. This method does not send the
        // request.
        return ionloads;
    }

    /**
     * This converts a byte count to a two-decimal KB string with a " KB" suffix, for example 1536
     * gives "1.50 KB" and 600 gives "0.59 KB". The decimal separator is a point in every locale,
     * because callers strip the suffix and parse the number back.
     */
    public String getFileSizeInKb(long size) {
        Double kbSize = (double) size / 1024;
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(kbSize).concat(" KB");
    }

    /**
     * Cancels any earlier NotificationPublisher alarm and, when the stored day is 11 to 14,
     * schedules a daily wake-up broadcast at 14:30.
     */
    public void startNotificationservice() {
        Intent intent = new Intent(this.contextt, NotificationPublisher.class);
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(this.contextt, 0, intent, PendingIntent.FLAG_NO_CREATE);

        AlarmManager alarmManager = (AlarmManager) this.contextt.getSystemService(Context.ALARM_SERVICE);

        Intent myIntent = new Intent(this.contextt, NotificationPublisher.class);
        // FLAG_CANCEL_CURRENT replaces any pending broadcast with request code 0 for this
        // receiver, and cancel then removes its alarm, so only an alarm set below can remain.
        final PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this.contextt, 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pendingIntent1);

        Calendar calendar = Calendar.getInstance();
        // Both calendars start at the current moment. The day branches move calendar while now
        // stays fixed for the final comparison. Milliseconds are never reset, so the alarm keeps
        // the current millisecond.
        Calendar now = Calendar.getInstance();
        // Only days "11" to "14" set a time. Scheduling again with the same PendingIntent replaces
        // any alarm set earlier in this method.
        if (currentDay.equalsIgnoreCase("11")) {
            currentDay = "11";
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(currentDay));
            calendar.set(Calendar.HOUR_OF_DAY, 14);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            // The alarm repeats daily at 14:30 on the given day of this month.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent1);
        }

        if (currentDay.equalsIgnoreCase("12")) {
            currentDay = "12";
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(currentDay));
            calendar.set(Calendar.HOUR_OF_DAY, 14);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent1);
        }
        if (currentDay.equalsIgnoreCase("13")) {
            currentDay = "13";
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(currentDay));
            calendar.set(Calendar.HOUR_OF_DAY, 14);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent1);
        }
        if (currentDay.equalsIgnoreCase("14")) {
            currentDay = "14";
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(currentDay));
            calendar.set(Calendar.HOUR_OF_DAY, 14);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent1);
        }
        if (currentDay.equalsIgnoreCase("14")) {
            currentDay = "14";
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(currentDay));
            calendar.set(Calendar.HOUR_OF_DAY, 14);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent1);
        }



        // For example, on day 12 at 16:00 the 14:30 time has passed, so the alarm moves to the
        // 13th at 14:30 and replaces the one set above. On other days calendar still holds the
        // moment it was created, so this branch fires once at least a millisecond has passed,
        // scheduling the same clock time tomorrow.
        if (now.after(calendar)) {   // Test to see if the current time is after the alarm time
            calendar.add(Calendar.DATE, 1);    // Advance to the next day.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent1);
        }
    }

}
