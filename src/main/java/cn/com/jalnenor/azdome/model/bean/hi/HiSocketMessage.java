package cn.com.jalnenor.azdome.model.bean.hi;

/**
 * An event the Hi camera pushes to MessageService, one JSON object a line:
 * {@code {"eventid":"STATEMNG_START","arg1":"0"}}.
 */
public class HiSocketMessage {
    private String eventid;
    private String arg1;

    public HiSocketMessage(String eventid, String arg1) {
        this.eventid = eventid;
        this.arg1 = arg1;
    }

    public String getEventid() {
        return eventid;
    }

    public String getArg1() {
        return arg1;
    }
}
