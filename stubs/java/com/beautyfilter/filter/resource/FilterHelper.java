package com.beautyfilter.filter.resource;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for beautyfilter's FilterHelper (not served): initFilters copies the filter resources
 * the app ships under assets/filter into the app's files dir, where the video engine reads them.
 * With none shipped there is nothing to copy.
 */
public class FilterHelper {
    static final String FILTER_DIR = "filter";
    private final Context context;

    public FilterHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void initFilters() {
        try {
            String[] names = context.getAssets().list(FILTER_DIR);
            File dir = new File(context.getFilesDir(), FILTER_DIR);
            if (names == null || names.length == 0 || !(dir.isDirectory() || dir.mkdirs())) return;
            byte[] buf = new byte[8192];
            for (String name : names) {
                File out = new File(dir, name);
                if (out.exists() || Thread.currentThread().isInterrupted()) continue;
                InputStream in = context.getAssets().open(FILTER_DIR + "/" + name);
                OutputStream os = new FileOutputStream(out);
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                os.close();
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
