/*
 * Robolectric tests of MainActivity's wiring, each on an activity built through its full lifecycle
 * with GLES20 replaced by RecordingGLES20. One test reads GLSurfaceView's private fields by
 * reflection to check the renderer and client version, and another checks that a drag reaches the
 * renderer's xRotation field through the GL thread. The last walks the settings screen, picks a
 * scene and turns particles off, then checks the renderer draws that scene.
 */
package com.privolix.lakshmi_4d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingGLES20.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void launchSetsRendererOnGles2SurfaceUnderTheButton() {
        View surface = activity.findViewById(R.id.gl_surface_view);
        assertTrue(surface instanceof OverGLSurface);
        // Reads GLSurfaceView's private fields by name, so the test depends on the framework's
        // field names.
        assertSame(activity.renderer, ReflectionHelpers.getField(surface, "mRenderer"));
        assertEquals(2, (int) ReflectionHelpers.getField(surface, "mEGLContextClientVersion"));
        assertEquals("Settings", ((Button) activity.findViewById(R.id.image_button)).getText().toString());
    }

    @Test
    public void horizontalDragTurnsSceneOnGlThread() throws InterruptedException {
        View surface = activity.findViewById(R.id.gl_surface_view);
        long now = SystemClock.uptimeMillis();
        // Down at x 100, then a move to 360, gives deltaX 260 and deltaY 0; the up adds no further
        // move.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 360, 400, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 360, 400, 0));
        // The delta is applied on the surface's GL thread, so this polls up to 100 × 20 ms, two
        // seconds, until xRotation changes.
        for (int i = 0; i < 100 && (float) ReflectionHelpers.getField(activity.renderer, "xRotation") == 0f; i++) {
            Thread.sleep(20);
        }
        // The 260-pixel drag is expected to give exactly 10.
        assertEquals(10f, ReflectionHelpers.getField(activity.renderer, "xRotation"), 1e-5f);
    }

    @Test
    public void settingsChosenFromTheButtonReachTheRenderer() {
        activity.findViewById(R.id.image_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Runs the work the preference screen posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = settings.getListView();
        list.performItemClick(null, 0, 0); // the scene list
        shadowOf(Looper.getMainLooper()).idle();
        // Item 3 of the list dialog stores the value "3" checked below.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3); // the jungle stage
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(null, 3, 3); // flowers off
        assertEquals("3", PreferenceManager.getDefaultSharedPreferences(activity).getString("anim", null));

        // The renderer is set up again so it reads the new preferences; its three draws match
        // scene 3 in KRendererTest, with no points draw since particles are off.
        activity.renderer.onSurfaceCreated(null, null);
        activity.renderer.onSurfaceChanged(null, 1080, 1920);
        RecordingGLES20.draws.clear();
        activity.renderer.onDrawFrame(null);
        assertEquals(Arrays.asList("g2 576", "collage08 6", "tree06 6"), RecordingGLES20.draws);
    }
}
