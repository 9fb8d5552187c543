/*
 * Compiles a shader program once at construction and caches its uniform and attribute locations.
 * draw() then binds a texture to unit 0, loads the two matrices and renders a full-viewport quad
 * as a four-vertex triangle strip. Subclasses supply their own fragment shader and texture target
 * through the protected constructor, as OesDrawer does. release() deletes the program.
 */
package com.za.shortvideo.core.preview.drawer;

import android.opengl.GLES20;

import com.za.shortvideo.core.preview.drawer.gl.GlUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a 2D texture over the current viewport, through a texture matrix and a model matrix.
 * Made on the GL thread.
 */
public class TextureDrawer {
    /**
     * uMVPMatrix moves the quad's corners and uTexMatrix transforms the texture coordinates; only
     * the x and y of the result are used for sampling.
     */
    private static final String VERTEX = "uniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\n"
            + "void main() {\n  gl_Position = uMVPMatrix * aPosition;\n"
            + "  vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n}\n";
    private static final String FRAGMENT_2D = "precision mediump float;\nvarying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\nvoid main() {\n  gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n";
    /**
     * Corners are in clip space, ordered bottom-left, bottom-right, top-left, top-right, so a
     * strip of four vertices covers the whole viewport.
     */
    private static final FloatBuffer VERTICES = buffer(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
    /**
     * These pair corner for corner with VERTICES, so (0,0) lands on the bottom-left corner.
     */
    private static final FloatBuffer TEX_COORDS = buffer(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);

    private final int target;
    private int program;
    private final int mvpLocation;
    private final int texMatrixLocation;
    private final int positionLocation;
    private final int texCoordLocation;

    public TextureDrawer() {
        this(GLES20.GL_TEXTURE_2D, FRAGMENT_2D);
    }

    protected TextureDrawer(int target, String fragmentShader) {
        this.target = target;
        program = GlUtils.createProgram(VERTEX, fragmentShader);
        mvpLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        texMatrixLocation = GLES20.glGetUniformLocation(program, "uTexMatrix");
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
    }

    /**
     * texMatrix comes before mvpMatrix here, and both are 16-float column-major arrays; the
     * texture and the program are unbound at the end, so later GL code starts with neither bound.
     */
    public void draw(int textureId, float[] texMatrix, float[] mvpMatrix) {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, textureId);
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        // Each vertex is two floats, so the stride is 8 bytes.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, VERTICES);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, TEX_COORDS);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glBindTexture(target, 0);
        GLES20.glUseProgram(0);
    }

    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    private static FloatBuffer buffer(float... values) {
        // Uses a direct buffer in native byte order, at 4 bytes per float, because GL reads vertex
        // data from memory outside the Java heap.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
