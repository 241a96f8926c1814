package unnamed;

/** GetMetadataInfo's answer: no metadata is known, so {}. */
public class MetadataInfo {
}
