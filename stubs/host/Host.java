package host;

import csdk.v2.api.application.IMessage;
import csdk.v2.api.core.ICSDKEnvironment;
import csdk.v2.api.filesystem.IFile;
import csdk.v2.api.filesystem.project.IProjectObserver;
import csdk.v2.helper.AbstractCSDKWindowApplication;

import java.awt.Window;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the CSDK host (the CSBase desktop): starts applications, holds the project (a
 * folder, whose name is its id), shows file choosers and delivers messages between instances.
 * Usage: {@code Host <application class> [project folder [file]]}.
 */
public class Host {
    private final File projectFolder;
    private boolean projectOpen;
    private final List<IProjectObserver> observers = new ArrayList<>();
    private final Map<String, AbstractCSDKWindowApplication> instances = new HashMap<>();

    /** @param projectFolder the open project's folder, or null for no project context. */
    public Host(File projectFolder) {
        this.projectFolder = projectFolder;
        this.projectOpen = projectFolder != null;
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(args.length > 1 ? new File(args[1]) : null);
        String instanceId = host.runApplication(args[0]);
        if (args.length > 2) {
            host.sendSyncMessage(instanceId, "file", new LocalFile(new File(args[2])));
        }
    }

    /** Closes or reopens the project, telling the observers, as the host's user does. */
    public void setProjectOpen(boolean open) {
        projectOpen = open;
        for (IProjectObserver observer : observers) {
            if (open) {
                observer.onProjectOpen(projectFolder.getName());
            }
            else {
                observer.onProjectClose(projectFolder.getName());
            }
        }
    }

    /** Creates an application of the given class and starts it; returns its instance id. */
    public String runApplication(String applicationId) throws Exception {
        Class<?> type = Class.forName(applicationId);
        AbstractCSDKWindowApplication application = onEventThread(() -> {
            AbstractCSDKWindowApplication created = (AbstractCSDKWindowApplication) type
                .getConstructor(ICSDKEnvironment.class).newInstance(new Environment(type));
            created.startApplication();
            return created;
        });
        String instanceId = applicationId + "#" + (instances.size() + 1);
        instances.put(instanceId, application);
        return instanceId;
    }

    /** Delivers a sync message, on the event thread, to an instance; returns its answer. */
    public Object sendSyncMessage(String instanceId, String type, Object value) throws Exception {
        IMessage message = new IMessage() {
            @Override
            public String getType() {
                return type;
            }

            @Override
            public Object getValue() {
                return value;
            }
        };
        return onEventThread(() -> instances.get(instanceId).onSyncMessageReceived(message, null));
    }

    /** Runs a call on the event thread and returns its result, as the host runs applications. */
    private static <T> T onEventThread(Callable<T> call) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            return call.call();
        }
        FutureTask<T> task = new FutureTask<>(call);
        SwingUtilities.invokeLater(task);
        return task.get();
    }

    /** What the host offers one application. */
    private class Environment implements ICSDKEnvironment {
        private final Class<?> type;

        Environment(Class<?> type) {
            this.type = type;
        }

        @Override
        public String getApplicationId() {
            return type.getName();
        }

        @Override
        public String getApplicationName() {
            return type.getSimpleName();
        }

        @Override
        public Charset getCharset() {
            return Charset.defaultCharset();
        }

        @Override
        public boolean isProjectContextAvailable() {
            return projectFolder != null;
        }

        @Override
        public String getCurrentProjectId() {
            return projectOpen ? projectFolder.getName() : null;
        }

        @Override
        public void addProjectObserver(IProjectObserver observer) {
            observers.add(observer);
        }

        @Override
        public IFile browseFile(boolean inProject, boolean saveMode, Window owner) {
            JFileChooser chooser = new JFileChooser(inProject ? projectFolder : null);
            int answer = saveMode ? chooser.showSaveDialog(owner) : chooser.showOpenDialog(owner);
            return answer == JFileChooser.APPROVE_OPTION ? new LocalFile(chooser.getSelectedFile())
                : null;
        }

        @Override
        public String runApplication(String applicationId) throws Exception {
            return Host.this.runApplication(applicationId);
        }

        @Override
        public Object sendSyncMessage(String instanceId, String type, Object value)
            throws Exception {
            return Host.this.sendSyncMessage(instanceId, type, value);
        }
    }

    /** A file of the local disk; the project's files are local files here too. */
    private static class LocalFile implements IFile {
        private final File file;
        private final List<Closeable> streams = new ArrayList<>();

        LocalFile(File file) {
            this.file = file;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            InputStream stream = new FileInputStream(file);
            streams.add(stream);
            return stream;
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            OutputStream stream = new FileOutputStream(file);
            streams.add(stream);
            return stream;
        }

        @Override
        public void close(boolean force) throws IOException {
            if (force) {
                for (Closeable stream : streams) {
                    stream.close();
                }
                streams.clear();
            }
        }
    }
}
