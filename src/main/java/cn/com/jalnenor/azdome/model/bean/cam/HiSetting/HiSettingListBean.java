/*
 * Holds the settings menu JSON as nested beans: each topic lists items, and each item gives a
 * command number, a name, valid and switch strings, and option lists. Fields are filled by name,
 * with @SerializedName mapping the "switch" key because switch is a Java keyword. Resolution items
 * add four lists whose elements share OptionBean's id and index through empty subclasses.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The Hi camera's settings menu (getsettinglist.cgi), JSON
 * {@code {"mainTopic":[{"subTopic":"Video","item":[{"cmd":1001,"name":"Resolution","valid":"ON","switch":"ON",
 * "option":[{"id":"ON","index":0},…], and for resolutions
 * "recFront", "recBack", "photoFront", "photoBack" lists of the same shape},…]},…]}}.
 */
public class HiSettingListBean {
    /**
     * Stays null when the reply has no mainTopic key; item and the option lists below behave the
     * same when their keys are absent.
     */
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
            /**
             * The field is named switch_ because switch cannot be an identifier; getSwitch drops
             * the underscore for callers.
             */
            @SerializedName("switch")
            private String switch_;
            private List<OptionBean> option;
            /**
             * Only resolution items carry these four lists; for other items they stay null, so
             * each needs a null check before looping.
             */
            private List<RecFrontBean> recFront;
            private List<RecBackBean> recBack;
            private List<PhotoFrontBean> photoFront;
            private List<PhotoBackBean> photoBack;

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

            public List<RecFrontBean> getRecFront() {
                return recFront;
            }

            public List<RecBackBean> getRecBack() {
                return recBack;
            }

            public List<PhotoFrontBean> getPhotoFront() {
                return photoFront;
            }

            public List<PhotoBackBean> getPhotoBack() {
                return photoBack;
            }

            /**
             * Base of the four resolution element types, which add no fields; the parser fills the
             * inherited id and index, so code written for OptionBean reads all of them.
             */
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

            /** Front-lens recording resolutions. */
            public static class RecFrontBean extends OptionBean {
            }

            /** Rear-lens recording resolutions. */
            public static class RecBackBean extends OptionBean {
            }

            /** Front-lens photo resolutions. */
            public static class PhotoFrontBean extends OptionBean {
            }

            /** Rear-lens photo resolutions. */
            public static class PhotoBackBean extends OptionBean {
            }
        }
    }
}
