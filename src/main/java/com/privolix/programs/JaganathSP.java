/*
 * Wraps a shader program that takes an MVP matrix, two textures, and position and texture
 * coordinate attributes, and looks up all five locations once after linking. setTexture binds to
 * unit 0 and setAlpha to unit 1, and each points its sampler uniform at that unit, so both have to
 * be called while this program is in use. The attribute locations go to whatever code binds the
 * vertex data.
 */
package com.privolix.programs;

import android.content.Context;
import android.opengl.GLES20;

import com.privolix.lakshmi_4d.R;

/**
 * Draws a model with its colour from one texture and its alpha from another.
 */
public class JaganathSP extends ShaderProgram {
    private final int uMVPMatrixLocation;
    private final int uTextureUnitLocation;
    private final int uAlphaUnitLocation;

    private final int aPositionLocation;
    private final int aTextureCoordinatesLocation;

    public JaganathSP(Context context) {
        super(context, R.raw.jaganath_vertex_shader, R.raw.jaganath_fragment_shader);
        // GL gives -1 for a name the linked shader lacks or doesn't use, and uploads to -1 are
        // ignored.
        uMVPMatrixLocation = GLES20.glGetUniformLocation(program, "u_MVPMatrix");
        uTextureUnitLocation = GLES20.glGetUniformLocation(program, "u_TextureUnit");
        uAlphaUnitLocation = GLES20.glGetUniformLocation(program, "u_AlphaUnit");
        aPositionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        aTextureCoordinatesLocation = GLES20.glGetAttribLocation(program, "a_TextureCoordinates");
    }

    public void setMVP(float[] matrix) {
        // One matrix, not transposed, so the array has to be column-major, as
        // android.opengl.Matrix produces.
        GLES20.glUniformMatrix4fv(uMVPMatrixLocation, 1, false, matrix, 0);
    }

    public void setTexture(int textureId) {
        bindTexture(0, textureId, uTextureUnitLocation);
    }

    public void setAlpha(int textureId) {
        bindTexture(1, textureId, uAlphaUnitLocation);
    }

    public int getPositionAttributeLocation() {
        return aPositionLocation;
    }

    public int getTextureCoordinateAttributeLocation() {
        return aTextureCoordinatesLocation;
    }
}
