package za.co.melmevel.melmevel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

    /**
     * A file path for uri: a file: uri is its own path; any other uri (a picked document) is
     * copied into the app's cache folder under its last path segment. Null when it cannot be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "picked";
        File copy = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            Log.e("ImageFileUtils", "Could not read " + uri, e);
            return null;
        }
    }

    /**
     * The image in file as JPEG bytes, scaled down to at most MAX_SIDE pixels on its longer side
     * and turned by degrees (clockwise). Null when the file is not an image.
     */
    public static byte[] scaleAndRotateToJpeg(File file, int degrees) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degrees);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        result.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    /**
     * Writes jpeg into file, replacing what it held. False, with the stack trace printed, when the
     * file cannot be opened or written. A null jpeg (not an image) throws NullPointerException.
     */
    public static boolean writeJpeg(File file, byte[] jpeg) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static final int MAX_SIDE = 1600;
}
