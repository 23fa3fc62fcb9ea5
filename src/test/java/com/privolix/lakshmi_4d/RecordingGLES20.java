/*
 * Replaces a handful of GLES20 calls with recorders that need no GPU. It tracks the active unit
 * and the texture bound to each unit. When compressed data is uploaded, it names the bound texture
 * after the raw resource whose bytes past a 16-byte header equal that data, and a deletion drops
 * the name. Each draw appends "name count", or "points count" for point draws, together with the
 * last matrix uploaded. All state is static, so tests clear the lists themselves.
 */
package com.privolix.lakshmi_4d;

import android.opengl.GLES20;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helper: Robolectric's GLES20 has no GPU, so this records each draw call, with the raw
 * texture bound to unit 0 (found by the ETC1 data uploaded to it), the count and the last matrix,
 * and keeps the raw textures that are not deleted.
 */
@Implements(GLES20.class)
public class RecordingGLES20 extends ShadowGLES20 {

    static final List<String> draws = new ArrayList<>();
    static final List<float[]> matrices = new ArrayList<>();

    static final Map<Integer, String> textureNames = new HashMap<>();
    /**
     * Two slots, for units 0 and 1, the units the shown programs bind.
     */
    private static final int[] boundTextures = new int[2];
    private static int activeUnit;
    private static float[] matrix;

    @Implementation
    protected static void glActiveTexture(int texture) {
        // GL_TEXTURE1 becomes 1.
        activeUnit = texture - GLES20.GL_TEXTURE0;
    }

    @Implementation
    protected static void glBindTexture(int target, int texture) {
        // The target is ignored; the texture is recorded for the active unit only.
        boundTextures[activeUnit] = texture;
    }

    @Implementation
    protected static void glCompressedTexImage2D(int target, int level, int internalformat, int width, int height,
                                                 int border, int imageSize, Buffer data) {
        byte[] bytes = new byte[imageSize];
        ((ByteBuffer) data).duplicate().get(bytes);
        // Uploads through GLUtils.texImage2D are not recorded, so such textures draw under the
        // name "null".
        textureNames.put(boundTextures[activeUnit], rawName(bytes));
    }

    @Implementation
    protected static void glDeleteTextures(int n, int[] textures, int offset) {
        textureNames.remove(textures[offset]);
    }

    @Implementation
    protected static void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset) {
        // Cloned so that later changes to the caller's array don't alter recorded matrices.
        matrix = value.clone();
    }

    @Implementation
    protected static void glDrawElements(int mode, int count, int type, int offset) {
        // Uses the texture bound to unit 0 at the moment of the draw.
        draws.add(textureNames.get(boundTextures[0]) + " " + count);
        // Draws with no matrix upload between them share one recorded array.
        matrices.add(matrix);
    }

    @Implementation
    protected static void glDrawArrays(int mode, int first, int count) {
        draws.add("points " + count);
        matrices.add(matrix);
    }

    /**
     * Compares every raw resource's bytes past its first 16 against the payload, so the first
     * field that matches gives the name, and "unknown texture" comes back when none does.
     */
    private static String rawName(byte[] data) {
        for (Field field : R.raw.class.getFields()) {
            try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(field.getInt(null))) {
                byte[] raw = in.readAllBytes();
                if (Arrays.equals(Arrays.copyOfRange(raw, 16, raw.length), data)) {
                    return field.getName();
                }
            } catch (IOException | IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        return "unknown texture";
    }
}
