/*
 * Drives the photo picker end to end: each test starts GameActivity, calls ShowPhoto, takes the
 * picker intent it started for a result, then feeds a result back through the shadow activity.
 * That result reaches onActivityResult, which GameActivity hands to Utility; UnitySendMessage logs
 * each call under the tag "Unity", and sentToUnity reads those lines back. A file Uri is expected
 * to yield its path directly, a content Uri the DATA column of the row the content resolver
 * returns.
 */
package com.pelvano.yougu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelvano.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest {

    private GameActivity activity;
    private IntentForResult pick;

    @Before
    public void showPhoto() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        Utility.Instance().ShowPhoto(activity, "PhotoPanel", "OnPhoto");
        // Takes the next activity ShowPhoto started for a result; the tests check its intent and
        // request code and reply to it.
        pick = shadowOf(activity).getNextStartedActivityForResult();
    }

    private List<String> sentToUnity() {
        List<String> sent = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            sent.add(item.msg);
        }
        return sent;
    }

    /**
     * Registers rows for one Uri with the shadow content resolver, DATA being the only column, so
     * a query for that Uri returns them.
     */
    private void serveDataColumn(Uri uri, Object[][] rows) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.MediaColumns.DATA));
        cursor.setResults(rows);
        shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
    }

    private void answer(Uri uri) {
        // Replies to the picker's own intent so the result is matched to its request code, as a
        // real picker's reply would be.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void opensTheImagePickerAndSendsTheFilePathToUnity() {
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals("image/*", pick.intent.getType());
        // The picker's request code; otherRequestCodeIsIgnored relies on results under any other
        // code being dropped.
        assertEquals(876, pick.requestCode);

        answer(Uri.parse("file:///sdcard/DCIM/shot.png"));
        assertEquals(Arrays.asList("UnitySendMessage(PhotoPanel, OnPhoto, /sdcard/DCIM/shot.png)"),
                sentToUnity());
    }

    @Test
    public void contentUriSendsTheDataColumn() {
        Uri uri = Uri.parse("content://media/external/images/media/7");
        serveDataColumn(uri, new Object[][] {{"/storage/emulated/0/DCIM/7.jpg"}});

        answer(uri);
        assertEquals(Arrays.asList("UnitySendMessage(PhotoPanel, OnPhoto, /storage/emulated/0/DCIM/7.jpg)"),
                sentToUnity());
    }

    @Test
    public void contentUriWithNoRowSendsNullPath() {
        Uri uri = Uri.parse("content://media/external/images/media/8");
        // With no row to read, the expected message carries the text null in place of a path.
        serveDataColumn(uri, new Object[0][]);

        answer(uri);
        assertEquals(Arrays.asList("UnitySendMessage(PhotoPanel, OnPhoto, null)"), sentToUnity());
    }

    @Test
    public void cancelledPickerSendsNothing() {
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.emptyList(), sentToUnity());
    }

    @Test
    public void otherRequestCodeIsIgnored() {
        // Request code 5 differs from the picker's, so even an OK result with a file Uri must send
        // nothing.
        Intent other = new Intent(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(other, 5);
        shadowOf(activity).receiveResult(other, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/other.png")));
        assertEquals(Collections.emptyList(), sentToUnity());
    }
}
