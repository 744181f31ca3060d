/*
 * Content provider that exposes bundled assets by URI: the URI path without its leading slash is
 * the asset path, opened through the AssetManager obtained in onCreate. Opening returns the
 * asset's descriptor or throws FileNotFoundException. query returns one row with the name, the
 * size when it can be found, the MIME type and a _data value. Every URI is reported as image/jpeg,
 * and insert, update and delete change nothing.
 */
package com.mivorio.dev852650.app986409;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    private static String getErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public String getType(Uri uri) {
        return "image/jpeg";
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public boolean onCreate() {
        this.assetManager = this.getContext().getAssets();
        return true;
    }

    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // E.g. the path /img/a.jpg gives img/a.jpg. openFd only works for assets stored
        // uncompressed, and any IOException becomes the not-found error below.
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                return this.assetManager.openFd(path);
            } catch (IOException e) {
            }
        }

        throw new FileNotFoundException(getErrorMessage(uri));
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; the requested MIME type and options are not used.
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                return this.assetManager.openFd(path);
            } catch (IOException e) {
            }
        }
        
        throw new FileNotFoundException(getErrorMessage(uri));
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath().substring(1);
        // Length stays 0 when the asset cannot be opened, so a failed lookup still yields a row.
        long length = 0L;

        try {
            if (path != null) {
                AssetFileDescriptor afd = this.assetManager.openFd(path);
                if (afd != null) {
                    length = afd.getLength();
                    try {
                        afd.close();
                    } catch (IOException ignored) {
                        // the length is already known
                    }
                }
            }
        } catch (IOException e) {
            length = 0L;
        }

        String[] columns;
        // The _size column is left out, rather than reported as 0, when the length is unknown or
        // the asset is empty.
        if (length == 0L) {
            columns = new String[] { "_display_name", "mime_type", "_data" };
        } else {
            columns = new String[] { "_display_name", "_size", "mime_type", "_data" };
        }

        MatrixCursor cursor = new MatrixCursor(columns);
        Object[] result;
        if (length == 0L) {
            // Display name and _data are both the last path segment, e.g. a.jpg for /img/a.jpg.
            result = new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() };
        }
        else {
            result = new Object[] { uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment() };
        }
        cursor.addRow(result);
        return cursor;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
