package data;

import java.util.ArrayList;
import java.util.List;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

/**
 * The Hi camera photos the photo pager pages through.
 */
public class FileHolder {
    public static List<HiCameraDevice> files = new ArrayList<>();
}
