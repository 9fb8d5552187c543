/*
 * Builds a GL program from vertex and fragment shader source read out of raw resources, and keeps
 * the program and shader ids so that release can delete them. loadProgram reads both sources,
 * compiles each through compileShader, links the results and stores the program id. It then clears
 * the cache map. Compile and link failures throw an Exception carrying the GL info log. It must be
 * called on a thread with a current GL context.
 */
package com.za.youth.ui.live_video.face_unity;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import static android.opengl.GLES20.*;

public class ShaderProgram {

    private final HashMap<String, Integer> cache = new HashMap<>();

    private int program = 0;

    private int vertexShader = 0;

    private int fragmentShader = 0;

    /**
     * If glCreateProgram returns 0, linking is skipped and the program field becomes 0. On a link
     * failure the field keeps its previous value.
     */
    public void loadProgram(int vshaderResId, int fshaderResId, Context context) throws Exception {
        final String vshader = readRawResource(vshaderResId, context);
        final String fshader = readRawResource(fshaderResId, context);
        vertexShader = compileShader(GL_VERTEX_SHADER, vshader);
        fragmentShader = compileShader(GL_FRAGMENT_SHADER, fshader);
        int program = glCreateProgram();
        if (program != 0) {
            glAttachShader(program, vertexShader);
            glAttachShader(program, fragmentShader);
            glLinkProgram(program);
            int[] linkStatus = new int[1];
            glGetProgramiv(program, GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] != GL_TRUE) {
                final String error = glGetProgramInfoLog(program); 
                // Deletes both shaders and the new program and zeroes the shader fields before
                // throwing the link log.
                glDeleteShader(vertexShader);
                glDeleteShader(fragmentShader);
                glDeleteProgram(program);
                vertexShader = fragmentShader = 0;
                throw new Exception(error);
            }
        }
        this.program = program;
        cache.clear();
    }

    /**
     * Zeroes all three ids afterwards. GL ignores deletes of name 0, so a second call does
     * nothing.
     */
    public void release() {
        glDeleteShader(vertexShader);
        glDeleteShader(fragmentShader);
        glDeleteProgram(program);
        vertexShader = fragmentShader = program = 0;
    }

    /**
     * Returns 0 if glCreateShader fails. A failed compile deletes the shader and throws with its
     * info log.
     */
    private int compileShader(int type, String source) throws Exception {
        int shader = glCreateShader(type);
        if (shader != 0) {
            glShaderSource(shader, source);
            glCompileShader(shader);
            int[] compileStatus = new int[1];
            glGetShaderiv(shader, GL_COMPILE_STATUS, compileStatus, 0);
            if (compileStatus[0] == 0) {
                String error = glGetShaderInfoLog(shader);
                glDeleteShader(shader);
                throw new Exception(error);
            }
        }
        return shader;
    }

    /**
     * Copies the resource in 1024-byte chunks until read returns -1. It decodes with the platform
     * default charset and closes the stream even on error.
     */
    private String readRawResource(int res, Context context) throws Exception {
        InputStream in = context.getResources().openRawResource(res);
        try {
            ByteArrayOutputStream bis = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int len = in.read(buffer);
                if (len == -1) {
                    break;
                }
                else {
                    bis.write(buffer, 0, len);
                }
            }
            return bis.toString();
        } finally {
            in.close();
        }
    }
}
