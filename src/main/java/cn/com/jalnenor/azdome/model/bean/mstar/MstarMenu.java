package cn.com.jalnenor.azdome.model.bean.mstar;

import java.io.Serializable;
import java.util.List;

/**
 * One Mstar menu, JSON {@code {"Id":"Videores","Title":"Video Resolution","ItemId":"1080P30",
 * "ItemText":"1080P 30fps","ItemList":[MstarMenuItem,…]}}: ItemId/ItemText name the current
 * choice; viewType, null until the settings screen sets it, picks the row layout.
 */
public class MstarMenu implements Serializable {
    private String Id;
    private String Title;
    private String ItemId;
    private String ItemText;
    private List<MstarMenuItem> ItemList;
    private Integer viewType;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getItemText() {
        return ItemText;
    }

    public void setItemText(String itemText) {
        ItemText = itemText;
    }

    public List<MstarMenuItem> getItemList() {
        return ItemList;
    }

    public Integer getViewType() {
        return viewType;
    }

    public void setViewType(Integer viewType) {
        this.viewType = viewType;
    }
}
