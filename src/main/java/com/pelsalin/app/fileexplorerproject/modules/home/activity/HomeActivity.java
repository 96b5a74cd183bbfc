/*
 * Hosts the home screen: fragments swap in one container, a navigation drawer opens pages or the
 * logout dialog, and the toolbar switches between a drawer mode and a back mode. On the image,
 * audio, video and document fragments, the dot menu copies or moves the selected files onto the
 * first partition of the first USB mass-storage device through libaums. The copy runs in
 * CopyToUsbTask off the main thread, then setAdapter refreshes the visible fragment. The menu
 * writes status, msg_title and msg before the task is built, and the task reads them later;
 * arrPaths is shared by the menu, the task and setAdapter. onCreate also cancels and reschedules a
 * daily MyAlarm broadcast and a NotificationPublisher alarm whose day comes from a stored date
 * string.
 */
package com.pelsalin.app.fileexplorerproject.modules.home.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsalin.app.fileexplorerproject.ImagesBean;
import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.deletedata.MyAlarm;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.AboutFragment;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.AudioFragment;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.DocumentFragment;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.Homefagment;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.HowToUseFragment;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.ImageFragment;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.VideoFragment;
import com.pelsalin.app.fileexplorerproject.modules.login.activity.LoginActivity;
import com.pelsalin.app.fileexplorerproject.utils.Helper;
import com.pelsalin.app.fileexplorerproject.utils.NotificationPublisher;
import com.pelsalin.app.fileexplorerproject.utils.ObservableObject;
import com.pelsalin.app.fileexplorerproject.utils.PrefrenceHelper;
import com.pelsalin.app.fileexplorerproject.utils.ProgressHandler;
import com.github.mjdev.libaums.UsbMassStorageDevice;
import com.github.mjdev.libaums.fs.FileSystem;
import com.github.mjdev.libaums.fs.UsbFile;
import com.github.mjdev.libaums.fs.UsbFileStreamFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as its own drawer listener, its own click listener for the back, dot-menu and menu icons,
 * and an Observer of ObservableObject, whose notifications reschedule the notification alarm.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, Observer {
    private final String TAG = "HomeActivity";

    /**
     * The one action that registerMyReceiver subscribes MyBroadCastReceiver to.
     */
    public static final String BROADCAST_ACTION = "fileexplorer";
    /**
     * Absolute paths of the files picked for the current copy or move. The fragment's
     * getSelectedItem fills it, copyFiles drops the paths that failed, onCopyFinished deletes what
     * is left on a move, and setAdapter clears it.
     */
    public ArrayList<String> arrPaths = new ArrayList<>();
    public String currentDate = "";
    public int selected_days = 0;
    public boolean show = true;
    public boolean isDataLoad = true;
    public ArrayList<ImagesBean> imagesBeanList = new ArrayList<>();

    public ArrayList<ImagesBean> pdfBeanList = new ArrayList<>();
    public ArrayList<ImagesBean> audioList = new ArrayList<>();
    public ArrayList<ImagesBean> videoArr = new ArrayList<>();

    public ArrayList<ImagesBean> oneMonthArr = new ArrayList<>();
    public ArrayList<ImagesBean> fiveYearArr = new ArrayList<>();
    public ArrayList<ImagesBean> oneYearArr = new ArrayList<>();
    public ArrayList<ImagesBean> foreverArr = new ArrayList<>();

    public ArrayList<ImagesBean> oneMonthDochArr = new ArrayList<>();
    public ArrayList<ImagesBean> fiveYearDocArr = new ArrayList<>();
    public ArrayList<ImagesBean> oneYearDocArr = new ArrayList<>();
    public ArrayList<ImagesBean> foreverDocArr = new ArrayList<>();

    public ArrayList<ImagesBean> oneMonthAudioArr = new ArrayList<>();
    public ArrayList<ImagesBean> fiveYearAudioArr = new ArrayList<>();
    public ArrayList<ImagesBean> oneYearAudioArr = new ArrayList<>();
    public ArrayList<ImagesBean> foreverAudioArr = new ArrayList<>();

    public ArrayList<ImagesBean> oneMonthVideoArr = new ArrayList<>();
    public ArrayList<ImagesBean> fiveYearVideoArr = new ArrayList<>();
    public ArrayList<ImagesBean> oneYearVideoArr = new ArrayList<>();
    public ArrayList<ImagesBean> foreverVideoArr = new ArrayList<>();

    public ArrayList<ImagesBean> oneMonthAudioSaveArr = new ArrayList<>();
    public ArrayList<ImagesBean> fiveYearAudioSaveArr = new ArrayList<>();
    public ArrayList<ImagesBean> oneYearAudioSaveArr = new ArrayList<>();
    public ArrayList<ImagesBean> foreverAudioSaveArr = new ArrayList<>();

    public ArrayList<ImagesBean> oneMonthVideoSaveArr = new ArrayList<>();
    public ArrayList<ImagesBean> fiveYearVideoSaveArr = new ArrayList<>();
    public ArrayList<ImagesBean> oneYearVideoSaveArr = new ArrayList<>();
    public ArrayList<ImagesBean> foreverVideoSaveArr = new ArrayList<>();


    ImageView menuIcon;
    TextView emailText;
    ImageView backIcon;
    ImageView dotMenuIcon;
    TextView titleText;
    DrawerLayout drawerLayout;
    String usbPath = Environment.getExternalStorageDirectory() + "mnt/USB/";
    /**
     * Set by setupDevice to the drive's root directory. It stays null until a device with
     * permission has been set up, and popUpCopy returns early while it is null.
     */
    private UsbFile currentDir;
    MyBroadCastReceiver broadcastReceiver;
    /**
     * Action used both by the PendingIntent sent with the permission request and by the filter
     * mUsbReceiver is registered with in onCreate, so the system's answer reaches mUsbReceiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    /**
     * True between a first back press on an empty back stack and the reset posted 2500 ms later; a
     * second press in that window exits.
     */
    boolean backPressedOnce = false;
    private static int TIMEOUT;
    String previousTitle = "";
    String lastTitle = "";

    UsbMassStorageDevice[] usbDevices;
    /**
     * Index into usbDevices; -1 until discoverDevice finds at least one device, after which it is
     * set to 0.
     */
    private int currentDevice = -1;
    private boolean forceClaim = true;
    private FileSystem currentFs;
    private Context context;
    private byte[] bytes;
    UsbFile rootDir;
    /**
     * Sorted listing of currentDir built by refresh. setupDevice resets it to an empty list, and
     * it is handed to each task as currentfiles.
     */
    private List<UsbFile> files;


    /**
     * Sorts directories before files, then by name ignoring case. For example, folder "zeta" comes
     * before file "Alpha", and file "alpha.txt" comes before file "Beta.txt".
     */
    private Comparator<UsbFile> comparator = new Comparator<UsbFile>() {
        public int compare(UsbFile file, UsbFile f1) {
            // Put folders before files
            if (file.isDirectory() && !f1.isDirectory()) {
                return -1;
            }
            if (f1.isDirectory() && !file.isDirectory()) {
                return 1;
            }
            return file.getName().compareToIgnoreCase(f1.getName());
        }
    };

    /**
     * Static flag set to true when the refresh item of popupMenu is used.
     */
    public static boolean isrefresh = false;
    public static final String MESSENGER_KEY = "MESSENGER_KEY";
    public static final int MSG_JOB_START = 0;
    public static final int MSG_JOB_STOP = 1;
    public static final int MSG_JOB_PROGRESS = 2;

    private static int mJobId = 0;

    private ProgressHandler mProgressHandler;
    /**
     * Receives the answer to discoverDevice's permission request. Only a true
     * EXTRA_PERMISSION_GRANTED sets the device up; a denial leaves currentDir as it was.
     */
    private BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                setupDevice();
            }
        }
    };
    private ListView listView;

    /**
     * Only the first mass-storage device is used. Without USB permission, this only sends a
     * request, and mUsbReceiver calls setupDevice once the user grants it.
     */
    private void discoverDevice() {
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        usbDevices = UsbMassStorageDevice.getMassStorageDevices(this);

        if (usbDevices.length == 0) {
            Log.w(TAG, "no device found!");
            return;
        }

        currentDevice = 0;

        UsbDevice device = usbDevices[currentDevice].getUsbDevice();
        // When permission is already held, setup runs right away, so currentDir is ready for the
        // null check popUpCopy makes straight after discoverDevice returns.
        if (device != null && usbManager.hasPermission(device)) {
            Log.d(TAG, "received usb device via intent");
            setupDevice();
        } else {
            // The broadcast carries ACTION_USB_PERMISSION, which is how the system's reply is
            // routed to mUsbReceiver.
            PendingIntent permissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(
                    ACTION_USB_PERMISSION), 0);
            usbManager.requestPermission(usbDevices[currentDevice].getUsbDevice(), permissionIntent);
        }


    }

    /**
     * broadcastReceiver must already exist, as onCreate ensures. Any exception is printed and
     * swallowed, so onCreate carries on.
     */
    private void registerMyReceiver() {
        try {
            // register your receiver with your filter
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BROADCAST_ACTION);
            registerReceiver(broadcastReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * From KitKat on, set() may be deferred and batched by the system, so setExact is used to fire
     * at triggerMillis; on older releases set() is already exact. RTC_WAKEUP wakes the device at
     * that wall-clock time.
     */
    public static void setAlarm(Context context, long triggerMillis, PendingIntent alarmIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerMillis, alarmIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerMillis, alarmIntent);
        }
    }

    /**
     * Schedules MyAlarm with request code 0 and the same intent that onCreate cancels just before
     * calling this, so repeated launches keep a single daily schedule. Only hour, minute and
     * second are changed, so the start stays on today's date.
     */
    private void setAlarm2() {
        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intentAlarm = new Intent(this, MyAlarm.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, intentAlarm, 0);
        // Set the alarm to start at 22:23
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 22);
        calendar.set(Calendar.MINUTE, 23);
        calendar.set(Calendar.SECOND, 0);

        /* Repeating every day */
        alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    /**
     * init claims the device before its partitions are read. On success rootDir and currentDir
     * both point at the drive's root and files is emptied. An IOException is only logged, leaving
     * currentDir unchanged, which is null on a first attempt.
     */
    private void setupDevice() {
        try {
            usbDevices[currentDevice].init();

            // Only uses the first partition on the device
            currentFs = usbDevices[currentDevice].getPartitions().get(0).getFileSystem();
            Log.d(TAG, "Capacity: " + currentFs.getCapacity());
            Log.d(TAG, "Occupied Space: " + currentFs.getOccupiedSpace());
            Log.d(TAG, "Free Space: " + currentFs.getFreeSpace());
            Log.d(TAG, "Chunk size: " + currentFs.getChunkSize());
            rootDir = currentFs.getRootDirectory();

            currentDir = rootDir;

            // The toast shows the root directory's text form as a sign that the drive was opened.
            Toast.makeText(this, currentDir.toString(), Toast.LENGTH_SHORT).show();
            files = new ArrayList<>();

        } catch (IOException e) {
            Log.e(TAG, "error setting up device", e);
        }
    }

    /**
     * No back-stack entry is added, so while only this fragment is shown the back stack counts as
     * empty and onBackPressed uses the press-twice-to-exit path. commitAllowingStateLoss lets the
     * commit go through even after the state has been saved.
     */
    public void addFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.home_container, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Asynchronously pops the latest entry pushed by replaceFragment, bringing back the fragment
     * shown before it.
     */
    public void customBack() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.home_container);
        getSupportFragmentManager().popBackStack();
    }

    /**
     * setCancelable(false) means only Yes or No closes the dialog. Yes removes the "user_id"
     * preference, finishes this activity and opens LoginActivity.
     */
    public void getLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setMessage("Are you sure want to logout?");
        builder.setTitle(getResources().getString(R.string.logout));
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PrefrenceHelper.getInstance().removeKey("user_id");
                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                PrefrenceHelper.getInstance().removeKey("user_id");
                finish();
                startActivity(intent);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * With unlocked true, it shows the drawer mode: menu and dot icons visible, back hidden,
     * drawer usable. With false, the back icon replaces the menu icon and the drawer is locked
     * closed. The title is set in both cases.
     */
    public void manageDrawer(String title, boolean unlocked, String status) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.home_container);
        if (unlocked) {
            backIcon.setVisibility(View.GONE);
            dotMenuIcon.setVisibility(View.VISIBLE);
            menuIcon.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            // These four fragment types are the ones onClick sends to popUpCopy, so in back mode
            // the dot menu appears only where copy and move are offered.
            if (currentFragment instanceof DocumentFragment || currentFragment instanceof VideoFragment || currentFragment instanceof AudioFragment || currentFragment instanceof ImageFragment) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(title);
                dotMenuIcon.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(title);
                dotMenuIcon.setVisibility(View.GONE);
            }
            backIcon.setVisibility(View.VISIBLE);
            menuIcon.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open drawer is closed first. An empty back stack then needs two
        // presses to exit, and any other case pops one fragment.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (backPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.backPressedOnce = true;
            Helper.showShortToast(this, "Please click back again to exit");
            // The main-thread handler clears the flag after 2.5 s. Presses 1 s apart exit; presses
            // 3 s apart only show the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2500);

        } else {
            customBack();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.dot_menu:
                // The fragment now in the container decides the popup: the four file fragments get
                // copy and move, anything else gets the delete and refresh menu.
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.home_container);
                if (currentFragment instanceof DocumentFragment || currentFragment instanceof VideoFragment || currentFragment instanceof AudioFragment || currentFragment instanceof ImageFragment) {
                    popUpCopy();
                } else {
                    popupMenu();
                }
                break;
            case R.id.menuicon:
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


        // Builds a PendingIntent matching the one setAlarm2 registers (same component, request
        // code 0), so the cancel removes any earlier daily MyAlarm before a new one is set.
        PendingIntent sender = PendingIntent.getBroadcast(HomeActivity.this, 0, new Intent(HomeActivity.this, MyAlarm.class), PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);

        setAlarm2();
        // Reads dayString, which the field initialisers already filled when the activity instance
        // was constructed.
        startNotificationservice();

        // Registers for ObservableObject notifications, which arrive in update. onDestroy removes
        // it, so the singleton stops holding this activity.
        ObservableObject.getInstance().addObserver(this);


        backIcon = findViewById(R.id.back);
        menuIcon = findViewById(R.id.menuicon);
        titleText = findViewById(R.id.titleTv);
        dotMenuIcon = findViewById(R.id.dot_menu);

        dotMenuIcon.setOnClickListener(this);
        menuIcon.setOnClickListener(this);

        backIcon.setOnClickListener(this);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView.setNavigationItemSelectedListener(this);

        //NavigationView Header TextView casting
        View hView = navigationView.getHeaderView(0);
        // The drawer header is view 0 of the NavigationView; its text view shows the stored email,
        // or an empty string when none is saved.
        emailText = (TextView) hView.findViewById(R.id.textView);
        //getting Email id from SharedPref
        String email = PrefrenceHelper.getInstance().getStringValue("email_id", "");
        emailText.setText(email);
        // The home fragment is added without a back-stack entry, so it forms the base that back
        // presses return to.
        addFragment(Homefagment.newInstance());

        // The receiver is created before registerMyReceiver registers it. Both receivers
        // registered here are unregistered in onDestroy.
        broadcastReceiver = new MyBroadCastReceiver();
        registerMyReceiver();
        registerReceiver(mUsbReceiver, new IntentFilter(ACTION_USB_PERMISSION));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(mUsbReceiver);
        ObservableObject.getInstance().deleteObserver(this);
    }


    /**
     * "How to use" and "share" open the same fragment type with different action strings. Logout
     * opens a dialog instead of a page. The drawer is closed in every case, and returning true
     * marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        Fragment fragment = null;
        if (id == R.id.how_to_use) {
            String action = "how_to_use";
            fragment = HowToUseFragment.newInstance(action);
            replaceFragment(fragment);
        } else if (id == R.id.about) {
            fragment = AboutFragment.newInstance();
            replaceFragment(fragment);
        } else if (id == R.id.logout) {
            getLogoutDialog();
        } else if (id == R.id.share) {
            String action = "share";
            fragment = HowToUseFragment.newInstance(action);
            replaceFragment(fragment);
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The copy and move branches differ only in status and in the dialog texts; the difference
     * takes effect later, in onCopyFinished and setAdapter.
     */
    public void popUpCopy() {

        final PopupMenu popup = new PopupMenu(HomeActivity.this, dotMenuIcon);
        popup.getMenuInflater().inflate(R.menu.copy_move, popup.getMenu());
        //adding click listener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.copy:
                        // These three fields must be set before the task is constructed, because
                        // its constructor copies msg_title and msg into the progress dialog.
                        status = "copy";
                        msg_title = "Copying Files...";
                        msg = "Copying files to the USB drive, this can take some time!";

                        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.home_container);
                        // discoverDevice may only request permission and return; until the grant
                        // sets the drive up, currentDir is null and nothing is copied.
                        discoverDevice();
                        if (usbDevices.length == 0) {
                            Helper.showShortToast(getApplicationContext(), "No USB Device Found.");
                            return true;
                        }
                        if (currentDir == null) {
                            return true;
                        }
                        // The list returned by getSelectedItem becomes arrPaths itself, so later
                        // clear and remove calls act on that returned list object.
                        arrPaths.clear();
                        if (currentFragment instanceof ImageFragment) {
                            arrPaths = ((ImageFragment) currentFragment).getSelectedItem();
                        } else if (currentFragment instanceof AudioFragment) {
                            arrPaths = ((AudioFragment) currentFragment).getSelectedItem();
                        } else if (currentFragment instanceof VideoFragment) {
                            arrPaths = ((VideoFragment) currentFragment).getSelectedItem();
                        } else if (currentFragment instanceof DocumentFragment) {
                            arrPaths = ((DocumentFragment) currentFragment).getSelectedItem();
                        }

                        if (arrPaths.size() != 0) {


                            CopyToUsbTaskParam param = new CopyToUsbTaskParam();
                            for (int i = 0; i < arrPaths.size(); i++) {
                                param.uris.add(Uri.fromFile(new File(arrPaths.get(i))));
                            }

                            // The target directory is taken now, so the task writes to the drive
                            // root set up at this moment.
                            param.currentDirectory = currentDir;
                            param.currentfiles = files;

                            new CopyToUsbTask().execute(param);
                        } else {
                            Helper.showShortToast(getApplicationContext(), "Nothing to copy");
                        }
                        break;
                    case R.id.move:
                        // Same steps as the copy branch; only the "move" status makes
                        // onCopyFinished delete the source files afterwards.
                        status = "move";
                        msg_title = "Moving Files...";
                        msg = "Moving files to the USB drive, this can take some time!";

                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.home_container);
                        discoverDevice();
                        if (usbDevices.length == 0) {
                            Helper.showShortToast(getApplicationContext(), "No USB Device Found.");
                            return true;
                        }
                        if (currentDir == null) {
                            return true;
                        }
                        arrPaths.clear();
                        if (fragment instanceof ImageFragment) {
                            arrPaths = ((ImageFragment) fragment).getSelectedItem();
                        } else if (fragment instanceof AudioFragment) {
                            arrPaths = ((AudioFragment) fragment).getSelectedItem();
                        } else if (fragment instanceof VideoFragment) {
                            arrPaths = ((VideoFragment) fragment).getSelectedItem();
                        } else if (fragment instanceof DocumentFragment) {
                            arrPaths = ((DocumentFragment) fragment).getSelectedItem();
                        }
                        if (arrPaths.size() != 0) {


                            CopyToUsbTaskParam param2 = new CopyToUsbTaskParam();
                            for (int i = 0; i < arrPaths.size(); i++) {
                                param2.uris.add(Uri.fromFile(new File(arrPaths.get(i))));
                            }

                            param2.currentDirectory = currentDir;
                            param2.currentfiles = files;
                            new CopyToUsbTask().execute(param2);
                        } else {
                            Helper.showShortToast(getApplicationContext(), "Nothing to move");

                        }
                        break;
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * homeFragment is updated only when the home fragment is in the container; otherwise it keeps
     * the value from an earlier call. The manual-delete item asks for confirmation before calling
     * mannualdeleteOneMonthData, and refresh reloads the home fragment and raises isrefresh.
     */
    public void popupMenu() {
        if (getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof Homefagment) {
            homeFragment = (Homefagment) getSupportFragmentManager().findFragmentById(R.id.home_container);
        }
        final PopupMenu popup = new PopupMenu(HomeActivity.this, dotMenuIcon);
        popup.getMenuInflater().inflate(R.menu.mannual_delete, popup.getMenu());
        //adding click listener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.month_del:
                        android.support.v7.app.AlertDialog.Builder adb = new android.support.v7.app.AlertDialog.Builder(HomeActivity.this);
                        adb.setMessage("Are you sure you want to delete files");
                        adb.setNegativeButton("no", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        adb.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                homeFragment.mannualdeleteOneMonthData();
                            }
                        });
                        adb.create().show();

                        break;
                    case R.id.refresh:
                        homeFragment.refresh();
                        isrefresh = true;
                        break;

                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Lists currentDir, which must already be set, and sorts the result with comparator.
     * Arrays.asList gives a fixed-size list, which allows sorting in place. An IOException from
     * listFiles goes to the caller.
     */
    public void refresh() throws IOException {
        files = Arrays.asList(currentDir.listFiles());
        Collections.sort(files, comparator);
    }

    /**
     * The class name serves as both the back-stack name and the tag. If an entry with that name
     * exists, popBackStackImmediate with flags 0 pops everything above it and leaves it on top.
     * For example, with About then How-to-use open, choosing About again returns to the existing
     * About. Only when nothing was popped and no fragment has the tag is a new one pushed.
     */
    public void replaceFragment(Fragment fragment) {
        String backStateName = fragment.getClass().getName();
        FragmentManager manager = getSupportFragmentManager();
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

        if (!fragmentPopped && manager.findFragmentByTag(backStateName) == null) { //fragment not in back stack, create it.
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.home_container, fragment, backStateName);
            ft.addToBackStack(backStateName);
            ft.commit();

        }
    }

    /**
     * Set by popupMenu when the home fragment is showing; its menu actions call into it.
     */
    Homefagment homeFragment;

    /**
     * Runs after each copy or move. For a move, the visible fragment reloads its list first, so
     * the deleted sources disappear. notifyChange then updates the fragment's view. arrPaths is
     * cleared in every case, even when none of the four fragments is showing.
     */
    public void setAdapter() {

        if (getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof ImageFragment) {
            ImageFragment fragment = (ImageFragment) getSupportFragmentManager().findFragmentById(R.id.home_container);
            if (status.equalsIgnoreCase("move")) {
                fragment.refresh();
            }
            arrPaths.clear();

            fragment.notifyChange();
        } else if (getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof AudioFragment) {
            AudioFragment fragment = (AudioFragment) getSupportFragmentManager().findFragmentById(R.id.home_container);
            if (status.equalsIgnoreCase("move")) {
                fragment.refresh();
            }
            arrPaths.clear();
            fragment.notifyChange();
        } else if (getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof VideoFragment) {
            VideoFragment fragment = (VideoFragment) getSupportFragmentManager().findFragmentById(R.id.home_container);
            if (status.equalsIgnoreCase("move")) {
                fragment.refresh();
            }
            arrPaths.clear();
            fragment.notifyChange();
        } else if (getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof DocumentFragment) {
            DocumentFragment fragment = (DocumentFragment) getSupportFragmentManager().findFragmentById(R.id.home_container);
            if (status.equalsIgnoreCase("move")) {
                fragment.refresh();
            }
            arrPaths.clear();
            fragment.notifyChange();
        }
        arrPaths.clear();
    }


    /**
     * 1000 * 120 ms is 120,000 ms, two minutes from now. The PendingIntent matches the one
     * setAlarm2 uses, so AlarmManager replaces that daily alarm with this one-time alarm.
     */
    public void snoozeReminder() {
        Calendar calendar = Calendar.getInstance();
        long snoozeTime = calendar.getTimeInMillis() + 1000 * 120;
        Intent myIntent = new Intent(this, MyAlarm.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, 0);
        setAlarm(this, snoozeTime, pendingIntent);
    }


    /**
     * Called on each ObservableObject notification. It logs, shows a toast and reschedules the
     * notification alarm.
     */
    @Override
    public void update(Observable observable, Object o) {

        Log.e("onboot", "onReceive: FileExplorer Home");
        Helper.showShortToast(HomeActivity.this, "inHomeActivity after boot");
        startNotificationservice();
    }

    /**
     * Registered for BROADCAST_ACTION; it only logs what it receives.
     */
    class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {

            try {
                Log.e("onboot", "onReceive() called");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Field initialisers run in order when the activity is constructed, before onCreate, so this
     * read must stay above the three substring fields that use it.
     */
    String currentDateString = PrefrenceHelper.getInstance().getStringValue("current_date", "");

    /**
     * Takes characters 8–9, 5–6 and 0–3 of the stored string. That layout fits a four-digit year,
     * a two-digit month and a two-digit day, each separated by one character.
     */
    String dayString = currentDateString.substring(8, 10);
    String monthString = currentDateString.substring(5, 7);
    String yearString = currentDateString.substring(0, 4);


    /**
     * Cancels any pending NotificationPublisher alarm, then schedules a daily 12:55:00 alarm on
     * the stored day when that day is 26 to 30.
     */
    public void startNotificationservice() {

        PendingIntent.getBroadcast(HomeActivity.this, 0 ,new Intent(HomeActivity.this, NotificationPublisher.class),
                PendingIntent.FLAG_NO_CREATE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // FLAG_CANCEL_CURRENT replaces any existing matching PendingIntent, and cancel removes the
        // alarm tied to it, so only the alarms set below remain.
        PendingIntent sender = PendingIntent.getBroadcast(HomeActivity.this, 0, new Intent(HomeActivity.this, NotificationPublisher.class), PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(sender);

        Calendar calendar = Calendar.getInstance();
        Calendar currentCal = Calendar.getInstance();
        // The five branches are the same apart from the day; at most one matches, because
        // dayString holds a single value.
        if (dayString.equalsIgnoreCase("26")) {
            dayString="26";
            calendar.set(Calendar.DATE, Integer.parseInt(dayString));
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, 55);
            calendar.set(Calendar.SECOND, 0);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
        }
        if (dayString.equalsIgnoreCase("27")) {
            dayString="27";
            calendar.set(Calendar.DATE, Integer.parseInt(dayString));
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, 55);
            calendar.set(Calendar.SECOND, 0);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
        }
        if (dayString.equalsIgnoreCase("28")) {
            dayString="28";
            calendar.set(Calendar.DATE, Integer.parseInt(dayString));
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, 55);
            calendar.set(Calendar.SECOND, 0);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
        }
        if (dayString.equalsIgnoreCase("29")) {
            dayString="29";
            calendar.set(Calendar.DATE, Integer.parseInt(dayString));
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, 55);
            calendar.set(Calendar.SECOND, 0);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
        }
        if (dayString.equalsIgnoreCase("30")) {
            dayString="30";
            calendar.set(Calendar.DATE, Integer.parseInt(dayString));
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, 55);
            calendar.set(Calendar.SECOND, 0);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
        }

        // If the target moment is already past, it moves one day later and is scheduled again with
        // the same sender, which replaces the alarm set above. For example, with stored day 27 and
        // the current time on the 27th at 13:00, the 27th at 12:55 has passed, so the alarm starts
        // on the 28th at 12:55.
        if (currentCal.after(calendar)) {
            calendar.add(Calendar.DATE, 1);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
        }
    }


    /**
     * On an intent with action "CUSTOM_ACTION" it reschedules the notification alarm; any other
     * action is only logged.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.e("onboot", "Got message: in activity after boot ");
                    if(intent.getAction().equals("CUSTOM_ACTION")) {
                        Log.e("onboot", "onReceive: InReceiveBroadcast");
                        startNotificationservice();
                    }
                }
            };

    /**
     * onPreExecute shows the dialog, doInBackground runs copyFiles on a worker thread,
     * publishProgress drives the dialog on the main thread, and onPostExecute calls
     * onCopyFinished. name and size describe the file currently being copied.
     */
    private class CopyToUsbTask extends AsyncTask<CopyToUsbTaskParam, Integer, Void> {
        private String name;
        /**
         * Byte length of the current file, -1 while unknown. Only a positive value sets the file
         * length and turns on progress reporting.
         */
        private long size = -1;
        /** How many files failed to copy; a move keeps them on the phone. */
        private int failed = 0;
        /**
         * Created with the activity when the task is constructed, which popUpCopy does on the main
         * thread; setCancelable(false) keeps it up until onCopyFinished dismisses it.
         */
        private ProgressDialog dialog = new ProgressDialog(HomeActivity.this);
        private CopyToUsbTaskParam param;

        public CopyToUsbTask() {
            dialog.setTitle(msg_title);
            dialog.setMessage(msg);
            dialog.setIndeterminate(true);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            dialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }

        /**
         * ProgressDialog takes int values, so sizes above Integer.MAX_VALUE are counted in KiB,
         * the same scale copyFiles uses for progress. A 3 GiB file (3,221,225,472 bytes) gets max
         * 3,145,728, while a 10,485,760-byte file uses bytes directly.
         */
        private void updateProgress(Integer... values) {
            dialog.setIndeterminate(false);
            int max;
            if (size > Integer.MAX_VALUE) {
                max = (int) (size / 1024);
            } else {
                max = (int) size;
            }
            dialog.setMax(max);
            dialog.setProgress(values[0]);
        }

        /**
         * Reads DISPLAY_NAME and SIZE from the first row, if there is one. A null SIZE column
         * leaves size unchanged. The cursor is closed on both paths.
         */
        private void queryUriMetaData(Uri uri) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                Log.i(TAG, "Display Name: " + name);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                // If the size is unknown, the value stored is null, so check before reading it.
                if (!cursor.isNull(sizeIndex)) {
                    size = cursor.getLong(sizeIndex);
                }
                Log.i(TAG, "Size: " + size);
                cursor.close();
            } else {
                Log.i(TAG, "Size: " + size);
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /**
         * Each URI is copied into the directory captured when the task was built; an IOException
         * on one file is logged and counted, its path leaves arrPaths so a move neither deletes
         * nor unlists it, and the loop moves on to the next file.
         */
        private Void copyFiles(CopyToUsbTaskParam... params) {
            param = params[0];

            for (int i = 0; i < param.uris.size(); i++) {
                long time = System.currentTimeMillis();

                // Both branches take the name from the last path segment, e.g.
                // /storage/emulated/0/DCIM/a.jpg gives "a.jpg", whatever the query returned.
                queryUriMetaData(params[0].uris.get(i));
                if (name == null) {
                    String[] pathSegments = params[0].uris.get(i).getPath().split("/");
                    name = pathSegments[pathSegments.length - 1];
                } else {
                    String[] pathSegments = params[0].uris.get(i).getPath().split("/");
                    name = pathSegments[pathSegments.length - 1];
                }

                try {
                    // The file is created in the directory captured when the menu item was chosen.
                    // When the size is known, setLength reserves that length on the drive before
                    // writing.
                    UsbFile file = params[0].currentDirectory.createFile(name);
                    if (size > 0) {
                        file.setLength(size);
                    }
                    InputStream inputStream = getContentResolver().openInputStream(params[0].uris.get(i));
                    // Writes go through a buffered stream on the drive's file system; closing it
                    // flushes the remaining bytes.
                    OutputStream outputStream = UsbFileStreamFactory.createBufferedOutputStream(file,
                            currentFs);

                    byte[] buffer = new byte[1337];
                    int n = 0;
                    long filled = 0;
                    // Copies chunk by chunk until read returns -1. Progress is the running byte
                    // total, or that total divided by 1024 for files over Integer.MAX_VALUE bytes,
                    // matching the max set in updateProgress.
                    while (-1 != (n = inputStream.read(buffer))) {
                        outputStream.write(buffer, 0, n);
                        if (size > 0) {
                            filled += n;
                            int progress = (int) filled;
                            if (size > Integer.MAX_VALUE) {
                                progress = (int) (filled / 1024);
                            }
                            publishProgress(progress);
                        }
                    }
                    outputStream.close();
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "error copying!", e);
                    failed++;
                    // The removal matches because the URIs were built with Uri.fromFile, so
                    // getPath equals the string stored in arrPaths.
                    arrPaths.remove(params[0].uris.get(i).getPath());
                }

                // Logs how many milliseconds this file took, including the failed case.
                time = System.currentTimeMillis() - time;
                Log.d(TAG, "copy time: " + time);
            }
            return null;
        }

        /**
         * For a move, the source files are deleted only after every copy has run, and only those
         * still in arrPaths, which copyFiles leaves with the files it copied. Each deleted file is
         * also removed from the media store so galleries stop listing it. A toast tells the user
         * how many files failed.
         */
        protected void onCopyFinished(Void result) {
            dialog.dismiss();
            if (failed != 0) {
                Helper.showShortToast(HomeActivity.this, "Could not copy " + failed + " file(s) to the USB drive");
            }

            // status is read when the task finishes, so it holds whichever menu choice was made
            // last.
            if (status.equalsIgnoreCase("move")) {
                isMove = true;
                if (arrPaths.size() != 0) {
                    for (int i = 0; i < arrPaths.size(); i++) {
                        File file = new File(arrPaths.get(i));
                        if (file.exists()) {
                            // A file is deleted only if it still exists. The media store entry is
                            // then removed, so other apps listing media stop showing it.
                            file.delete();
                            Helper.deleteFileFromMediaStore(getContentResolver(), file);

                        }
                    }
                }
            }
            // Runs after the dialog closes and any deletions are done, so a moved file's removal
            // shows in the refreshed fragment.
            setAdapter();
        }

        @Override
        protected Void doInBackground(CopyToUsbTaskParam... params) {
            return copyFiles(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            onCopyFinished(result);
        }
    }


    /**
     * Bundle passed to execute: the source URIs, the USB directory to write into, and the sorted
     * listing taken from files.
     */
    private static class CopyToUsbTaskParam {
        List<Uri> uris = new ArrayList<>();
        private UsbFile currentDirectory;
        private List<UsbFile> currentfiles;
    }


    /**
     * Set to true by onCopyFinished after a move; nothing in this class sets it back to false.
     */
    public boolean isMove = false;
    /**
     * msg and msg_title are written by popUpCopy and copied into the progress dialog when the task
     * is constructed.
     */
    public String msg = "";
    public String msg_title = "";
    /**
     * "copy" or "move", written by popUpCopy; onCopyFinished and setAdapter compare it ignoring
     * case to decide on deleting and reloading.
     */
    public String status = "";
}
