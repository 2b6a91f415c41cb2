package cn.com.jalnenor.azdome.model.bean.cam.MStarSetting;

import java.util.Comparator;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

/** Orders Mstar camera files newest first, by their file time. */
public class MStarSortClass implements Comparator<MstarCameraDevice> {
    @Override
    public int compare(MstarCameraDevice a, MstarCameraDevice b) {
        return String.valueOf(b.getStrFileTime()).compareTo(String.valueOf(a.getStrFileTime()));
    }
}
