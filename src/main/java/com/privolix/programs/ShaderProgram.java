/*
 * Base of the shader program wrappers. The constructor reads two raw text resources, compiles one
 * as a vertex and one as a fragment shader, attaches both to a new program and links it. A failed
 * compile or link throws a RuntimeException carrying GL's info log. Subclasses look up their
 * locations from the protected program id after super returns, and all of this needs a current GL
 * context.
 */
package com.privolix.programs;

import android.content.Context;
import android.opengl.GLES20;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Compiles and links a vertex and a fragment shader read from raw resources.
 */
abstract class ShaderProgram {
    protected final int program;

    protected ShaderProgram(Context context, int vertexShaderResourceId, int fragmentShaderResourceId) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compileShader(context, GLES20.GL_VERTEX_SHADER, vertexShaderResourceId));
        GLES20.glAttachShader(program, compileShader(context, GLES20.GL_FRAGMENT_SHADER, fragmentShaderResourceId));
        GLES20.glLinkProgram(program);
        final int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // A link status of 0 means linking failed.
        if (status[0] == 0) {
            throw new RuntimeException("Could not link program: " + GLES20.glGetProgramInfoLog(program));
        }
    }

    private static int compileShader(Context context, int type, int resourceId) {
        String source;
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; an empty resource makes it throw NoSuchElementException.
            source = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new RuntimeException("Could not read shader " + resourceId, e);
        }
        final int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        final int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A compile status of 0 means compiling failed.
        if (status[0] == 0) {
            throw new RuntimeException("Could not compile shader: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    /**
     * Selects the unit, binds the texture there and tells the sampler uniform which unit to read:
     * unit 1 means GL_TEXTURE1 and the value 1. glUniform1i acts on the program in use, so that
     * program has to be current.
     */
    protected static void bindTexture(int unit, int textureId, int uniformLocation) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(uniformLocation, unit);
    }

    public void useProgram() {
        GLES20.glUseProgram(program);
    }
}
