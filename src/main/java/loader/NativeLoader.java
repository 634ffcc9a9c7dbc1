/*
 * Stores the given context in a public static field and loads shared libraries by name through
 * System.loadLibrary.
 */
package loader;

import android.content.Context;

/**
 * Loads the library's shared libraries.
 */
public class NativeLoader {
    public static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    public static void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
