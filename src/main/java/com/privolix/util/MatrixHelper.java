package com.privolix.util;

import android.opengl.Matrix;

public class MatrixHelper {

    /**
     * Writes a perspective projection into m: yFovInDegrees is the vertical field of view.
     */
    public static void perspectiveM(float[] m, float yFovInDegrees, float aspect, float n, float f) {
        Matrix.perspectiveM(m, 0, yFovInDegrees, aspect, n, f);
    }
}
