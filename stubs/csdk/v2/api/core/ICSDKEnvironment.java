package csdk.v2.api.core;

import csdk.v2.api.filesystem.IFile;
import csdk.v2.api.filesystem.project.IProjectObserver;

import java.awt.Window;
import java.nio.charset.Charset;

/** Stand-in for the CSDK's environment, which the host hands to each application it starts. */
public interface ICSDKEnvironment {
    String getApplicationId();

    String getApplicationName();

    Charset getCharset();

    boolean isProjectContextAvailable();

    /** @return the open project's id, or null when none is open. */
    String getCurrentProjectId();

    void addProjectObserver(IProjectObserver observer);

    /** Shows a file chooser over the project or the local disk; null when cancelled. */
    IFile browseFile(boolean inProject, boolean saveMode, Window owner);

    /** Runs a new instance of an application; returns its instance id. */
    String runApplication(String applicationId) throws Exception;

    /** Delivers a sync message to an instance; returns its answer. */
    Object sendSyncMessage(String instanceId, String type, Object value) throws Exception;
}
