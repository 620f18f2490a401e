/*
 * Start command (see README): runs the app as its host would. It starts the manifest's launcher
 * activity, calls ShowPhoto as Unity would, prints the picker intent, answers it with -Dphoto (a
 * content Uri is served one MediaStore row whose DATA column is -Dpath) or, with no -Dphoto, as a
 * cancelled picker, and prints what reached UnityPlayer. Not run by the plain test run.
 */
package com.pelvano.yougu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelvano.Utility;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("started " + app.getClass().getName() + " and " + launcher.getName());

        Utility.Instance().ShowPhoto(activity, System.getProperty("object", "PhotoPanel"),
                System.getProperty("method", "OnPhoto"));
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        System.out.println("picker: " + pick.intent.toUri(0) + " requestCode=" + pick.requestCode);

        String photo = System.getProperty("photo");
        Intent answer = null;
        if (photo != null) {
            Uri uri = Uri.parse(photo);
            if ("content".equals(uri.getScheme())) {
                RoboCursor row = new RoboCursor();
                row.setColumnNames(Arrays.asList(MediaStore.MediaColumns.DATA));
                row.setResults(new Object[][] {{System.getProperty("path")}});
                shadowOf(app.getContentResolver()).setCursor(uri, row);
            }
            answer = new Intent().setData(uri);
        }
        shadowOf(activity).receiveResult(pick.intent,
                answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);

        if (ShadowLog.getLogsForTag("Unity").isEmpty()) {
            System.out.println("nothing reached UnityPlayer");
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("UnityPlayer got " + item.msg);
        }
    }
}
