package com.torrato.youhuiba.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Takes a photo with the camera app into a fixed file of the app, so the path is known again in
 * onActivityResult even if the process was restarted meanwhile.
 */
public class CameraUtil {

    private static final String PHOTO_NAME = "camera_photo.jpg";

    public static void takePhoto(Activity activity, int requestCode) {
        File file = photoFile(activity);
        // An older photo must not pass for a new one when the camera is cancelled.
        file.delete();
        // The manifest's FileProvider hands the file to the camera app (API 24+ refuses file://).
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.setClipData(ClipData.newRawUri("", uri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file takePhoto asked the camera to write; data is not needed, as the camera returns
     * no picture in it when an output file is given.
     */
    public static String getResultPhotoPath(Context context, Intent data) {
        return photoFile(context).getAbsolutePath();
    }

    private static File photoFile(Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), PHOTO_NAME);
    }
}
