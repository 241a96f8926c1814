package unnamed;

/**
 * One file entry of a directory listing.
 */
public interface DirEntry {

    String getName();

}
