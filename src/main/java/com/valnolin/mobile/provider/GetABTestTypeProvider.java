/*
 * Serves one value, the A/B user type from AppUtils.getAbUserType, to callers in other processes
 * through a content query.
 */
package com.valnolin.mobile.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.core.common.util.AppUtils;

/**
 * Answers the A/B test type of the main process to the app's other processes: one row, one
 * column "type" (AppUtils.getAbTestType reads column 0). Read-only.
 */
public class GetABTestTypeProvider extends ContentProvider {
    public static final String AUTHORITY = "com.valnolin.mobile.abtest";
    public static Uri typeUri = Uri.parse("content://" + AUTHORITY + "/type");

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start; nothing is prepared here, because the value
        // is read on each query.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI, projection, selection and sort order are ignored: every query gets a new cursor
        // holding exactly one row with the current value.
        MatrixCursor cursor = new MatrixCursor(new String[]{"type"});
        cursor.addRow(new Object[]{AppUtils.getAbUserType()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // An item MIME type, since the URI names a single value.
        return "vnd.android.cursor.item/vnd." + AUTHORITY + ".type";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Every write is refused with an exception.
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
