/*
 * Produces particles for a ParticleSystem from a fixed point, colour and base direction, varying
 * each particle's direction and speed at random. For each particle it builds a random Euler
 * rotation, rotates the stored direction by it, scales the result and hands it to the system with
 * the given time. The matrix and vectors are reused fields, so calls on one shooter must not
 * overlap across threads.
 */
package com.privolix.objects;

import android.opengl.Matrix;

import com.privolix.util.Geometry;

import java.util.Random;

/**
 * Emits particles from its point along its direction, each turned at random by up to half the
 * angle variance about every axis and sped up by up to the speed variance.
 */
public class ParticleShooter {
    private final Geometry.Point position;
    private final int color;
    private final float angleVariance;
    private final float speedVariance;

    private final Random random = new Random();
    private final float[] rotationMatrix = new float[16];
    /**
     * The fourth component stays 0, so only the rotation part of the matrix acts on it.
     */
    private final float[] directionVector = new float[4];
    private final float[] resultVector = new float[4];

    public ParticleShooter(Geometry.Point position, Geometry.Vector direction, int color,
                           float angleVarianceInDegrees, float speedVariance) {
        this.position = position;
        this.color = color;
        this.angleVariance = angleVarianceInDegrees;
        this.speedVariance = speedVariance;
        directionVector[0] = direction.x;
        directionVector[1] = direction.y;
        directionVector[2] = direction.z;
    }

    public void addParticles(ParticleSystem particleSystem, float currentTime, int count) {
        for (int i = 0; i < count; i++) {
            // Each angle lies in [-variance/2, variance/2); a variance of 5 gives up to 2.5
            // degrees either way about each axis.
            Matrix.setRotateEulerM(rotationMatrix, 0,
                    (random.nextFloat() - 0.5f) * angleVariance,
                    (random.nextFloat() - 0.5f) * angleVariance,
                    (random.nextFloat() - 0.5f) * angleVariance);
            Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0, directionVector, 0);
            // The factor lies in [1, 1 + speedVariance); a variance of 1 at most doubles the
            // length.
            float speedAdjustment = 1f + random.nextFloat() * speedVariance;
            Geometry.Vector thisDirection = new Geometry.Vector(resultVector[0] * speedAdjustment,
                    resultVector[1] * speedAdjustment, resultVector[2] * speedAdjustment);
            // The same Point object goes to every particle; ParticleSystem copies its three floats
            // into its own buffer.
            particleSystem.addParticle(position, color, thisDirection, currentTime);
        }
    }
}
