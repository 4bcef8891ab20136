package com.lanrerix.start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;

/**
 * The device's gallery and camera, as the host answers the app's picture requests: a made-up
 * picture (one solid colour) written where the camera is asked to put it, or offered by the
 * gallery as a media item whose "_data" column names the file (what the picker's answer points at).
 */
public class Gallery extends ContentProvider {
    static File file;

    /** The camera: writes the made-up picture to the file. */
    static void take(File out) throws IOException {
        out.getParentFile().mkdirs();
        Bitmap bm = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.rgb(200, 60, 40));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    /** The gallery: the made-up picture as the one media item the user picks. */
    static Uri pick(File cacheDir) throws IOException {
        file = new File(cacheDir, "picked.png");
        take(file);
        Robolectric.setupContentProvider(Gallery.class, "media");
        return Uri.parse("content://media/external/images/media/1");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
        c.addRow(new Object[] { file.getAbsolutePath() });
        return c;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
