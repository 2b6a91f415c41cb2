/*
 * Simple XML reads each ALLFile wrapper into an Entry holding one DashCamFile, and getFiles
 * flattens those wrappers into a plain list.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

import cn.com.jalnenor.azdome.constant.DashCamFile;

/**
 * The Nova camera's file list (command 3015):
 * {@code <LIST><ALLFile><File>…</File></ALLFile>…</LIST>}, one ALLFile per file on the card.
 */
@Root(name = "LIST", strict = false)
public class NovaFileListBean {
    @ElementList(entry = "ALLFile", inline = true, required = false)
    private List<Entry> entries;

    /**
     * Returns a new list on every call, empty when the reply had no ALLFile; an ALLFile without a
     * File adds a null element, so 3 wrappers give 3 items.
     */
    public List<DashCamFile> getFiles() {
        List<DashCamFile> files = new ArrayList<>();
        if (entries != null) {
            for (Entry entry : entries) {
                files.add(entry.file);
            }
        }
        return files;
    }

    @Root(name = "ALLFile", strict = false)
    public static class Entry {
        @Element(name = "File", required = false)
        private DashCamFile file;
    }
}
