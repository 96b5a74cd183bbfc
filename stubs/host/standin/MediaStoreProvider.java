/*
 * Stand-in for Android's MediaStore provider (authority "media"), which Robolectric lacks. Each
 * call indexes the real files under external storage into an in-memory SQLite table and answers
 * the Files, Images, Audio and Video queries from it; a delete also deletes the matching files
 * from disk. With no projection the Files columns keep _data at index 1 and _display_name at 10.
 */
package standin;

import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_data", "_size", "date_added", "date_modified",
            "mime_type", "title", "media_type", "parent", "bucket_display_name", "_display_name"};
    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER,"
                + " date_added INTEGER, date_modified INTEGER, mime_type TEXT, title TEXT,"
                + " media_type INTEGER, parent INTEGER, bucket_display_name TEXT, _display_name TEXT)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Android's MediaStore answers from its scanned index; this stub rebuilds the table from
        // disk on every query and delete, so files written just before show at once.
        index();
        Cursor cursor = database.query(table(uri), projection == null ? COLUMNS : projection, selection, selectionArgs, null, null, sortOrder);
        // Reads the rows now: a later query from another thread rebuilds the table.
        cursor.getCount();
        return cursor;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        index();
        Cursor cursor = database.query(table(uri), new String[]{"_data"}, selection, selectionArgs, null, null, null);
        while (cursor.moveToNext()) {
            new File(cursor.getString(0)).delete();
        }
        cursor.close();
        return database.delete("files", "_id IN (SELECT _id FROM " + table(uri) + (selection == null ? "" : " WHERE " + selection) + ")", selectionArgs);
    }

    /** The Files table, or the rows of one media type for the Images, Audio and Video URIs. */
    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.size() > 1 ? segments.get(1) : "file";
        int mediaType = kind.equals("images") ? MEDIA_TYPE_IMAGE : kind.equals("audio") ? MEDIA_TYPE_AUDIO
                : kind.equals("video") ? MEDIA_TYPE_VIDEO : MEDIA_TYPE_NONE;
        return mediaType == MEDIA_TYPE_NONE ? "files" : "(SELECT * FROM files WHERE media_type = " + mediaType + ")";
    }

    private void index() {
        database.delete("files", null, null);
        add(Environment.getExternalStorageDirectory(), 0);
    }

    private void add(File directory, long parent) {
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }
        for (File file : children) {
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("_size", file.length());
            values.put("date_added", file.lastModified() / 1000);
            values.put("date_modified", file.lastModified() / 1000);
            values.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
            values.put("parent", parent);
            values.put("bucket_display_name", directory.getName());
            values.put("_display_name", file.getName());
            String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase(Locale.US);
            int mediaType = file.isDirectory() ? MEDIA_TYPE_NONE
                    : extension.matches("jpe?g|png|gif|bmp|webp") ? MEDIA_TYPE_IMAGE
                    : extension.matches("mp3|wav|m4a|aac|ogg|flac") ? MEDIA_TYPE_AUDIO
                    : extension.matches("mp4|3gp|mkv|webm|avi") ? MEDIA_TYPE_VIDEO : MEDIA_TYPE_NONE;
            values.put("media_type", mediaType);
            // Built from the extension as written, so a .jpg file gets image/jpg, where Android's
            // MediaStore reports image/jpeg.
            values.put("mime_type", mediaType == MEDIA_TYPE_IMAGE ? "image/" + extension
                    : mediaType == MEDIA_TYPE_AUDIO ? "audio/" + extension
                    : mediaType == MEDIA_TYPE_VIDEO ? "video/" + extension : null);
            long id = database.insert("files", null, values);
            if (file.isDirectory()) {
                add(file, id);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Android's MediaStore accepts inserts; this stub throws on each one.
        throw new UnsupportedOperationException("the app inserts nothing into MediaStore");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Android's MediaStore updates matching rows; this stub throws on each update.
        throw new UnsupportedOperationException("the app updates nothing in MediaStore");
    }
}
