// Stand-in for the Mapbox Maps SDK's MapView: the served SDK (9.2.1) renders the map with a native
// .so (Android ABIs only, not loadable on this host) and needs mapbox-android-accounts, which no
// registry serves. The app only shows, hides and passes on the view, so an empty layout serves.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The map view of the GPS track under the video player.
 */
public class MapView extends FrameLayout {

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
