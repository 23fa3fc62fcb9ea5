package com.privolix.lakshmi_4d;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches MainActivity under Robolectric, then does the GL thread's
 * part, which Robolectric can't (it has no EGL), on the renderer that the activity set.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Started MainActivity: " + activity.findViewById(R.id.gl_surface_view).getClass().getSimpleName()
                + " with " + activity.renderer.getClass().getSimpleName());

        activity.renderer.onSurfaceCreated(null, null);
        System.out.println("onSurfaceCreated: programs, models and textures loaded");
        activity.renderer.onSurfaceChanged(null, 1080, 1920);
        System.out.println("onSurfaceChanged 1080x1920, stored preferences "
                + PreferenceManager.getDefaultSharedPreferences(activity).getAll()
                + " (unset ones take KRenderer's defaults)");
        for (int i = 0; i < 3; i++) {
            activity.renderer.onDrawFrame(null);
        }
        System.out.println("onDrawFrame: 3 frames drawn");
    }
}
