package unnamed;

import java.util.List;

/**
 * GetStorageInfo's answer, {"result": [...]}, and the record of one storage in it. This record is
 * StbJsBridge's StorageInfo (it imports it by name); the top-level StorageInfo is the device a
 * storage manager reports (PluginDescriptor).
 */
public class StorageInfoList {
    public List<StorageInfo> result;

    public StorageInfoList(List<StorageInfo> result) {
        this.result = result;
    }

    /** One mounted storage as the page reads it; sizes in bytes, as text. */
    public static class StorageInfo {
        public int mediaType;
        public int partitionNum;
        public int fsType;
        public int isReadOnly;
        public String label;
        public String mountPath;
        public String vendor;
        public String model;
        public String serialNumber;
        public String totalSize;
        public String freeSize;

        /** The fields a caller fills before build. */
        public static class StorageInfoBuilder {
            public int mediaType;
            public int partitionNum;
            public int fsType;
            public int isReadOnly;
            public String label;
            public String mountPath;
            public String vendor;
            public String model;
            public String serialNumber;
            public String totalSize;
            public String freeSize;

            public StorageInfo build() {
                StorageInfo info = new StorageInfo();
                info.mediaType = mediaType;
                info.partitionNum = partitionNum;
                info.fsType = fsType;
                info.isReadOnly = isReadOnly;
                info.label = label;
                info.mountPath = mountPath;
                info.vendor = vendor;
                info.model = model;
                info.serialNumber = serialNumber;
                info.totalSize = totalSize;
                info.freeSize = freeSize;
                return info;
            }
        }
    }
}
