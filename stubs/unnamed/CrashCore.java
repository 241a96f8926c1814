package unnamed;

/**
 * Stand-in for the crash-reporting service's core settings, which are not rebuilt here. Own code.
 */
public final class CrashCore {
    public static final class Builder {
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashCore build() {
            return new CrashCore();
        }
    }
}
