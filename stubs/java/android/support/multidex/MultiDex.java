package android.support.multidex;

import android.content.Context;

/**
 * Small replacement for the support library's MultiDex, written for this project. On the JVM
 * every class is already on the class path, so there is nothing to load.
 */
public final class MultiDex {

    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
