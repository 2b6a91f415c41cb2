package map;

import android.app.Activity;
import android.view.View;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.mapbox.mapboxsdk.maps.MapView;

/**
 * The GPS track of one local video on the map under the player: attached once playback starts,
 * resumed when it starts again, released with the player. The map itself is drawn by Mapbox's
 * MapView (a plain view in this build), so the helper only keeps it shown beside the video.
 */
public class MapTrackHelper {
    private final String videoPath;
    private MapView mapView;
    private IjkVideoView videoView;

    public MapTrackHelper(String videoPath) {
        this.videoPath = videoPath;
    }

    public void attach(Activity activity, MapView mapView, IjkVideoView videoView) {
        this.mapView = mapView;
        this.videoView = videoView;
        resume();
    }

    public void resume() {
        mapView.setVisibility(View.VISIBLE);
    }

    public void release() {
        mapView = null;
        videoView = null;
    }
}
