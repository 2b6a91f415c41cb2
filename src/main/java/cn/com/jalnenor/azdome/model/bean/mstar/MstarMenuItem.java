/*
 * Holds one parsed menu choice: Id and Text stay as read, and only the Selected mark can change
 * afterwards.
 */
package cn.com.jalnenor.azdome.model.bean.mstar;

import java.io.Serializable;

/** One choice of an Mstar menu, JSON {@code {"Id":"1080P30","Text":"1080P 30fps","Selected":true}}. */
public class MstarMenuItem implements Serializable {
    private String Id;
    private String Text;
    private boolean Selected;

    public String getId() {
        return Id;
    }

    public String getText() {
        return Text;
    }

    public boolean isSelected() {
        return Selected;
    }

    /**
     * The only setter, so a choice list can move its Selected mark between entries without being
     * parsed again.
     */
    public void setSelected(boolean selected) {
        Selected = selected;
    }
}
