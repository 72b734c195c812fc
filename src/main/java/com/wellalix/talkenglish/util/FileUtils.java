package com.wellalix.talkenglish.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * Whether a file of that name is in the app's files folder.
     */
    public static boolean fileExists(Context context, String name) {
        return new File(context.getFilesDir(), name).exists();
    }
}
