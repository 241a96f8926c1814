/*
 * Describes one file entry by name, size and last-modified value, all set in the constructor and
 * never changed afterwards. Equality compares all three values, name null-safely, and hashCode
 * mixes the same three so equal instances hash alike.
 */
package unnamed;

public final class DirFile implements DirEntry {
    private final String name;
    private final long size;
    private final long lastModified;

    @Override
    public String getName() {
        return this.name;
    }

    public DirFile(String name, long size, long lastModified) {
        this.name = name;
        this.size = size;
        this.lastModified = lastModified;
    }

    public String toString() {
        return "DirFile(name=" + this.getName() + ", size=" + this.size + ", lastModified=" + this.lastModified + ")";
    }

    public boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof DirFile)) {
            return false;
        } else {
            DirFile other = (DirFile)o;
            String this$name = this.getName();
            String other$name = other.getName();
            if(this$name == null) {
                if(other$name != null) {
                    return false;
                }
            } else if(!this$name.equals(other$name)) {
                return false;
            }

            // Reached only when the names match; size and lastModified must then both be equal
            // too.
            return (this.size != other.size) ? false : (this.lastModified == other.lastModified);
        }
    }

    public int hashCode() {
        int result = 1;
        String $name = this.getName();
        result = result * 59 + ($name == null?43:$name.hashCode());
        long $size = this.size;
        // Folds the 64-bit size into 32 bits by XOR of its high and low halves; e.g. size
        // 0x100000002 gives high 1 XOR low 2, so 3.
        result = result * 59 + (int)($size >>> 32 ^ $size);
        long $lastModified = this.lastModified;
        result = result * 59 + (int)($lastModified >>> 32 ^ $lastModified);
        return result;
    }
}
