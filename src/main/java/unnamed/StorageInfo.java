/*
 * Records one storage volume: several paths, a device, removable and internal flags, serial,
 * vendor, label, model, partition number, an internal name, media type and filesystem. Code
 * outside the package creates instances through the nested StorageInfoBuilder, whose build method
 * copies its public fields into the package-private constructor. That constructor rejects only a
 * null filesystem. Ten values are readable through PluginDescriptor getters, while device,
 * rootPath, path, isRemovable and isInternal appear only in toString, equals and hashCode.
 * Equality compares all fifteen fields, null-safely for objects, and hashCode folds the same
 * fields so equal instances hash alike.
 */
package unnamed;

/**
 * Fields are not final, but nothing in this class changes one after construction.
 */
public final class StorageInfo implements PluginDescriptor {
    private String realPath;
    private String mountPath;
    private String device;
    private String rootPath;
    private String path;
    /**
     * Boxed so it can hold null as well as true and false; equals treats two nulls as equal.
     */
    private Boolean isRemovable;
    private Boolean isInternal;
    private String sn;
    private String vendor;
    private String label;
    private String model;
    /**
     * Primitive, so it is 0 when the builder never sets it.
     */
    private int partitionNum;
    private String stbInternalName;
    private int mediaType;
    /**
     * Never null on a constructed instance, because the constructor throws first.
     */
    private String filesystem;

    @Override
    public String getRealPath() {
        return this.realPath;
    }

    @Override
    public String getMountPath() {
        return this.mountPath;
    }

    @Override
    public String getSn() {
        return this.sn;
    }

    @Override
    public String getVendor() {
        return this.vendor;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public String getModel() {
        return this.model;
    }

    @Override
    public int getPartitionNum() {
        return this.partitionNum;
    }

    @Override
    public String getStbInternalName() {
        return this.stbInternalName;
    }

    @Override
    public int getMediaType() {
        return this.mediaType;
    }

    @Override
    public String getFilesystem() {
        return this.filesystem;
    }

    public String toString() {
        // Prints all fifteen fields, using the getters for the ten exposed values and direct reads
        // for the other five.
        return "StorageInfo(realPath=" + this.getRealPath() + ", mountPath=" + this.getMountPath() + ", device=" + this.device + ", rootPath=" + this.rootPath + ", path=" + this.path + ", isRemovable=" + this.isRemovable + ", isInternal=" + this.isInternal + ", sn=" + this.getSn() + ", vendor=" + this.getVendor() + ", label=" + this.getLabel() + ", model=" + this.getModel() + ", partitionNum=" + this.getPartitionNum() + ", stbInternalName=" + this.getStbInternalName() + ", mediaType=" + this.getMediaType() + ", filesystem=" + this.getFilesystem() + ")";
    }

    /**
     * Package-private. A null filesystem throws NullPointerException with message "filesystem"
     * before any field is assigned. Every other argument is stored as given, nulls included.
     */
    StorageInfo(String realPath, String mountPath, String device, String rootPath, String path, Boolean isRemovable, Boolean isInternal, String sn, String vendor, String label, String model, int partitionNum, String stbInternalName, int mediaType, String filesystem) {
        if(filesystem == null) {
            throw new NullPointerException("filesystem");
        } else {
            this.realPath = realPath;
            this.mountPath = mountPath;
            this.device = device;
            this.rootPath = rootPath;
            this.path = path;
            this.isRemovable = isRemovable;
            this.isInternal = isInternal;
            this.sn = sn;
            this.vendor = vendor;
            this.label = label;
            this.model = model;
            this.partitionNum = partitionNum;
            this.stbInternalName = stbInternalName;
            this.mediaType = mediaType;
            this.filesystem = filesystem;
        }
    }

    /**
     * Checks fields in declaration order and returns false at the first mismatch. Object fields
     * match when both are null or equals holds. Ints are compared with ==.
     */
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof StorageInfo)) {
            return false;
        } else {
            StorageInfo other = (StorageInfo)o;
            String this$realPath = this.getRealPath();
            String other$realPath = other.getRealPath();
            if(this$realPath == null) {
                if(other$realPath != null) {
                    return false;
                }
            } else if(!this$realPath.equals(other$realPath)) {
                return false;
            }

            String this$mountPath = this.getMountPath();
            String other$mountPath = other.getMountPath();
            if(this$mountPath == null) {
                if(other$mountPath != null) {
                    return false;
                }
            } else if(!this$mountPath.equals(other$mountPath)) {
                return false;
            }

            String this$device = this.device;
            String other$device = other.device;
            if(this$device == null) {
                if(other$device != null) {
                    return false;
                }
            } else if(!this$device.equals(other$device)) {
                return false;
            }

            String this$rootPath = this.rootPath;
            String other$rootPath = other.rootPath;
            if(this$rootPath == null) {
                if(other$rootPath != null) {
                    return false;
                }
            } else if(!this$rootPath.equals(other$rootPath)) {
                return false;
            }

            String this$path = this.path;
            String other$path = other.path;
            if(this$path == null) {
                if(other$path != null) {
                    return false;
                }
            } else if(!this$path.equals(other$path)) {
                return false;
            }

            // Compared with Boolean.equals, so TRUE and FALSE differ and null matches only null.
            Boolean this$isRemovable = this.isRemovable;
            Boolean other$isRemovable = other.isRemovable;
            if(this$isRemovable == null) {
                if(other$isRemovable != null) {
                    return false;
                }
            } else if(!this$isRemovable.equals(other$isRemovable)) {
                return false;
            }

            Boolean this$isInternal = this.isInternal;
            Boolean other$isInternal = other.isInternal;
            if(this$isInternal == null) {
                if(other$isInternal != null) {
                    return false;
                }
            } else if(!this$isInternal.equals(other$isInternal)) {
                return false;
            }

            String this$sn = this.getSn();
            String other$sn = other.getSn();
            if(this$sn == null) {
                if(other$sn != null) {
                    return false;
                }
            } else if(!this$sn.equals(other$sn)) {
                return false;
            }

            String this$vendor = this.getVendor();
            String other$vendor = other.getVendor();
            if(this$vendor == null) {
                if(other$vendor != null) {
                    return false;
                }
            } else if(!this$vendor.equals(other$vendor)) {
                return false;
            }

            String this$label = this.getLabel();
            String other$label = other.getLabel();
            if(this$label == null) {
                if(other$label != null) {
                    return false;
                }
            } else if(!this$label.equals(other$label)) {
                return false;
            }

            String this$model = this.getModel();
            String other$model = other.getModel();
            if(this$model == null) {
                if(other$model != null) {
                    return false;
                }
            } else if(!this$model.equals(other$model)) {
                return false;
            }

            // Primitive comparison, so there is no null case.
            if(this.getPartitionNum() != other.getPartitionNum()) {
                return false;
            } else {
                // Labelled block. A match on stbInternalName, either both null or equal, breaks
                // out and continues to mediaType. Any other case falls through to return false.
                label147: {
                    String this$stbInternalName = this.getStbInternalName();
                    String other$stbInternalName = other.getStbInternalName();
                    if(this$stbInternalName == null) {
                        if(other$stbInternalName == null) {
                            break label147;
                        }
                    } else if(this$stbInternalName.equals(other$stbInternalName)) {
                        break label147;
                    }

                    return false;
                }

                if(this.getMediaType() != other.getMediaType()) {
                    return false;
                } else {
                    String this$filesystem = this.getFilesystem();
                    String other$filesystem = other.getFilesystem();
                    // A constructed instance never has a null filesystem, so in practice the
                    // equals branch decides.
                    if(this$filesystem == null) {
                        if(other$filesystem != null) {
                            return false;
                        }
                    } else if(!this$filesystem.equals(other$filesystem)) {
                        return false;
                    }

                    return true;
                }
            }
        }
    }

    /**
     * Starts at 1, and for each field multiplies by 59 and adds the field's hash, 43 for null, or
     * the raw int. E.g. realPath null gives 1*59+43 = 102, then mountPath null gives 102*59+43 =
     * 6061.
     */
    public int hashCode() {
        int result = 1;
        String $realPath = this.getRealPath();
        result = result * 59 + ($realPath == null?43:$realPath.hashCode());
        String $mountPath = this.getMountPath();
        result = result * 59 + ($mountPath == null?43:$mountPath.hashCode());
        String $device = this.device;
        result = result * 59 + ($device == null?43:$device.hashCode());
        String $rootPath = this.rootPath;
        result = result * 59 + ($rootPath == null?43:$rootPath.hashCode());
        String $path = this.path;
        result = result * 59 + ($path == null?43:$path.hashCode());
        Boolean $isRemovable = this.isRemovable;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so both differ from the 43 used
        // for null.
        result = result * 59 + ($isRemovable == null?43:$isRemovable.hashCode());
        Boolean $isInternal = this.isInternal;
        result = result * 59 + ($isInternal == null?43:$isInternal.hashCode());
        String $sn = this.getSn();
        result = result * 59 + ($sn == null?43:$sn.hashCode());
        String $vendor = this.getVendor();
        result = result * 59 + ($vendor == null?43:$vendor.hashCode());
        String $label = this.getLabel();
        result = result * 59 + ($label == null?43:$label.hashCode());
        String $model = this.getModel();
        result = result * 59 + ($model == null?43:$model.hashCode());
        // Ints are added directly; int overflow wraps, which is harmless for a hash.
        result = result * 59 + this.getPartitionNum();
        String $stbInternalName = this.getStbInternalName();
        result = result * 59 + ($stbInternalName == null?43:$stbInternalName.hashCode());
        result = result * 59 + this.getMediaType();
        String $filesystem = this.getFilesystem();
        result = result * 59 + ($filesystem == null?43:$filesystem.hashCode());
        return result;
    }

    /**
     * Mutable holder whose public fields callers set directly. build may be called many times, and
     * each call makes a new StorageInfo from the current field values.
     */
    public static final class StorageInfoBuilder {
        public String realPath;
        public String mountPath;
        public String device;
        public String rootPath;
        public String path;
        public Boolean isRemovable;
        public Boolean isInternal;
        public String sn;
        public String vendor;
        public String label;
        public String model;
        /**
         * Left at 0 unless assigned, and that 0 reaches the constructor unchanged.
         */
        public int partitionNum;
        public String stbInternalName;
        public int mediaType;
        /**
         * Must be set before build, or build throws NullPointerException from the constructor.
         */
        public String filesystem;

        /**
         * Passes fields in the constructor's parameter order. Swapping two same-typed arguments,
         * such as the String paths, would still compile but store values in the wrong fields.
         */
        public StorageInfo build() {
            return new StorageInfo(this.realPath, this.mountPath, this.device, this.rootPath, this.path, this.isRemovable, this.isInternal, this.sn, this.vendor, this.label, this.model, this.partitionNum, this.stbInternalName, this.mediaType, this.filesystem);
        }

        /**
         * Shows the builder's current field values, including any still null.
         */
        public String toString() {
            return "StorageInfo.StorageInfoBuilder(realPath=" + this.realPath + ", mountPath=" + this.mountPath + ", device=" + this.device + ", rootPath=" + this.rootPath + ", path=" + this.path + ", isRemovable=" + this.isRemovable + ", isInternal=" + this.isInternal + ", sn=" + this.sn + ", vendor=" + this.vendor + ", label=" + this.label + ", model=" + this.model + ", partitionNum=" + this.partitionNum + ", stbInternalName=" + this.stbInternalName + ", mediaType=" + this.mediaType + ", filesystem=" + this.filesystem + ")";
        }
    }
}
