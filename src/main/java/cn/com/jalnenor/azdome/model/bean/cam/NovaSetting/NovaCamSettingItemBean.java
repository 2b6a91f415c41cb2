/*
 * Simple XML reads an Option's Index as an int and its Id as text; the setters allow editing after
 * parsing.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** One option of a Nova setting, {@code <Option><Index>0</Index><Id>ON</Id></Option>}. */
@Root(name = "Option", strict = false)
public class NovaCamSettingItemBean {
    /**
     * Defaults to 0 when Index is absent, the same value as the first option in the sample, so a
     * missing index cannot be told from 0.
     */
    @Element(name = "Index", required = false)
    private int index;
    @Element(name = "Id", required = false)
    private String id;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
