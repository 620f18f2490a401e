/*
 * Checks under Robolectric that the app starts as configured: the application object is a
 * GameApplication, the launcher activity comes up without finishing, and each id in two R classes
 * names a resource of matching type and name.
 */
package com.pelvano.yougu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void startsGameApplicationAndTheLauncherActivity() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApplication);

        // The launch intent comes from the manifest's launcher entry, so this pins GameActivity as
        // the activity the host starts.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(GameActivity.class, launch).setup().get().isFinishing());
    }

    @Test
    public void handWrittenIdsResolveToTheResourcesOfThoseNames() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> r : new Class<?>[] {com.sydador.dfqy.guopan.R.class,
                com.sydador.dswzldyzb.resources.R.class}) {
            // Each nested class is a resource type and each field an id; the id must resolve to
            // that type and to an entry whose name, dots turned into underscores, equals the field
            // name, so entry a.b matches field a_b.
            for (Class<?> type : r.getDeclaredClasses()) {
                for (Field field : type.getFields()) {
                    int id = field.getInt(null);
                    assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                    assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                }
            }
        }
    }
}
