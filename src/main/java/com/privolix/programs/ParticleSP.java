/*
 * Wraps a shader program with a matrix, a time value and one texture as uniforms, and with
 * position, colour, direction and start time as attributes; all seven locations are looked up once
 * after linking. setUniforms loads the three uniforms in one call, with the texture on unit 0, and
 * has to run while the program is in use. The four attribute getters feed ParticleSystem.bindData,
 * which points each one at its slice of the interleaved particle data in that same order.
 */
package com.privolix.programs;

import android.content.Context;
import android.opengl.GLES20;

import com.privolix.lakshmi_4d.R;

/**
 * Draws particles as textured points that move along their direction as time passes.
 */
public class ParticleSP extends ShaderProgram {
    private final int uMatrixLocation;
    private final int uTimeLocation;
    private final int uTextureUnitLocation;

    private final int aPositionLocation;
    private final int aColorLocation;
    private final int aDirectionVectorLocation;
    private final int aParticleStartTimeLocation;

    public ParticleSP(Context context) {
        super(context, R.raw.particle_vertex, R.raw.particle_fragment);
        uMatrixLocation = GLES20.glGetUniformLocation(program, "u_Matrix");
        uTimeLocation = GLES20.glGetUniformLocation(program, "u_Time");
        uTextureUnitLocation = GLES20.glGetUniformLocation(program, "u_TextureUnit");
        aPositionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        aColorLocation = GLES20.glGetAttribLocation(program, "a_Color");
        aDirectionVectorLocation = GLES20.glGetAttribLocation(program, "a_DirectionVector");
        aParticleStartTimeLocation = GLES20.glGetAttribLocation(program, "a_ParticleStartTime");
    }

    public void setUniforms(float[] matrix, float elapsedTime, int textureId) {
        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
        // The time goes in as one float per draw, while each particle carries its own start time
        // as an attribute.
        GLES20.glUniform1f(uTimeLocation, elapsedTime);
        bindTexture(0, textureId, uTextureUnitLocation);
    }

    public int getPositionAttributeLocation() {
        return aPositionLocation;
    }

    public int getColorAttributeLocation() {
        return aColorLocation;
    }

    public int getDirectionVectorAttributeLocation() {
        return aDirectionVectorLocation;
    }

    public int getParticleStartTimeAttributeLocation() {
        return aParticleStartTimeLocation;
    }
}
