/*
 * Holds one listed file's name, size, date, time, type, path and extension as public fields set by
 * the constructor. builder() returns a new, empty DirListFileInfoBuilder whose public fields
 * mirror these.
 */
package unnamed;

/** One file of a ListDir answer. */
public class DirListFileInfo {
    public String name;
    public long size;
    public String date;
    public String time;
    public String type;
    public String path;
    public String extension;

    public DirListFileInfo(String name, long size, String date, String time, String type, String path,
            String extension) {
        this.name = name;
        this.size = size;
        this.date = date;
        this.time = time;
        this.type = type;
        this.path = path;
        this.extension = extension;
    }

    /**
     * Returns a separate builder on each call, with its fields starting at null and 0.
     */
    public static DirListFileInfoBuilder builder() {
        return new DirListFileInfoBuilder();
    }

    /** The fields a caller fills before building. */
    public static class DirListFileInfoBuilder {
        public String name;
        public long size;
        public String date;
        public String time;
        public String type;
        public String path;
        public String extension;
    }
}
