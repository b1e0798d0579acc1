package com.jalbeza.app.bugs_lock_screen.helpers;

import android.content.Context;
import android.os.Environment;

import com.b.a.a.d;
import com.b.a.a.f;
import com.jalbeza.app.bugs_lock_screen.Const;

import java.io.File;

public class StorageHelper implements Const {

    private StorageHelper() {
    }

    /**
     * getFile() returns null when external storage is not mounted.
     */
    public static f getStorage(Context context) {
        return (d.b() ? d.a() : d.a(context));
    }

    public static File getFile(Context context) {
        File file = null;
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            f storage = StorageHelper.getStorage(context);
            // The photos folder is made on first use before the background image path inside it is
            // resolved.
            if(!storage.b("ZipperBugs/photos")) {
                storage.a("ZipperBugs/photos");
            }
            file = storage.a("ZipperBugs/photos", "IMG_BACKGROUND.jpg");
        }
        return file;
    }
}
