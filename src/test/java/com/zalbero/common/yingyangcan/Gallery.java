/*
 * Imitates the phone's media gallery for tests. Media answers MediaStore queries from an in-memory
 * SQLite images table; install registers it under MediaStore's authority, so it must run before
 * add or any app query. picture and write put small PNG files on external storage, and add inserts
 * rows through the content resolver so the app's own queries find them. relay passes a finished
 * screen's result back to the screen that started it.
 */
package com.zalbero.common.yingyangcan;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host's part of the picture jobs: the phone's MediaStore (a small SQLite provider), picture files, results handed back. */
public final class Gallery {
    private Gallery() {
    }

    public static class Media extends ContentProvider {
        /**
         * In-memory database, so rows last only as long as this provider instance.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Column names match the MediaStore constants that row fills in and the app queries.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, bucket_id TEXT, bucket_display_name TEXT, _data TEXT, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The collection Uri external/images/media has three path segments; an appended id
            // makes four, so the query is then for that single row.
            boolean one = uri.getPathSegments().size() > 3;
            // Grouping and having are not supported; only selection, arguments and order are
            // passed through.
            return db.query("images", projection, one ? "_id=?" : selection, one ? new String[]{uri.getLastPathSegment()} : args, null, null, order);
        }

        /** The media scan that a file Uri handed to the camera gets: the file keeps its own Uri. */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // Returns the file's own Uri for any path, whatever the method name.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the collection Uri; a failed insert gives id -1.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static void install() {
        // Replaces the media provider for the whole test, so every MediaStore query and insert
        // comes here.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** A small picture file in the given folder of the external storage. */
    public static String picture(String folder, String name, int color) throws Exception {
        // Robolectric's external storage folder; mkdirs is harmless when the folder already
        // exists.
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File f = new File(dir, name);
        write(f, color);
        return f.getPath();
    }

    public static void write(File f, int color) throws Exception {
        // A 16x12 bitmap filled with one colour. Writing the same file again with another colour
        // changes its content but not its path.
        Bitmap b = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A MediaStore row for the path; newer rows come first. */
    public static void add(String path, String album, long modified) {
        row(path, album, modified);
    }

    private static Uri row(String path, String album, long modified) {
        ContentValues v = new ContentValues();
        // Bucket id is the album name's hash as text, so rows with the same album name share one
        // bucket.
        v.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(album.hashCode()));
        v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        v.put(MediaStore.Images.Media.DATA, path);
        v.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        // The insert goes through the resolver, so install must have run or no provider will
        // receive it.
        return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    /** Hands the finished screen's result back to the screen that started it, as the system does. */
    public static void relay(Activity from, Activity to) {
        // The system hands back results only from finished screens, so a screen still open fails
        // the test.
        assertTrue("still open: " + from, from.isFinishing());
        // The starting screen receives the finished screen's own starting intent as the request,
        // together with its result code and data.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
