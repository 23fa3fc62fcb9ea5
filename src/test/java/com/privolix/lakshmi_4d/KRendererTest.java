/*
 * Robolectric tests that launch MainActivity with GLES20 replaced by RecordingGLES20 and drive the
 * renderer by hand. Each case writes preferences, calls onSurfaceChanged and then onDrawFrame, and
 * reads back the texture name and index count of every draw along with the matrices used. The
 * cases cover the model list for each scene, the sky for each background, rotation over time,
 * particle growth up to the cap, and the PKM check. The recording lists are static, and frame()
 * clears them before each frame it draws.
 */
package com.privolix.lakshmi_4d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.preference.PreferenceManager;

import com.privolix.util.TextureHelperEtc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingGLES20.class)
public class KRendererTest {

    /** sphere3 is 8 stacks of 12 slices, two triangles each. */
    private static final String SKY_INDICES = " 576";

    private MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test calls the renderer's callbacks itself, with null GL arguments.
        activity.renderer.onSurfaceCreated(null, null);
    }

    /**
     * Writes the preferences, then makes a 1080 × 1920 surface change so the renderer takes them
     * up, then draws one frame.
     */
    private List<String> frame(String anim, String bg, boolean rotate, boolean particle) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("anim", anim).putString("bg", bg)
                .putBoolean("rotate", rotate).putBoolean("particle", particle).commit();
        activity.renderer.onSurfaceChanged(null, 1080, 1920);
        return frame();
    }

    private List<String> frame() {
        // Both lists are cleared so the result holds only this frame, and the draws are copied
        // because the next frame clears them again.
        RecordingGLES20.draws.clear();
        RecordingGLES20.matrices.clear();
        activity.renderer.onDrawFrame(null);
        return new ArrayList<>(RecordingGLES20.draws);
    }

    @Test
    public void eachSceneDrawsItsModelsOverTheSky() {
        // Each entry is "texture count": the sky first, then models of two triangles, i.e. 6
        // indices.
        assertEquals(Arrays.asList("diwali" + SKY_INDICES, "collage08 6"), frame("0", "0", true, false));
        // Count of live raw textures after the first scene, compared at the end.
        int liveTextures = RecordingGLES20.textureNames.size();
        assertEquals(Arrays.asList("diwali" + SKY_INDICES, "collage08 6"), frame("1", "0", true, false));
        assertEquals(Arrays.asList("diwali" + SKY_INDICES, "collage09 6"), frame("2", "0", true, false));
        // Scene 3 forces the g2 sky whatever bg says.
        assertEquals(Arrays.asList("g2" + SKY_INDICES, "collage08 6", "tree06 6"), frame("3", "4", true, false));
        assertEquals(Arrays.asList("diwali" + SKY_INDICES, "collage08 6", "backgate04 6"), frame("4", "0", true, false));
        assertEquals(Arrays.asList("diwali" + SKY_INDICES, "collage09 6"), frame("5", "0", true, false));
        // Each surface change replaces the sky texture, so none is left behind.
        assertEquals(liveTextures, RecordingGLES20.textureNames.size());
    }

    @Test
    public void eachBackgroundPicksItsSkyAndG2NarrowsTheView() {
        String[] skies = {"diwali", "h1", "bokeh", "g2", "sea"};
        float[] yScale = new float[skies.length];
        for (int bg = 0; bg < skies.length; bg++) {
            assertEquals(skies[bg] + SKY_INDICES, frame("0", String.valueOf(bg), false, false).get(0));
            // Entry 5 of the sky draw's matrix, its y-to-y term, stands for the vertical zoom.
            yScale[bg] = RecordingGLES20.matrices.get(0)[5];
        }
        assertEquals(yScale[0], yScale[4], 1e-5f);
        // A larger y scale means a narrower view; g2's must be over 1.5 times the first
        // background's.
        assertTrue(yScale[3] > yScale[0] * 1.5f);
    }

    @Test
    public void rotationTurnsSkyAndSceneWithTimeOnlyWhenOn() {
        frame("0", "0", false, false);
        List<float[]> still = new ArrayList<>(RecordingGLES20.matrices);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        frame();
        for (int i = 0; i < still.size(); i++) {
            // A delta of 0 demands that each matrix is unchanged exactly after the ten-second
            // jump.
            assertArrayEquals(still.get(i), RecordingGLES20.matrices.get(i), 0f);
        }

        frame("0", "0", true, false);
        List<float[]> turning = new ArrayList<>(RecordingGLES20.matrices);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        frame();
        for (int i = 0; i < turning.size(); i++) {
            // With rotation on, each matrix of the frame has to differ after ten seconds.
            assertFalse(Arrays.equals(turning.get(i), RecordingGLES20.matrices.get(i)));
        }
    }

    @Test
    public void flowersGrowOneParticleAFrameUpToTheMaximum() {
        // Entry 2 follows the sky and the model. One particle per frame gives 1, then 2, then 3000
        // after 2998 more frames; the final frame would make 3001, so it checks the cap.
        assertEquals("points 1", frame("0", "0", true, true).get(2));
        assertEquals("points 2", frame().get(2));
        for (int i = 0; i < 2998; i++) {
            frame();
        }
        assertEquals("points 3000", frame().get(2));
    }

    @Test
    public void etcTexturesMustBePkmFiles() {
        Context context = activity;
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> TextureHelperEtc.loadTexture(context, R.raw.particle_vertex));
        assertEquals("Not a PKM file.", e.getCause().getMessage());
    }
}
