/*
 * Lets Unity code open the system image picker and get back the chosen image's file path.
 * ShowPhoto records the target Unity object and method, then starts a pick activity with request
 * code 876. The hosting activity must pass its onActivityResult on to this class, which turns the
 * returned Uri into a path and sends it to the recorded target. One lazily created instance keeps
 * the target between the two calls.
 */
package com.pelvano;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class Utility {

    public  final static  int PHOTO_REQUEST_CODE = 876;
    private String unity_call_object = "";
    private String unity_call_func ="";

    private static Utility _instance = null;
    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static Utility Instance(){
        if(_instance==null)
            _instance  = new Utility();

        return  _instance;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent)
    {
        Log.e("photo: ","onActivityResult: "+requestCode);
        // Other request codes are ignored, and a null intent sends nothing.
        if (requestCode == PHOTO_REQUEST_CODE) {
            if (intent != null) {

                Uri uri = intent.getData();


                String photoPath=GetImagePath(activity,uri);
                UnityPlayer.UnitySendMessage(unity_call_object, unity_call_func, photoPath);
            }
        }
    }
    public void ShowPhoto(Activity activity, String caller, String func)
    {
        unity_call_object = caller;
        unity_call_func = func;

        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, PHOTO_REQUEST_CODE);
    }
    /**
     * For a null or file scheme, returns the Uri path; for a content Uri, returns the DATA column
     * of the first row; returns null for a null Uri, any other scheme, a null cursor or no rows.
     */
    private String GetImagePath(Activity activity,Uri uri){
        if (null == uri) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] filePathColumn = { MediaStore.MediaColumns.DATA };
            Cursor cursor = activity.getContentResolver().query(uri, filePathColumn, null, null, null);
            // the query may return a null cursor
            if (null != cursor) {
                try {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                    if (cursor.moveToFirst())
                        data = cursor.getString(index);
                } finally {
                    cursor.close();
                }
            }
        }
        return  data;
    }
}
