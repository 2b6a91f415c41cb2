package cn.com.jalnenor.azdome.model.bean.cam.gssetting;

import java.util.Comparator;

import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;

/** Orders Gs camera files newest first, by their file time. */
public class GsSortClass implements Comparator<GsCameraDevice> {
    @Override
    public int compare(GsCameraDevice a, GsCameraDevice b) {
        return String.valueOf(b.getStrFileTime()).compareTo(String.valueOf(a.getStrFileTime()));
    }
}
