/*
 * Two immutable float triples: Point serves for particle origins and Vector for directions, whose
 * length ParticleShooter scales to set the speed.
 */
package com.privolix.util;

public class Geometry {

    public static class Point {
        public final float x, y, z;

        public Point(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    public static class Vector {
        public final float x, y, z;

        public Vector(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
