/*
 * Holds the conditional-access values a page sets, one plain setter per field, until reset puts
 * every field back to zero, null or false and empties the extra-parameter map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The conditional-access settings the page gives (SetCASType, SetCASParam, ...); InitPlayer resets them. */
public class CasController {
    private int type;
    private String serverUrl;
    private int streamId;
    private String keyInfo;
    private int info1;
    private int info2;
    private boolean descrambling;
    /**
     * This map is final and getAdditionalParams returns it directly, so callers fill it in place
     * and reset's clear empties whatever they added.
     */
    private final Map<String, String> additionalParams = new HashMap<>();

    /**
     * Restores the state of a new instance, so values set up for one stream do not carry into the
     * next.
     */
    public void reset() {
        type = 0;
        serverUrl = null;
        streamId = 0;
        keyInfo = null;
        info1 = 0;
        info2 = 0;
        descrambling = false;
        additionalParams.clear();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public void setKeyInfo(String keyInfo) {
        this.keyInfo = keyInfo;
    }

    public void setInfo1(int info1) {
        this.info1 = info1;
    }

    public void setInfo2(int info2) {
        this.info2 = info2;
    }

    public Map<String, String> getAdditionalParams() {
        return additionalParams;
    }

    public void setDescrambling(boolean descrambling) {
        this.descrambling = descrambling;
    }
}
