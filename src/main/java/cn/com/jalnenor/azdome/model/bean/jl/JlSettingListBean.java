package cn.com.jalnenor.azdome.model.bean.jl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The Jl camera's settings menu, dev_desc.txt on its HTTP server (port 8080): menus with a
 * title, each with items (a topic, a switch value, and the options a list picker offers).
 */
public class JlSettingListBean {
    private List<MenuListBean> menu_list;

    public List<MenuListBean> getMenu_list() {
        return menu_list;
    }

    public static class MenuListBean implements Serializable {
        private String title;
        private List<ItemBean> item;

        public String getTitle() {
            return title;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean implements Serializable {
            private String topic;
            @SerializedName("switch")
            private String aSwitch;
            private List<OptionsListBean> options_list;

            public String getTopic() {
                return topic;
            }

            public String getSwitch() {
                return aSwitch;
            }

            public List<OptionsListBean> getOptions_list() {
                return options_list;
            }

            /** One choice: its index (the value sent), its name, and for VIDEO_PARAM its size. */
            public static class OptionsListBean implements Serializable {
                private String index;
                private String name;
                private String w;
                private String h;

                public String getIndex() {
                    return index;
                }

                public String getName() {
                    return name;
                }

                public String getW() {
                    return w;
                }

                public String getH() {
                    return h;
                }
            }
        }
    }
}
