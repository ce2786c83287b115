package za.co.melmevel.melmevel.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image files the app keeps in its own storage.
 */
public class ImageFileUtils {

    /**
     * Downloads url on a background thread into the app's files folder as fileName (replacing the
     * file only once the download is complete), then runs onSaved, if given, on that thread. A
     * failed download leaves the old file and is only logged.
     */
    public static void downloadAndSaveImage(final Context context, final String url, final String fileName, final Runnable onSaved) {
        if (url == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = new File(context.getFilesDir(), fileName);
                File partial = new File(context.getFilesDir(), fileName + ".part");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                        byte[] buffer = new byte[8192];
                        for (int read; (read = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    if (!partial.renameTo(target)) {
                        throw new java.io.IOException("Could not save " + target);
                    }
                    if (onSaved != null) {
                        onSaved.run();
                    }
                } catch (Exception e) {
                    partial.delete();
                    Log.e("ImageFileUtils", "Download of " + url + " failed", e);
                }
            }
        }).start();
    }
}
