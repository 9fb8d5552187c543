/*
 * Creates GL textures and shader programs and computes an aspect-ratio scale matrix. createProgram
 * compiles both shaders through loadShader and links them, throwing IllegalStateException with the
 * GL info log when compiling or linking fails. Every call here needs a current GL context on the
 * calling thread.
 */
package com.za.shortvideo.core.preview.drawer.gl;

import android.opengl.GLES20;
import android.opengl.Matrix;

/**
 * GL helpers: textures, shader programs, and the matrix that fits an image into a view.
 */
public final class GlUtils {
    /** scale type of getMatrix: fill the view, cropping what is over (center crop) */
    public static final int SCALE_TYPE_FILL = 1;
    /** scale type of getMatrix: fit inside the view */
    public static final int SCALE_TYPE_FIT = 0;

    private GlUtils() {
    }

    /**
     * Sets linear filtering and edge clamping while the texture is bound, then unbinds it; the
     * texture has no storage yet, which the caller allocates, as FrameProcessor does with
     * glTexImage2D.
     */
    public static int createTexture(int target) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(target, ids[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(target, 0);
        return ids[0];
    }

    public static int createProgram(String vertexSource, String fragmentSource) {
        int program = GLES20.glCreateProgram();
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // Deleting the shaders right after linking is allowed: GL keeps them while they are
        // attached and frees them with the program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // The info log is read before the program is deleted, because deleting it discards the
        // log.
        if (linked[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new IllegalStateException("program link: " + log);
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new IllegalStateException("shader compile: " + log);
        }
        return shader;
    }

    /**
     * A model matrix that shows an image of imageWidth x imageHeight in a view, centred, filling
     * it (SCALE_TYPE_FILL) or fitting inside it (SCALE_TYPE_FIT).
     */
    public static float[] getMatrix(int scaleType, int viewWidth, int viewHeight, int imageWidth, int imageHeight) {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        // A zero or negative size returns the identity, so nothing is scaled.
        if (viewWidth <= 0 || viewHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return matrix;
        }
        float view = (float) viewWidth / viewHeight;
        float image = (float) imageWidth / imageHeight;
        boolean fill = scaleType == SCALE_TYPE_FILL;
        // x is scaled when FILL meets a wider image or FIT meets a narrower one, and y otherwise.
        // A 1920x1080 image (1.78) in a 1080x1920 view (0.5625) with FILL scales x by 1.78 /
        // 0.5625 = 3.16, so the height fits and the sides spill over; with FIT it scales y by
        // 0.316 instead.
        if (image > view == fill) {
            Matrix.scaleM(matrix, 0, image / view, 1f, 1f);
        } else {
            Matrix.scaleM(matrix, 0, 1f, view / image, 1f);
        }
        return matrix;
    }
}
