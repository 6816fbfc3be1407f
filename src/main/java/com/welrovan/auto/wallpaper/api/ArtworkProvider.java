/*
 * Answers reads of the current artwork by looking up its uri in the wallpaper preferences on every
 * call, so the provider holds no state and each call sees the latest published artwork. openFile
 * opens file uris directly and passes any other scheme to the content resolver. query returns a
 * one-column cursor holding that uri, and every write method throws.
 */
package com.welrovan.auto.wallpaper.api;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.welrovan.auto.wallpaper.settings.Prefs;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves MuzeiContract.Artwork.a: the image of the artwork the chosen source published last (its
 * uri is kept in Prefs). Read-only.
 */
public class ArtworkProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // Returning true with no setup is enough, because each request does all of its own work.
        return true;
    }

    private Uri currentArtwork() {
        String uri = Prefs.getSharedPreferences(getContext()).getString(Prefs.PREF_CURRENT_ARTWORK, null);
        return uri == null ? null : Uri.parse(uri);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested uri is ignored: every uri of this provider opens the current artwork.
        Uri artwork = currentArtwork();
        if (artwork == null) {
            throw new FileNotFoundException("No artwork yet");
        }
        if ("file".equals(artwork.getScheme())) {
            // A file uri is opened read-only from its path, whatever mode was asked for.
            return ParcelFileDescriptor.open(new File(artwork.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        // Other schemes are opened in read mode through the content resolver, so the provider that
        // owns that uri serves the bytes.
        return getContext().getContentResolver().openFileDescriptor(artwork, "r");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // With no artwork the cursor has the column but no rows; it is never null.
        MatrixCursor cursor = new MatrixCursor(new String[]{"image_uri"});
        Uri artwork = currentArtwork();
        if (artwork != null) {
            cursor.addRow(new Object[]{artwork.toString()});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The artwork is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The artwork is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The artwork is read-only");
    }
}
