package com.torrato.youhuiba.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lidroid.xutils.BitmapUtils;
import com.torrato.youhuiba.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {

    /**
     * Longest side, in pixels, of the copy uploaded as an avatar.
     */
    private static final int UPLOAD_MAX_SIDE = 800;

    public static BitmapUtils getBitmapUtils(Context context) {
        return new BitmapUtils(context);
    }

    /**
     * Downloads and decodes the picture at url; null when that fails. Blocks, so call it on a
     * worker thread.
     */
    public static Bitmap netPicToBmp(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Writes a JPEG copy of the picture at path, its longest side at most UPLOAD_MAX_SIDE, into
     * the cache folder and returns the copy's path. When the picture cannot be read or written,
     * the given path is returned unchanged ("" for null).
     */
    public static String CreateBitMap(String path) {
        if (path == null || !new File(path).isFile()) {
            return path == null ? "" : path;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int side = Math.max(opts.outWidth, opts.outHeight);
        int sample = 1;
        while (side / (sample * 2) >= UPLOAD_MAX_SIDE) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bmp = BitmapFactory.decodeFile(path, opts);
        if (bmp == null) {
            return path;
        }
        int longest = Math.max(bmp.getWidth(), bmp.getHeight());
        if (longest > UPLOAD_MAX_SIDE) {
            float scale = UPLOAD_MAX_SIDE / (float) longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * scale)),
                    Math.max(1, Math.round(bmp.getHeight() * scale)), true);
            if (scaled != bmp) {
                bmp.recycle();
                bmp = scaled;
            }
        }
        File out = new File(App.getInstance().getCacheDir(), "upload_avatar.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
                return path;
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            bmp.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
