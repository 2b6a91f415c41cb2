/*
 * Looks up a localized display name for a numeric camera command id. A static initializer fills
 * one shared map from the application's Resources the first time the class is used. getCmdName
 * returns the mapped name or null, and getCmdNameX wraps it to fall back to the id's decimal text.
 * The map is built once, so the application context must be available before first use, and the
 * names keep the locale in effect at that moment.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import android.content.res.Resources;

import cn.com.jalnenor.azdome.global.DashCamApplication;

import java.util.HashMap;
import java.util.Map;

public class NovaCmdHelper {

    // Command id -> localized command name
    private static Map<Integer, String> cmdNameMap = new HashMap<>();

    static {
        // If getAppContext() returned null, this line would throw NullPointerException inside
        // class initialization. That surfaces as ExceptionInInitializerError, and every later use
        // of the class fails.
        Resources resources = DashCamApplication.getAppContext().getResources();
        // Keys must be unique, because a second put with an existing key silently replaces the
        // earlier name. The order of the puts has no effect on lookups.
        cmdNameMap.put(1002, resources.getString(2131820716));
        cmdNameMap.put(2002, resources.getString(2131821457));
        cmdNameMap.put(2003, resources.getString(2131821396));
        cmdNameMap.put(2004, resources.getString(2131820856));
        cmdNameMap.put(2005, resources.getString(2131821302));
        cmdNameMap.put(2006, resources.getString(2131820649));
        cmdNameMap.put(2007, resources.getString(2131820654));
        cmdNameMap.put(2008, resources.getString(2131821477));
        cmdNameMap.put(2009, resources.getString(2131821438));
        cmdNameMap.put(2011, resources.getString(2131821316));
        cmdNameMap.put(2012, resources.getString(2131821483));
        cmdNameMap.put(3101, resources.getString(2131821432));
        cmdNameMap.put(3007, resources.getString(2131820841));
        cmdNameMap.put(3008, resources.getString(2131820700));
        cmdNameMap.put(3009, resources.getString(2131821481));
        cmdNameMap.put(3028, resources.getString(2131820911));
        cmdNameMap.put(6800, resources.getString(2131820852));

        cmdNameMap.put(6802, resources.getString(2131821433));
        cmdNameMap.put(6803, resources.getString(2131821475));
        cmdNameMap.put(6804, resources.getString(2131820846));
        cmdNameMap.put(6805, resources.getString(2131820850));
        cmdNameMap.put(6806, resources.getString(2131821318));
        cmdNameMap.put(6807, resources.getString(2131820854));
        cmdNameMap.put(6808, resources.getString(2131821283));
        cmdNameMap.put(6809, resources.getString(2131820848));
        cmdNameMap.put(6810, resources.getString(2131820703));
        cmdNameMap.put(6814, resources.getString(2131821486));
        cmdNameMap.put(6789, resources.getString(2131820712));
        cmdNameMap.put(6813, resources.getString(2131821485));
        cmdNameMap.put(6820, resources.getString(2131821475));
        cmdNameMap.put(6817, resources.getString(2131821039));
        cmdNameMap.put(6836, resources.getString(2131821462));
        cmdNameMap.put(6837, resources.getString(2131821393));
        cmdNameMap.put(6840, resources.getString(2131820704));

        cmdNameMap.put(6797, resources.getString(2131821291));
        cmdNameMap.put(6792, resources.getString(2131821290));
        cmdNameMap.put(6790, resources.getString(2131821395));
        cmdNameMap.put(6788, resources.getString(2131821104));
        cmdNameMap.put(6791, resources.getString(2131821289));
        cmdNameMap.put(6838, resources.getString(2131821242));
        cmdNameMap.put(6839, resources.getString(2131821240));
        cmdNameMap.put(6793, resources.getString(2131821404));

        cmdNameMap.put(6794, resources.getString(2131821437));
    }


    /**
     * 获取操作指令名称，有问题时返回 指令id
     */
    public static String getCmdNameX(int cmdId) {
        // Delegates to the map lookup. For example, an id present in the map returns its localized
        // name, while 9999, which is absent, returns "9999".
        String s = getCmdName(cmdId);
        // null here means the id is not in the map; substituting the number means callers never
        // receive null.
        if (s == null) {
            s = Integer.toString(cmdId);
        }
        return s;
    }


    /**
     * 获取操作指令名称
     */
    public static String getCmdName(int cmdId) {
        // The int is autoboxed to Integer for the lookup, and an absent key yields null.
        return cmdNameMap.get(cmdId);
    }

}
