package cn.com.jalnenor.azdome.model.bean.gs;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The Gs camera's settings menu (Config.cgi action=get, property=CameraCapability), JSON
 * {@code {"mainTopic":[{"subTopic":"Video","item":[{"cmd":1001,"name":"Resolution","valid":"ON","switch":"ON",
 * "option":[{"id":"1080P","index":0},…]},…]},…]}}.
 */
public class GsSettingListBean {
    private List<MainTopicBean> mainTopic;

    public List<MainTopicBean> getMainTopic() {
        return mainTopic;
    }

    public static class MainTopicBean {
        private String subTopic;
        private List<ItemBean> item;

        public String getSubTopic() {
            return subTopic;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private int cmd;
            private String name;
            private String valid;
            @SerializedName("switch")
            private String switch_;
            private List<OptionBean> option;

            public int getCmd() {
                return cmd;
            }

            public String getName() {
                return name;
            }

            public String getValid() {
                return valid;
            }

            public String getSwitch() {
                return switch_;
            }

            public List<OptionBean> getOption() {
                return option;
            }

            public static class OptionBean {
                private String id;
                private int index;

                public String getId() {
                    return id;
                }

                public int getIndex() {
                    return index;
                }
            }
        }
    }
}
