package unnamed;

/**
 * Stand-in for the crash-reporting service's kit, which is not rebuilt here: the user id is not
 * sent anywhere. Own code.
 */
public final class CrashReportingKit {
    public static void setUserId(String id) {
    }

    public static final class Builder {
        public Builder core(CrashCore core) {
            return this;
        }

        public CrashReportingKit build() {
            return new CrashReportingKit();
        }
    }
}
