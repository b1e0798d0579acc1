/*
 * Picks a storage root and returns the file used for a custom background photo, creating its
 * folder when needed.
 */
package com.jalbeza.app.bugs_lock_screen.helpers;

import android.content.Context;
import android.os.Environment;

import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.jalbeza.app.bugs_lock_screen.Const;

import java.io.File;

public class StorageHelper implements Const {

    private StorageHelper() {
    }

    public static Storage getStorage(Context context) {
        // External storage is used when writable, otherwise the app's internal storage.
        return (SimpleStorage.isExternalStorageWritable() ? SimpleStorage.getExternalStorage() : SimpleStorage.getInternalStorage(context));
    }

    public static File getFile(Context context) {
        File file = null;
        // Returns null when external media is not mounted, so callers must check; only the
        // directory is created here.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            Storage storage = StorageHelper.getStorage(context);
            if(!storage.isDirectoryExists("ZipperBugs/photos")) {
                storage.createDirectory("ZipperBugs/photos");
            }
            file = storage.getFile("ZipperBugs/photos", "IMG_BACKGROUND.jpg");
        }
        return file;
    }
}
