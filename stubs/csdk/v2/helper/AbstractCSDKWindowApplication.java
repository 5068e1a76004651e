package csdk.v2.helper;

import csdk.v2.api.application.IMessage;
import csdk.v2.api.application.IMessageSender;
import csdk.v2.api.core.ICSDKEnvironment;
import csdk.v2.api.filesystem.FileSelectionType;
import csdk.v2.api.filesystem.IFile;
import csdk.v2.api.filesystem.project.IProjectObserver;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

/**
 * Stand-in for the CSDK's base of window applications: the main frame, the strings of the bundle
 * named after the application's class, its resources, and what the host offers through the
 * environment (project, file choosers, other applications).
 */
public abstract class AbstractCSDKWindowApplication {
    private final ICSDKEnvironment environment;
    private JFrame frame;

    protected AbstractCSDKWindowApplication(ICSDKEnvironment environment) {
        this.environment = environment;
    }

    protected abstract void applicationStarted(JFrame mainFrame);

    protected abstract void applicationEnded();

    public abstract Object onSyncMessageReceived(IMessage message, IMessageSender sender);

    public boolean canEndApplication() {
        return true;
    }

    /** Called by the host, on the event thread: builds and shows the main frame. */
    public void startApplication() {
        frame = new JFrame(getApplicationName());
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                finishApplication();
            }
        });
        applicationStarted(frame);
        frame.setVisible(true);
    }

    /** Ends the application if it agrees: the Exit action and the window's close button. */
    public void finishApplication() {
        if (canEndApplication()) {
            applicationEnded();
            frame.dispose();
        }
    }

    public JFrame getApplicationFrame() {
        return frame;
    }

    public String getApplicationId() {
        return environment.getApplicationId();
    }

    public String getApplicationName() {
        return environment.getApplicationName();
    }

    public String getString(String key) {
        return ResourceBundle.getBundle(getClass().getName()).getString(key);
    }

    /** @param path the resource's path relative to the application's package. */
    public InputStream getResourceAsStream(String... path) {
        return getClass().getResourceAsStream(String.join("/", path));
    }

    public ImageIcon getImageIcon(String... path) {
        return new ImageIcon(getClass().getResource(String.join("/", path)));
    }

    /** The host has no icon for the application here: a blank one. */
    public ImageIcon getSmallApplicationIcon() {
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    }

    public Charset getCharset() {
        return environment.getCharset();
    }

    public Charset getCharset(IFile file) {
        return environment.getCharset();
    }

    public void handleException(Exception e, Window window) {
        JOptionPane.showMessageDialog(window, e.toString(), getApplicationName(),
            JOptionPane.ERROR_MESSAGE);
    }

    public boolean isProjectContextAvailable() {
        return environment.isProjectContextAvailable();
    }

    public String getCurrentProjectId() {
        return environment.getCurrentProjectId();
    }

    public void addProjectObserver(IProjectObserver observer) {
        environment.addProjectObserver(observer);
    }

    public IFile browseProjectFileInOpenMode(String[] fileTypes, boolean allowAllTypes,
        String[] startPath, FileSelectionType selectionType, Window owner) {
        return environment.browseFile(true, false, owner);
    }

    public IFile browseProjectFileInSaveMode(String[] fileTypes, boolean allowAllTypes,
        String[] startPath, Window owner) {
        return environment.browseFile(true, true, owner);
    }

    public IFile browseLocalFileInOpenMode(String[] fileTypes, boolean allowAllTypes,
        String startPath, FileSelectionType selectionType, Window owner) {
        return environment.browseFile(false, false, owner);
    }

    public IFile browseLocalFileInSaveMode(String[] fileTypes, boolean allowAllTypes,
        String startPath, Window owner) {
        return environment.browseFile(false, true, owner);
    }

    public String runApplication(String applicationId) throws Exception {
        return environment.runApplication(applicationId);
    }

    public Object sendSyncMessage(String instanceId, String type, Object value) throws Exception {
        return environment.sendSyncMessage(instanceId, type, value);
    }
}
