/*
 * Runs HomeActivity under Robolectric to check that Copy and Move in the file lists' dot menu put
 * the selected files on a USB drive, and how the drive's file list adapter orders its rows. Each
 * test makes phone files with put, formats and attaches a FAT32 image with plugDrive, opens a
 * type's list through openList, ticks rows with select and taps a menu item with choose. The work
 * counts as finished when the returned progress dialog stops showing. Only then is the drive read
 * back through libaums by driveRoot, which sorts the root's files by name. openList sets the
 * shared home and server fields, so it must run before select, choose or any look at server.logs.
 */
package com.pelsalin.app.fileexplorerproject.modules.home;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mjdev.libaums.UsbMassStorageDevice;
import com.github.mjdev.libaums.fs.FileSystem;
import com.github.mjdev.libaums.fs.UsbFile;
import com.github.mjdev.libaums.fs.UsbFileStreamFactory;
import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;
import com.pelsalin.app.fileexplorerproject.modules.home.adapter.UsbFileListAdapter;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.Homefagment;
import com.pelsalin.app.fileexplorerproject.utils.PrefrenceHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

import standin.ApiServer;
import standin.Host;
import standin.UsbDrive;
import standin.UsbDriveConnection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Copy and Move to a USB drive from the file lists' dot menu, and the drive's file list adapter. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UsbDriveConnection.class)
public class UsbCopyTest {
    /**
     * Holds the drive image; JUnit deletes the folder after each test, so every test formats a
     * fresh, empty drive.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by openList; choose and the thirty-day test act on it.
     */
    private HomeActivity home;
    /**
     * Started by openList; only the thirty-day test reads its logs.
     */
    private ApiServer server;

    /**
     * deleteType is static and outlives a test, so it is put back to 0 after each one.
     */
    @After
    public void resetStaticDeleteType() {
        Homefagment.deleteType = 0;
    }

    @Test
    public void copyWritesSelectedImagesToDriveAndKeepsThem() throws Exception {
        // gamma.jpg is created but left unselected, so the drive must end with exactly the two
        // ticked files; the different sizes make a truncated or swapped file fail the byte checks.
        File alpha = put("DCIM/alpha.jpg", 3000), beta = put("DCIM/beta.png", 70000);
        put("DCIM/gamma.jpg", 100);
        plugDrive();
        RecyclerView list = openList(R.id.image_iv, R.id.imageRecycler);
        select(list, R.id.headerLl, R.id.image_title, R.id.img_checkbox, "alpha.jpg", "beta.png");

        Dialog progress = choose("Copy");
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        assertEquals("Copying Files...", shadowOf(progress).getTitle());
        // The copy counts as done when its progress dialog closes; reading the drive earlier could
        // see partly written files.
        Host.waitFor(() -> !progress.isShowing());

        // driveRoot is a TreeMap, so its keys come back in name order whatever order the files
        // were written in.
        assertEquals(Arrays.asList("alpha.jpg", "beta.png"), new ArrayList<>(driveRoot().keySet()));
        assertArrayEquals(Files.readAllBytes(alpha.toPath()), driveRoot().get("alpha.jpg"));
        assertArrayEquals(Files.readAllBytes(beta.toPath()), driveRoot().get("beta.png"));
        // Copy leaves the originals on the phone.
        assertTrue(alpha.exists() && beta.exists());
    }

    @Test
    public void moveWritesSelectedAudiosToDriveAndRemovesThemFromPhoneMediaStoreAndList() throws Exception {
        File one = put("Music/one.mp3", 5000), two = put("Music/two.mp3", 1200);
        put("Music/three.mp3", 800);
        // The bytes are read before the move because the files are gone from the phone afterwards.
        byte[] oneBytes = Files.readAllBytes(one.toPath()), twoBytes = Files.readAllBytes(two.toPath());
        plugDrive();
        RecyclerView list = openList(R.id.audio_iv, R.id.audioRecycler);
        select(list, R.id.headerRl, R.id.media_title, R.id.audio_checkbox, "one.mp3", "two.mp3");

        Dialog progress = choose("Move");
        assertEquals("Moving Files...", shadowOf(progress).getTitle());
        Host.waitFor(() -> !progress.isShowing());
        // Runs the main-thread work queued as the dialog closed, such as the list refresh checked
        // below.
        idle();

        assertArrayEquals(oneBytes, driveRoot().get("one.mp3"));
        assertArrayEquals(twoBytes, driveRoot().get("two.mp3"));
        assertEquals(2, driveRoot().size());
        assertFalse(one.exists() || two.exists());
        // Only three.mp3 may remain among MediaStore's audio rows, so the two moved files must
        // have left MediaStore as well as the disk.
        try (Cursor media = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertEquals(1, media.getCount());
            media.moveToFirst();
            assertTrue(media.getString(0).endsWith("three.mp3"));
        }
        // The refreshed list holds just the unmoved row.
        assertEquals(1, list.getChildCount());
        assertEquals("three.mp3", ((TextView) list.getChildAt(0).findViewById(R.id.media_title)).getText().toString());
    }

    @Test
    public void moveKeepsOnThePhoneTheFileTheDriveRefusesAndSaysSo() throws Exception {
        // Two files share a name in different folders and are 3000 and 5000 bytes long, so the
        // length found on the drive tells which one got there.
        File camera = put("DCIM/same.jpg", 3000), download = put("Download/same.jpg", 5000);
        byte[] cameraBytes = Files.readAllBytes(camera.toPath()), downloadBytes = Files.readAllBytes(download.toPath());
        plugDrive();
        RecyclerView list = openList(R.id.image_iv, R.id.imageRecycler);
        // select ticks every row whose title matches, so both same.jpg rows are selected.
        select(list, R.id.headerLl, R.id.image_title, R.id.img_checkbox, "same.jpg");

        Dialog progress = choose("Move");
        Host.waitFor(() -> !progress.isShowing());
        idle();
        // the drive takes the first same.jpg and refuses the second, which already exists there
        byte[] onDrive = driveRoot().get("same.jpg");
        // Which file is written first is not fixed, so the test works it out: a 3000-byte file on
        // the drive means the DCIM one went.
        boolean cameraMoved = onDrive.length == cameraBytes.length;
        assertArrayEquals(cameraMoved ? cameraBytes : downloadBytes, onDrive);
        assertFalse((cameraMoved ? camera : download).exists());
        assertTrue((cameraMoved ? download : camera).exists());
        // The refused file stays listed as the only row left.
        assertEquals(1, list.getChildCount());
        assertEquals("Could not copy 1 file(s) to the USB drive", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homesDeleteAfterMovesToTheDriveReportsOnlyTheThirtyDayFilesLeft() throws Exception {
        // e.jpg is the only file not moved, so it is the only one left on the phone for Delete to
        // remove.
        File kept = put("DCIM/e.jpg", 2000);
        String[] moved = {"a.jpg", "b.mp3", "c.mp4", "d.pdf"};
        put("DCIM/a.jpg", 3000);
        put("Music/b.mp3", 4000);
        put("Movies/c.mp4", 5000);
        put("Documents/d.pdf", 6000);
        plugDrive();
        // One row per file type: the type's card, its RecyclerView, then the row header, title and
        // checkbox ids that select needs; row i moves moved[i].
        int[][] lists = {{R.id.image_iv, R.id.imageRecycler, R.id.headerLl, R.id.image_title, R.id.img_checkbox},
                {R.id.audio_iv, R.id.audioRecycler, R.id.headerRl, R.id.media_title, R.id.audio_checkbox},
                {R.id.video_iv, R.id.videoRecycler, R.id.headerRl, R.id.video_title, R.id.video_checkbox},
                {R.id.doc_iv, R.id.gallery_rv, R.id.docRl, R.id.lr_tvFileName, R.id.doc_checkbox}};
        // Opens home and the image list once, which also starts the server; the back press leaves
        // the list so the loop can click the type cards.
        openList(R.id.image_iv, R.id.imageRecycler);
        home.onBackPressed();
        idle();
        for (int i = 0; i < lists.length; i++) {
            home.findViewById(lists[i][0]).performClick();
            idle();
            select(home.findViewById(lists[i][1]), lists[i][2], lists[i][3], lists[i][4], moved[i]);
            Dialog progress = choose("Move");
            Host.waitFor(() -> !progress.isShowing());
            // Back from the list to the type cards for the next round.
            home.onBackPressed();
            idle();
        }
        // Back to home, which then shows a dialog; the test waits until it closes before using the
        // dot menu.
        home.onBackPressed();
        idle();
        Dialog scan = ShadowDialog.getLatestDialog();
        Host.waitFor(() -> !scan.isShowing());

        ManualDeleteTest.pick(home, "Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The Delete reports to the log server; the test waits for the first entry whose type
        // parameter is "2".
        Host.waitFor(() -> server.logs.stream().anyMatch(log -> "2".equals(log.get("type"))));
        // Its name is expected to be image, the type of e.jpg, the only file still on the phone.
        assertEquals("image", server.logs.stream().filter(log -> "2".equals(log.get("type"))).findFirst().get().get("name"));
        assertFalse(kept.exists());
        // The four moved files are still on the drive, in name order a.jpg, b.mp3, c.mp4, d.pdf,
        // which is also the order of moved.
        assertEquals(Arrays.asList(moved), new ArrayList<>(driveRoot().keySet()));
    }

    @Test
    public void copyBeforeTheUsbGrantStartsNothingAndWorksOnceTheUserAllows() throws Exception {
        File alpha = put("DCIM/alpha.jpg", 3000);
        plugDrive();
        UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        UsbDevice device = usb.getDeviceList().values().iterator().next();
        // Robolectric's UsbManager shadow drops the app's permission for the attached drive, so
        // Copy is tapped without a grant.
        shadowOf(usb).revokePermission(device, app.getPackageName());
        RecyclerView list = openList(R.id.image_iv, R.id.imageRecycler);
        select(list, R.id.headerLl, R.id.image_title, R.id.img_checkbox, "alpha.jpg");

        // choose returns the latest dialog, which here must be one that is no longer showing.
        assertFalse(choose("Copy").isShowing()); // no copy dialog; the system asks the user
        // Gives the permission back in the shadow, then sends the permission result the app's
        // receiver handles, carrying the device and EXTRA_PERMISSION_GRANTED true.
        shadowOf(usb).addOrUpdateUsbDevice(device, true);
        app.sendBroadcast(new Intent("com.android.example.USB_PERMISSION").putExtra(UsbManager.EXTRA_DEVICE, device)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        idle();
        assertEquals(1, ShadowToast.shownToastCount()); // the receiver set the drive up

        // With the drive now set up, the same Copy shows its progress dialog and writes the file.
        Dialog progress = choose("Copy");
        Host.waitFor(() -> !progress.isShowing());
        assertEquals(Arrays.asList("alpha.jpg"), new ArrayList<>(driveRoot().keySet()));
        assertArrayEquals(Files.readAllBytes(alpha.toPath()), driveRoot().get("alpha.jpg"));
    }

    @Test
    public void copyAndMoveNeedADriveAndASelection() throws Exception {
        // No drive is plugged in yet, so both items must stop at the missing drive.
        put("DCIM/alpha.jpg", 100);
        openList(R.id.image_iv, R.id.imageRecycler);
        choose("Copy");
        assertEquals("No USB Device Found.", ShadowToast.getTextOfLatestToast());
        choose("Move");
        assertEquals("No USB Device Found.", ShadowToast.getTextOfLatestToast());
        // Clears the toasts so the next checks cannot pass on the stale no-device message.
        ShadowToast.reset();

        plugDrive();
        // The drive is present but no row was ever selected, so nothing is written.
        choose("Copy");
        assertEquals("Nothing to copy", ShadowToast.getTextOfLatestToast());
        choose("Move");
        assertEquals("Nothing to move", ShadowToast.getTextOfLatestToast());
        assertTrue(driveRoot().isEmpty());
    }

    @Test
    public void usbFileListAdapterListsDirectoriesFirstThenNamesIgnoringCase() throws Exception {
        plugDrive();
        UsbFile root = mount().getRootDirectory();
        // Files and folders with mixed case: a plain case-sensitive sort would put Banana and
        // Beta.txt ahead of apple and alpha.txt, since uppercase letters sort before lowercase.
        root.createFile("Beta.txt");
        root.createDirectory("Banana");
        root.createFile("alpha.txt");
        root.createDirectory("apple");

        UsbFileListAdapter adapter = new UsbFileListAdapter(app, root);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a new row; the FrameLayout only serves as
            // the parent argument.
            View row = adapter.getView(i, null, new FrameLayout(app));
            rows.add(((TextView) row.findViewById(R.id.type_text_view)).getText() + " "
                    + ((TextView) row.findViewById(R.id.name_text_view)).getText());
        }
        // The labels come from the app's resources, so the test does not depend on their wording.
        String dir = app.getString(R.string.directory), file = app.getString(R.string.file);
        // Folders come before files, and within each group apple comes before Banana and alpha.txt
        // before Beta.txt, ignoring case.
        assertEquals(Arrays.asList(dir + " apple", dir + " Banana", file + " alpha.txt", file + " Beta.txt"), rows);
    }

    /**
     * Fills a new file under external storage with size random bytes; the seed is the path's hash,
     * so the same path gets the same contents on every run.
     */
    private File put(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates missing folders such as DCIM or Music first.
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        new Random(path.hashCode()).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Formats a 40000 KiB FAT32 image with mkfs.fat and plugs it in as the USB drive. */
    private void plugDrive() throws Exception {
        File image = new File(tmp.getRoot(), "drive.img");
        // -F 32 asks for FAT32, and -C makes mkfs.fat create the image file itself at the given
        // block count, here 40000.
        ProcessBuilder mkfs = new ProcessBuilder("mkfs.fat", "-F", "32", "-C", image.getPath(), "40000").inheritIO();
        // mkfs.fat is often installed under /usr/sbin or /sbin, which an ordinary PATH may lack.
        mkfs.environment().put("PATH", System.getenv("PATH") + ":/usr/sbin:/sbin");
        // A non-zero exit means no usable image, so the test stops here.
        assertEquals(0, mkfs.start().waitFor());
        UsbDrive.attach(app, image);
    }

    /** Home screen -> 30 Days card -> the given type's card: its file list. */
    private RecyclerView openList(int typeCard, int recycler) throws Exception {
        server = Host.start(app);
        // Set before the activity is built, so home reads this date when it starts.
        PrefrenceHelper.getInstance().setValue("current_date", "2024-05-15");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView free = home.findViewById(R.id.oneMonthFree);
        // Home fills this label in after it starts; the cards are tapped only once it reads FREE
        // UP.
        Host.waitFor(() -> free.getText().toString().startsWith("FREE UP"));
        home.findViewById(R.id.card1).performClick();
        idle();
        home.findViewById(typeCard).performClick();
        idle();
        return home.findViewById(recycler);
    }

    /** Long-presses the first row to enter selection mode, then ticks the rows with the given names. */
    private void select(RecyclerView list, int header, int title, int checkBox, String... names) {
        // The long press on the first row starts selection mode, which makes the checkboxes
        // visible, as checked below.
        list.getChildAt(0).findViewById(header).performLongClick();
        idle();
        // Only rows attached as children are visited, so a name on a row outside the laid-out part
        // would not be ticked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matching is by title, so every row with a listed name is ticked, duplicates
            // included.
            if (Arrays.asList(names).contains(((TextView) row.findViewById(title)).getText().toString())) {
                assertEquals(View.VISIBLE, row.findViewById(checkBox).getVisibility());
                row.findViewById(checkBox).performClick();
            }
        }
    }

    /** Opens the dot menu and taps the popup's item with the given title; returns the latest dialog. */
    private Dialog choose(String title) {
        home.findViewById(R.id.dot_menu).performClick();
        idle();
        // The dot menu opens as a popup window whose content is a ListView of the item titles.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItem(i).toString().equals(title)) {
                // performItemClick runs the list's item listener as a tap would.
                menu.performItemClick(menu.getChildAt(i), i, menu.getAdapter().getItemId(i));
            }
        }
        // This is the latest dialog shown so far: if the tapped item opens none, it is an older
        // dialog, or null if none was ever shown.
        return ShadowDialog.getLatestDialog();
    }

    /** The drive as read back through libaums: the root's files by name, with their bytes. */
    private TreeMap<String, byte[]> driveRoot() throws Exception {
        // Each call mounts the image again through mount before listing the root.
        FileSystem fs = mount();
        TreeMap<String, byte[]> files = new TreeMap<>();
        for (UsbFile file : fs.getRootDirectory().listFiles()) {
            try (InputStream in = UsbFileStreamFactory.createBufferedInputStream(file, fs)) {
                // The file's length sizes the buffer; readFully keeps reading until it is full,
                // since one read may return fewer bytes.
                byte[] bytes = new byte[(int) file.getLength()];
                new DataInputStream(in).readFully(bytes);
                files.put(file.getName(), bytes);
            }
        }
        return files;
    }

    private FileSystem mount() throws Exception {
        // Takes the first mass storage device, the drive attached by plugDrive; init must run
        // before its partitions can be read.
        UsbMassStorageDevice device = UsbMassStorageDevice.getMassStorageDevices(app)[0];
        device.init();
        return device.getPartitions().get(0).getFileSystem();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so the work a click queues is done before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
