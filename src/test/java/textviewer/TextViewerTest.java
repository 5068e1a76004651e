/*
 * Drives TextViewer through the Host the way a user would. Before each test, a new project folder
 * named demo gets a.txt holding hello, the host starts the viewer, and the AssertJ Swing robot
 * finds its frame. Tests click toolbar buttons by position and pick files by typing into the
 * chooser. A second showing frame is located for the clone and message checks. Titles, menu paths
 * and dialog messages are compared literally, so changing a resource string or the toolbar order
 * breaks these tests.
 */
package textviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Host;

import java.io.File;
import java.nio.file.Files;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.core.TypeMatcher;
import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.FrameFixture;
import org.assertj.swing.fixture.JButtonFixture;
import org.assertj.swing.fixture.JFileChooserFixture;
import org.assertj.swing.junit.testcase.AssertJSwingJUnitTestCase;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each job of TextViewer, started by the host as the start command starts it. */
public class TextViewerTest extends AssertJSwingJUnitTestCase {
    /**
     * JUnit creates this folder before each test and deletes it after, so files written by one
     * test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The host reports the folder's name, demo, as the project id, and the save tests read their
     * output back from this folder.
     */
    private File project;
    private Host host;
    /**
     * The host builds this id as the class name, a hash sign and a count, so the first instance is
     * textviewer.TextViewer#1.
     */
    private String instanceId;
    /**
     * The frame found at start; other() uses it to tell a second window apart.
     */
    private FrameFixture window;

    @Override
    protected void onSetUp() throws Exception {
        project = folder.newFolder("demo");
        // a.txt must exist before the viewer starts, since the open, save and exit tests pick it.
        Files.writeString(new File(project, "a.txt").toPath(), "hello");
        host = new Host(project);
        // runApplication waits for the frame to be built on the event thread, so findFrame below
        // can find it.
        instanceId = host.runApplication(TextViewer.class.getName());
        window = WindowFinder.findFrame(JFrame.class).using(robot());
    }

    /**
     * Index 0 is the button that opens from the project and index 1 the one that saves to it; the
     * cast fails if that component is not a JButton.
     */
    private JButtonFixture tool(FrameFixture frame, int index) {
        return new JButtonFixture(robot(), (JButton) frame.toolBar().target().getComponent(index));
    }

    /**
     * A bare name such as a.txt resolves against the chooser's starting folder, which is the
     * project folder for project choosers, so local choosers need a full path.
     */
    private void choose(String name) {
        JFileChooserFixture chooser = window.fileChooser();
        chooser.fileNameTextBox().enterText(name);
        chooser.approve();
    }

    /** A showing window other than the first. */
    private FrameFixture other() {
        // The isShowing check skips hidden or disposed frames, so only a live second window
        // matches.
        return WindowFinder.findFrame(new GenericTypeMatcher<JFrame>(JFrame.class) {
            @Override
            protected boolean isMatching(JFrame frame) {
                return frame != window.target() && frame.isShowing();
            }
        }).using(robot());
    }

    /**
     * Files.readString decodes the file as UTF-8.
     */
    private String read(String name) throws Exception {
        return Files.readString(new File(project, name).toPath());
    }

    private void requireNoDialog() {
        // Waiting for idle first gives a dialog opened by the last click time to show before the
        // search for any showing JOptionPane.
        robot().waitForIdle();
        assertTrue(robot().finder().findAll(new TypeMatcher(JOptionPane.class, true)).isEmpty());
    }

    @Test
    public void startShowsTheWindow() {
        // The title is the host's application name, the class's simple name.
        window.requireTitle("TextViewer");
        window.textBox().requireEditable();
        assertEquals(2, window.toolBar().target().getComponentCount());
        window.menuItemWithPath("Options").requireVisible();
        window.menuItemWithPath("About").requireVisible();
    }

    @Test
    public void projectActionsFollowTheProject() throws Exception {
        tool(window, 0).requireEnabled();
        // The host notifies the observers on the test thread, and waitForIdle lets any
        // event-thread work they queue finish before the check.
        host.setProjectOpen(false);
        robot().waitForIdle();
        tool(window, 0).requireDisabled();
        window.menuItemWithPath("Options", "Save as to project").requireDisabled();
        host.setProjectOpen(true);
        robot().waitForIdle();
        tool(window, 1).requireEnabled();
        // A host with no folder has no project context, so the viewer it starts must show its
        // project button disabled from the start.
        new Host(null).runApplication(TextViewer.class.getName());
        robot().waitForIdle();
        tool(other(), 0).requireDisabled();
    }

    @Test
    public void openFromProjectShowsTheFileAndCancelDoesNothing() {
        tool(window, 0).click();
        // The host returns null for a cancelled chooser, and no dialog may follow.
        window.fileChooser().cancel();
        requireNoDialog();
        tool(window, 0).click();
        choose("a.txt");
        window.textBox().requireText("hello");
    }

    @Test
    public void openLocalShowsTheFile() {
        window.menuItemWithPath("Options", "Open local file").click();
        // The local chooser does not start in the project, so the full path is typed.
        choose(new File(project, "a.txt").getPath());
        window.textBox().requireText("hello");
    }

    @Test
    public void saveAsToProjectWritesTheTextAndAFailureShowsTheError() throws Exception {
        window.textBox().setText("saved");
        tool(window, 1).click();
        choose("b.txt");
        // The confirmation is modal, so it must be closed before the next click.
        window.optionPane().requireMessage("The file was saved.").okButton().click();
        assertEquals("saved", read("b.txt"));
        tool(window, 1).click();
        // Writing under a folder that does not exist fails, and an error dialog is expected rather
        // than a new folder.
        choose(new File(project, "missing/b.txt").getPath());
        window.optionPane().requireErrorMessage();
    }

    @Test
    public void saveAsLocalWritesTheText() throws Exception {
        window.textBox().setText("local");
        window.menuItemWithPath("Options", "Save as local file").click();
        choose(new File(project, "c.txt").getPath());
        window.optionPane().requireMessage("The file was saved.");
        assertEquals("local", read("c.txt"));
    }

    @Test
    public void saveWritesTheLastFileAndNothingWithoutOne() throws Exception {
        // A Save before any file is open must show nothing.
        window.menuItemWithPath("Options", "Save").click();
        requireNoDialog();
        tool(window, 0).click();
        choose("a.txt");
        window.textBox().click().setText("changed");
        // This Save writes to a.txt, the file opened last, without asking for a file.
        window.menuItemWithPath("Options", "Save").click();
        window.optionPane().requireMessage("The file was saved.");
        assertEquals("changed", read("a.txt"));
    }

    @Test
    public void cloneShowsTheSameTextInASecondWindow() {
        window.textBox().setText("twin");
        // Clone starts a second instance through the host and sends it the text, so the new window
        // shows twin.
        window.menuItemWithPath("Options", "Clone").click();
        other().textBox().requireText("twin");
    }

    @Test
    public void infoShowsTheInfoText() throws Exception {
        window.menuItemWithPath("About", "Info").click();
        // The expected text is the info.txt resource beside the class, decoded with the platform
        // charset.
        window.textBox().requireText(
            new String(TextViewer.class.getResourceAsStream("help/info.txt").readAllBytes()));
    }

    @Test
    public void helpShowsTheHelpText() {
        window.menuItemWithPath("About", "Help").click();
        // Read from the same bundle getString uses, the one named after the application class.
        window.optionPane().requireMessage(
            ResourceBundle.getBundle("textviewer.TextViewer").getString("help.message"));
    }

    @Test
    public void aboutNamesTheApplication() {
        window.menuItemWithPath("About", "About...").click();
        window.optionPane().requireMessage("TextViewer");
    }

    @Test
    public void exitWithAFileOpenAsksFirst() {
        tool(window, 0).click();
        choose("a.txt");
        window.menuItemWithPath("Options", "Exit").click();
        // With a file open, Exit asks first, and No keeps the window.
        window.optionPane().noButton().click();
        window.requireVisible();
        // Closing the frame goes through finishApplication, so the same question appears.
        window.close();
        window.optionPane().yesButton().click();
        window.requireNotVisible();
    }

    @Test
    public void exitWithoutAFileClosesAtOnce() {
        // With no file open, Exit closes without asking.
        window.menuItemWithPath("Options", "Exit").click();
        window.requireNotVisible();
    }

    @Test
    public void messagesShowTheTextOrOpenTheFile() throws Exception {
        // The message is delivered on the event thread and waited for, so the text is set once the
        // call returns.
        host.sendSyncMessage(instanceId, "text", "sent");
        window.textBox().requireText("sent");
        // Host.main starts a separate host with the project and sends a file message for a.txt, so
        // the new window shows hello.
        Host.main(new String[] { TextViewer.class.getName(), project.getPath(),
            new File(project, "a.txt").getPath() });
        other().textBox().requireText("hello");
    }
}
