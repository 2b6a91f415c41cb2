/*
 * Holds a list of Option entries, each pairing an Id string with an Index string, through plain
 * getters and setters with no checks.
 */
package cn.com.jalnenor.azdome.model.bean.gs;

import java.util.List;

public class GsLiveResolutionAvailableBean {

    private List<Option> Option;

    public List<Option> getOption() {
        return Option;
    }

    public void setOption(List<Option> Option) {
        this.Option = Option;
    }

    /**
     * Both fields stay strings, so any numeric use needs parsing by the caller.
     */
    public static class Option {

        private String Id;
        private String Index;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getIndex() {
            return Index;
        }

        public void setIndex(String Index) {
            this.Index = Index;
        }
    }
}
