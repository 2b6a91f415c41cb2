package cn.com.jalnenor.azdome.model.bean.gs;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;

/**
 * The Gs camera's settings menu (Config.cgi action=get, property=CameraCapability), JSON
 * {@code {"mainTopic":[{"subTopic":"Video","item":[{"cmd":1001,"name":"Resolution","valid":"ON","switch":"ON",
 * "option":[{"id":"1080P","index":0},…]},…]},…]}}: the Hi menu's shape, without its resolution
 * lists.
 */
public class GsSettingListBean extends HiSettingListBean {
}
