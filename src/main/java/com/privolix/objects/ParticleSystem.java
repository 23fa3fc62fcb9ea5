/*
 * Stores particles in one direct float buffer used as a ring, with each slot holding position,
 * colour, direction and start time. addParticle writes the slot after the last one written and
 * wraps to slot 0 once capacity is reached, so the oldest particle is the one replaced. bindData
 * points the program's four attributes at interleaved slices of this client-side buffer, and draw
 * then draws the live slots as points. bindData therefore has to run before draw, and no array
 * buffer may be bound then, because the pointers refer to client memory.
 */
package com.privolix.objects;

import android.graphics.Color;
import android.opengl.GLES20;

import com.privolix.programs.ParticleSP;
import com.privolix.util.Geometry;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Keeps at most maxParticleCount particles, the oldest overwritten first, and draws them as points.
 */
public class ParticleSystem {
    private static final int POSITION_COMPONENT_COUNT = 3;
    private static final int COLOR_COMPONENT_COUNT = 3;
    private static final int VECTOR_COMPONENT_COUNT = 3;
    private static final int PARTICLE_START_TIME_COMPONENT_COUNT = 1;

    /**
     * 3 + 3 + 3 + 1 = 10 floats per particle.
     */
    private static final int TOTAL_COMPONENT_COUNT = POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT
            + VECTOR_COMPONENT_COUNT + PARTICLE_START_TIME_COMPONENT_COUNT;

    /**
     * Bytes from one particle to the next: 10 × 4 = 40.
     */
    private static final int STRIDE = TOTAL_COMPONENT_COUNT * 4;

    private final FloatBuffer particles;
    private final int maxParticleCount;

    private int currentParticleCount;
    private int nextParticle;

    public ParticleSystem(int maxParticleCount) {
        // Capacity for 3000 particles takes 120000 bytes. maxParticleCount must be above zero,
        // since addParticle takes the slot modulo it.
        particles = ByteBuffer.allocateDirect(maxParticleCount * STRIDE)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.maxParticleCount = maxParticleCount;
    }

    public void addParticle(Geometry.Point position, int color, Geometry.Vector direction, float particleStartTime) {
        // The offset counts floats, not bytes: slot 2 starts at float 20.
        int offset = nextParticle * TOTAL_COMPONENT_COUNT;

        // With a capacity of 3, slots go 0, 1, 2, 0, and the count stops at 3.
        nextParticle = (nextParticle + 1) % maxParticleCount;
        if (currentParticleCount < maxParticleCount) {
            currentParticleCount++;
        }

        particles.put(offset++, position.x);
        particles.put(offset++, position.y);
        particles.put(offset++, position.z);
        // Each 0..255 channel of the colour int is scaled to 0..1, so 255 becomes 1.0.
        particles.put(offset++, Color.red(color) / 255f);
        particles.put(offset++, Color.green(color) / 255f);
        particles.put(offset++, Color.blue(color) / 255f);
        particles.put(offset++, direction.x);
        particles.put(offset++, direction.y);
        particles.put(offset++, direction.z);
        particles.put(offset, particleStartTime);
    }

    /**
     * Offsets count floats because they set a FloatBuffer's position; the start time sits at float
     * 9 of each slot.
     */
    public void bindData(ParticleSP particleProgram) {
        int dataOffset = 0;
        setVertexAttribPointer(dataOffset, particleProgram.getPositionAttributeLocation(), POSITION_COMPONENT_COUNT);
        dataOffset += POSITION_COMPONENT_COUNT;
        setVertexAttribPointer(dataOffset, particleProgram.getColorAttributeLocation(), COLOR_COMPONENT_COUNT);
        dataOffset += COLOR_COMPONENT_COUNT;
        setVertexAttribPointer(dataOffset, particleProgram.getDirectionVectorAttributeLocation(), VECTOR_COMPONENT_COUNT);
        dataOffset += VECTOR_COMPONENT_COUNT;
        setVertexAttribPointer(dataOffset, particleProgram.getParticleStartTimeAttributeLocation(),
                PARTICLE_START_TIME_COMPONENT_COUNT);
    }

    private void setVertexAttribPointer(int dataOffset, int attributeLocation, int componentCount) {
        // A client-side pointer starts at the buffer's current position, so that position picks
        // the attribute. GL reads the data at draw time, so particles added after bindData and
        // before draw are still drawn.
        particles.position(dataOffset);
        GLES20.glVertexAttribPointer(attributeLocation, componentCount, GLES20.GL_FLOAT, false, STRIDE, particles);
        GLES20.glEnableVertexAttribArray(attributeLocation);
        particles.position(0);
    }

    public void draw() {
        // Slots fill from 0 until the ring is full, so the first currentParticleCount slots are
        // always the live ones.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, currentParticleCount);
    }
}
