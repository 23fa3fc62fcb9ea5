/*
 * Loads a PKM file from a raw resource. It checks the magic, reads the padded and the real size,
 * reads a payload sized from the padded dimensions and uploads it as ETC1 at the real size. Any
 * read failure becomes a RuntimeException whose cause is the IOException, and a wrong magic gives
 * the cause message "Not a PKM file.".
 */
package com.privolix.util;

import android.content.Context;
import android.opengl.ETC1;
import android.opengl.GLES20;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TextureHelperEtc {

    /**
     * Loads an ETC1 PKM raw resource into a new GL texture and gives its id. The 16-byte header is
     * "PKM 10", the format, then the padded and the real width and height, big-endian.
     */
    public static int loadTexture(Context context, int resourceId) {
        final byte[] data;
        final int width, height;
        try (DataInputStream in = new DataInputStream(context.getResources().openRawResource(resourceId))) {
            final byte[] magic = new byte[8];
            in.readFully(magic);
            // Only the first 6 of the 8 bytes are checked; the last two, the format, are read but
            // ignored.
            if (!new String(magic, 0, 6, "US-ASCII").equals("PKM 10")) {
                throw new IOException("Not a PKM file.");
            }
            // DataInputStream reads unsigned shorts big-endian.
            final int paddedWidth = in.readUnsignedShort();
            final int paddedHeight = in.readUnsignedShort();
            width = in.readUnsignedShort();
            height = in.readUnsignedShort();
            // ETC1 keeps 8 bytes for each 4 x 4 block.
            data = new byte[paddedWidth * paddedHeight / 2];
            // A 256 × 128 padded image needs 16384 bytes; a shorter payload makes readFully throw
            // EOFException, which is wrapped below.
            in.readFully(data);
        } catch (IOException e) {
            throw new RuntimeException("Could not load texture " + resourceId, e);
        }

        final int[] textureObjectIds = new int[1];
        GLES20.glGenTextures(1, textureObjectIds, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureObjectIds[0]);
        // No mip levels are uploaded, so the min filter has to be one that doesn't use them.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        ByteBuffer buffer = ByteBuffer.allocateDirect(data.length).order(ByteOrder.nativeOrder()).put(data);
        buffer.position(0);
        // GL gets the unpadded width and height together with the padded payload size.
        GLES20.glCompressedTexImage2D(GLES20.GL_TEXTURE_2D, 0, ETC1.ETC1_RGB8_OES, width, height, 0,
                data.length, buffer);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        return textureObjectIds[0];
    }
}
