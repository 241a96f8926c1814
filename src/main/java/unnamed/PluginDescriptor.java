package unnamed;

/** One mounted storage (a USB or SD volume) as the storage manager (PluginHost) reports it. */
public interface PluginDescriptor {
    /** Its folder on this device. */
    String getRealPath();

    /** Its folder as the page names it, e.g. /media/USB-1. */
    String getMountPath();

    String getSn();

    String getVendor();

    String getLabel();

    String getModel();

    int getPartitionNum();

    /** The page's folder with a closing "/", by which RDir get_storage_info finds it. */
    String getStbInternalName();

    int getMediaType();

    String getFilesystem();
}
