/*
 * Creates one GL array buffer holding a float array and later points a shader attribute at part of
 * it. setVertexAttribPointer binds the buffer first, so the offset and stride it passes are byte
 * counts into GL memory rather than into a client array. It then unbinds the buffer but leaves the
 * attribute enabled.
 */
package com.privolix.data;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A GL array buffer of interleaved vertex floats.
 */
public class VertexBuffer {
    private static final int BYTES_PER_FLOAT = 4;

    private final int bufferId;

    public VertexBuffer(float[] vertexData) {
        final int[] buffers = new int[1];
        GLES20.glGenBuffers(buffers.length, buffers, 0);
        bufferId = buffers[0];

        FloatBuffer data = ByteBuffer.allocateDirect(vertexData.length * BYTES_PER_FLOAT)
                .order(ByteOrder.nativeOrder()).asFloatBuffer().put(vertexData);
        // Rewinds after the put, since GL reads from the buffer's position.
        data.position(0);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId);
        // Four bytes per float, so 10 floats take 40 bytes.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexData.length * BYTES_PER_FLOAT, data, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * With five floats per vertex and the last two used as texture coordinates, stride is 20 and
     * that attribute's dataOffset is 12.
     */
    public void setVertexAttribPointer(int dataOffset, int attributeLocation, int componentCount, int stride) {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId);
        GLES20.glVertexAttribPointer(attributeLocation, componentCount, GLES20.GL_FLOAT, false, stride, dataOffset);
        GLES20.glEnableVertexAttribArray(attributeLocation);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }
}
