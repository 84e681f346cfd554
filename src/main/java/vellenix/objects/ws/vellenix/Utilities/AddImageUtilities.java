/*
 * Starts the system gallery picker or camera for an Activity, first requesting the needed runtime
 * permission when it is missing, and offers helpers that turn bitmaps into JPEG bytes or Base64
 * text. For a camera capture it makes the target file, records it through LocalSettings so the
 * caller can find the photo once the result returns, and passes that file's Uri as the capture
 * output. pickedImagePath turns a gallery result into a usable file path. The static localSettings
 * and mCurrentPhotoPath are shared by all calls and are overwritten by each new one.
 */
package vellenix.objects.ws.vellenix.Utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AddImageUtilities {

    /**
     * Request codes handed to startActivityForResult, so the caller's onActivityResult must
     * compare against these same values.
     */
    private static final int GALLERY = 1;
    private static final int CAMERA = 2;
    /**
     * Absolute path of the latest file made by createImageFile. It stays empty until the first
     * call and is replaced on every later call.
     */
    static String mCurrentPhotoPath = "";
    /**
     * Replaced only when a non-null Activity is passed, so a call with null keeps the instance
     * from an earlier call.
     */
    private static LocalSettings localSettings;

    /**
     * A requestCode equal to GALLERY opens the picker, and every other value takes the camera
     * branch. When permission is missing, the method only requests it and returns, so the caller
     * has to call again after the permission is granted.
     */
    public static void openGalleryOrCameraIntent(int requestCode, Activity addActivity) {
        if (addActivity != null) {
            localSettings = new LocalSettings(addActivity);
        }
        if (requestCode == GALLERY) {
            if (ContextCompat.checkSelfPermission(addActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The permission request reuses requestCode, so onRequestPermissionsResult
                // receives the same code that was passed in here.
                ActivityCompat.requestPermissions(addActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                }, requestCode);
            } else {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                if (addActivity != null)
                    addActivity.startActivityForResult(galleryIntent, GALLERY);
            }
        } else {
            if (ContextCompat.checkSelfPermission(addActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(addActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                }, requestCode);

            } else {
                Log.e("omnia", "start");

                Uri photoURI = null;
                // The name is "Pic", four random lowercase letters and ".jpg", for example
                // "Picqzxa.jpg". It is used only on the branch for versions before Android 7.0.
                File file = new File(Environment.getExternalStorageDirectory(), "Pic" + randomString(4) + ".jpg");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    File photoFile = null;
                    try {
                        photoFile = AddImageUtilities.createImageFile(addActivity);
                        photoURI = FileProvider.getUriForFile(
                                addActivity,
                                addActivity.getApplicationContext().getPackageName() + ".provider",
                                photoFile);

                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        Log.e("error_camera", "error");
                        // On an IOException, no file is recorded and the camera is not started.
                        return;
                    }

                    // If the file could not be created, the camera is not started. The chosen
                    // file is stored so it can be
                    // found after the camera returns.
                    if (localSettings != null)
                        localSettings.setImageFromCamera(photoFile);
                } else {
                    photoURI = Uri.fromFile(file);
                    if (localSettings != null)
                        localSettings.setImageFromCamera(new File(Uri.fromFile(file).getPath()));
                }

                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                if (addActivity != null)
                    addActivity.startActivityForResult(cameraIntent, CAMERA);
            }
        }

    }

    /**
     * Builds length letters from a to z, each drawn with SecureRandom. A length of 0 gives an
     * empty string.
     */
    private static String randomString(int length) {

        SecureRandom random = new SecureRandom();
        String allowedCharacters = "abcdefghijklmnopqrstuvwxyz";
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(allowedCharacters.charAt(random.nextInt(allowedCharacters.length())));
        }

        return builder.toString();
    }

    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        // Base64.DEFAULT inserts a line break every 76 characters, so the result holds newlines.
        image.compress(compressFormat, quality, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }

    /**
     * The name is "JPEG_" plus a timestamp down to the second, and createTempFile adds random
     * digits before ".jpg". Two calls within the same second therefore still get different files.
     */
    private static File createImageFile(Activity addActivity) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = addActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path of the created file
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Returns the path read from the gallery's DATA column. When there is none (the column is
     * null or absent, as with many current pickers), the image behind the Uri is copied into a
     * new ".jpg" file in the app's pictures folder and that copy's path is returned, so the pick
     * can still be used as a file.
     */
    public static String pickedImagePath(Activity activity, Uri uri, String path) throws IOException {
        // A non-null path from the DATA column is returned unchanged, and nothing is copied.
        if (path != null)
            return path;
        File copy = createImageFile(activity);
        // try-with-resources closes both streams even when reading or writing throws.
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // Copies in chunks of up to 8192 bytes until read returns -1 at the end of the stream.
            for (int read; (read = in.read(buffer)) != -1; )
                out.write(buffer, 0, read);
        }
        return copy.getAbsolutePath();
    }

    public static byte[] getBytesFromBitmap(Bitmap bitmap) {

        // A null bitmap gives an empty array rather than null, so callers can test the length.
        // Otherwise the bitmap is encoded as JPEG at quality 70.
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            return stream.toByteArray();
        } else {
            byte[] emptyByteArr = new byte[0];
            return emptyByteArr;
        }
    }

}
