// Stand-in for the Mapbox Maps SDK's LibraryLoader: the served SDK (9.2.1) draws with a native .so
// (Android ABIs only) and needs mapbox-android-accounts, which no registry serves. The stand-in
// map loads no native library, so the loader set here is only kept.
package com.mapbox.mapboxsdk;

/**
 * Loads the map's native library by name.
 */
public abstract class LibraryLoader {

    private static LibraryLoader loader;

    public abstract void load(String name);

    public static void setLibraryLoader(LibraryLoader libraryLoader) {
        loader = libraryLoader;
    }
}
