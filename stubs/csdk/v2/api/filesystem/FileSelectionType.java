package csdk.v2.api.filesystem;

/** Stand-in for the CSDK's kind of entries a file chooser selects. */
public enum FileSelectionType {
    FILES_ONLY
}
