/*
 * Renderer stand-in (test host only): replaces android-all's GLImpl, whose class initializer needs
 * native code. EGL10's constants create one when the interface loads; nothing draws with it.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
}
