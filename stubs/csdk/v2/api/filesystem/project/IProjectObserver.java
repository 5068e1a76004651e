package csdk.v2.api.filesystem.project;

/** Stand-in for the CSDK's observer of the host's project, told when it opens and closes. */
public interface IProjectObserver {
    void onProjectOpen(String projectId);

    void onProjectClose(String projectId);
}
