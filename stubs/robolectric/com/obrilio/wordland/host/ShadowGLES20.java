/*
 * Renderer stand-in (test host only): a Robolectric shadow of android.opengl.GLES20 that answers
 * the few queries libGDX makes the way a GL ES 2.0 driver would. There is no GPU here; every other
 * GL call stays Robolectric's no-op.
 */
package com.obrilio.wordland.host;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class ShadowGLES20 {

    /**
     * Shaders, programs, buffers, textures, framebuffers and renderbuffers all take names from
     * this one counter, which never resets. A driver numbers buffers, textures, framebuffers and
     * renderbuffers separately.
     */
    private static int lastName;

    private static int next() {
        return ++lastName;
    }

    private static void fill(int n, int[] names, int offset) {
        for (int i = 0; i < n; i++) names[offset + i] = next();
    }

    private static void fill(int n, IntBuffer names) {
        for (int i = 0; i < n; i++) names.put(names.position() + i, next());
    }

    /** Status queries succeed; counts and log lengths are empty. */
    private static int objectParameter(int pname) {
        switch (pname) {
            case GLES20.GL_COMPILE_STATUS:
            case GLES20.GL_LINK_STATUS:
            case GLES20.GL_VALIDATE_STATUS:
                return 1;
            default:
                return 0;
        }
    }

    private static int integer(int pname) {
        switch (pname) {
            case GLES20.GL_MAX_TEXTURE_SIZE:
            case GLES20.GL_MAX_RENDERBUFFER_SIZE:
                return 4096;
            case GLES20.GL_MAX_TEXTURE_IMAGE_UNITS:
            case GLES20.GL_MAX_VERTEX_ATTRIBS:
                return 16;
            case GLES20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS:
                return 32;
            // Any unlisted name gets a single 0. A driver returns the real value (two values for
            // names such as GL_VIEWPORT), or raises GL_INVALID_ENUM for an unknown name.
            default:
                return 0;
        }
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return next();
    }

    @Implementation
    protected static int glCreateProgram() {
        return next();
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] buffers, int offset) {
        fill(n, buffers, offset);
    }

    @Implementation
    protected static void glGenBuffers(int n, IntBuffer buffers) {
        fill(n, buffers);
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        fill(n, textures, offset);
    }

    @Implementation
    protected static void glGenTextures(int n, IntBuffer textures) {
        fill(n, textures);
    }

    @Implementation
    protected static void glGenFramebuffers(int n, int[] framebuffers, int offset) {
        fill(n, framebuffers, offset);
    }

    @Implementation
    protected static void glGenFramebuffers(int n, IntBuffer framebuffers) {
        fill(n, framebuffers);
    }

    @Implementation
    protected static void glGenRenderbuffers(int n, int[] renderbuffers, int offset) {
        fill(n, renderbuffers, offset);
    }

    @Implementation
    protected static void glGenRenderbuffers(int n, IntBuffer renderbuffers) {
        fill(n, renderbuffers);
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, int[] params, int offset) {
        params[offset] = objectParameter(pname);
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), objectParameter(pname));
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, int[] params, int offset) {
        params[offset] = objectParameter(pname);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), objectParameter(pname));
    }

    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        params[offset] = integer(pname);
    }

    @Implementation
    protected static void glGetIntegerv(int pname, IntBuffer params) {
        params.put(params.position(), integer(pname));
    }

    @Implementation
    protected static String glGetShaderInfoLog(int shader) {
        return "";
    }

    @Implementation
    protected static String glGetProgramInfoLog(int program) {
        return "";
    }

    /**
     * The target is ignored and the status is always complete, where a driver checks the
     * attachments of the bound framebuffer.
     */
    @Implementation
    protected static int glCheckFramebufferStatus(int target) {
        return GLES20.GL_FRAMEBUFFER_COMPLETE;
    }

    @Implementation
    protected static String glGetString(int name) {
        switch (name) {
            case GLES20.GL_VERSION:
                return "OpenGL ES 2.0 (renderer stand-in)";
            case GLES20.GL_VENDOR:
                return "none";
            case GLES20.GL_RENDERER:
                return "renderer stand-in";
            default:
                return "";
        }
    }
}
