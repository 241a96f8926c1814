package unnamed;

/** The portal session of the main screen: when it started, its source URL and its tag. */
public class StreamSession {
    private volatile long startTime;
    private volatile String source;
    private volatile String sessionTag;

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }
}
