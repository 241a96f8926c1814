/*
 * Holds two growable lists, one of strings and one of DirEntry values, which are created empty
 * with each instance and handed out by getNames and getEntries. Callers fill the content by adding
 * to the returned lists. Equality and hash code come from the current contents of both lists, so
 * they change whenever the lists are edited.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DirContent implements PluginInfoSource {
    /**
     * Raw ArrayList made once per instance; getNames returns this same list, not a copy, so a
     * caller's additions show up here.
     */
    private final List<String> dirs = new ArrayList();
    private final List<DirEntry> files = new ArrayList();

    @Override
    public List<String> getNames() {
        return this.dirs;
    }

    @Override
    public List<DirEntry> getEntries() {
        return this.files;
    }

    public String toString() {
        return "DirContent(dirs=" + this.dirs + ", files=" + this.files + ")";
    }

    /**
     * Two instances are equal when both lists hold equal elements in the same order.
     */
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof DirContent)) {
            return false;
        } else {
            DirContent other = (DirContent)o;
            List<String> this$dirs = this.dirs;
            List<String> other$dirs = other.dirs;
            if(this$dirs == null) {
                if(other$dirs != null) {
                    return false;
                }
            } else if(!this$dirs.equals(other$dirs)) {
                return false;
            }

            List<DirEntry> this$files = this.files;
            List<DirEntry> other$files = other.files;
            if(this$files == null) {
                if(other$files != null) {
                    return false;
                }
            } else if(!this$files.equals(other$files)) {
                return false;
            }

            return true;
        }
    }

    /**
     * Starts at 1, then for each list multiplies by 59 and adds that list's hash, with the names
     * list folded in first.
     */
    public int hashCode() {
        int result = 1;
        List<String> $dirs = this.dirs;
        result = result * 59 + ($dirs == null?43:$dirs.hashCode());
        List<DirEntry> $files = this.files;
        result = result * 59 + ($files == null?43:$files.hashCode());
        return result;
    }
}
