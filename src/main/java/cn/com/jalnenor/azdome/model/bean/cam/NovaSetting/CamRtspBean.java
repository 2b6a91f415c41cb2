/*
 * Simple XML reads the two link elements of the LIST root, and non-strict mode skips any other
 * children.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The live-view links (2019), {@code <LIST><MovieLiveViewLink>rtsp://…</MovieLiveViewLink>
 * <PhotoLiveViewLink>http://…</PhotoLiveViewLink></LIST>}.
 */
@Root(name = "LIST", strict = false)
public class CamRtspBean {
    /**
     * Stays null when MovieLiveViewLink is absent; photoLiveViewLink behaves the same.
     */
    @Element(name = "MovieLiveViewLink", required = false)
    private String movieLiveViewLink;
    @Element(name = "PhotoLiveViewLink", required = false)
    private String photoLiveViewLink;

    public String getMovieLiveViewLink() {
        return movieLiveViewLink;
    }

    public String getPhotoLiveViewLink() {
        return photoLiveViewLink;
    }
}
