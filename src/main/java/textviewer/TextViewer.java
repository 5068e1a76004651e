package textviewer;

import csdk.v2.api.application.IMessage;
import csdk.v2.api.application.IMessageSender;
import csdk.v2.api.core.ICSDKEnvironment;
import csdk.v2.api.filesystem.IFile;
import csdk.v2.api.filesystem.project.IProjectObserver;
import csdk.v2.helper.AbstractCSDKWindowApplication;
import csdk.v2.helper.application.ApplicationAboutAction;
import csdk.v2.helper.application.ApplicationExitAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import tecgraf.javautils.core.io.FileUtils;
import tecgraf.javautils.gui.Task;

import textviewer.actions.CloneAction;
import textviewer.actions.HelpAction;
import textviewer.actions.InfoAction;
import textviewer.actions.OpenLocalAction;
import textviewer.actions.OpenProjectAction;
import textviewer.actions.SaveAction;
import textviewer.actions.SaveAsLocalAction;
import textviewer.actions.SaveAsProjectAction;

/**
 * Window application that shows one text in a monospaced area and loads or saves it through IFile
 * objects in background tasks. It remembers at most one selected file, which drives the exit
 * confirmation and the Save action.
 */
public class TextViewer extends AbstractCSDKWindowApplication {
    private final JTextArea textArea;
    private IFile selectedFile;
    /**
     * Kept as fields because the same instances go into both the menu and the toolbar, and the
     * project observer enables or disables them together.
     */
    private final OpenProjectAction openProjectAction;
    private final SaveAsProjectAction saveAsProjectAction;

    /**
     * Sync messages of this type must carry a String value, which replaces the displayed text.
     */
    public static final String TEXT_MESSAGE_TYPE = "text";

    /**
     * Sync messages of this type must carry an IFile value, which is opened and becomes the
     * selected file.
     */
    private static final String FILE_MESSAGE_TYPE = "file";

    
    /**
     * Creates the text area and shared actions here so they exist before applicationStarted builds
     * menus around them. A null selected file means exit needs no confirmation.
     */
    public TextViewer(ICSDKEnvironment csdkInterface) {
        super(csdkInterface);

        
        this.textArea = new JTextArea();
        this.selectedFile = null;
        this.openProjectAction = new OpenProjectAction(this);
        this.saveAsProjectAction = new SaveAsProjectAction(this);
    }
    
    /**
     * Builds the about menu.
     * 
     * @return The built menu.
     */
    private JMenu buildAboutMenu() {
        // Builds the about menu.
        JMenu menu = new JMenu(getString("about.menu"));
        
        // Builds the info menu item.
        menu.add(new InfoAction(this));
        menu.addSeparator();
        
        // Builds the help menu item.
        menu.add(new HelpAction(this));
        menu.addSeparator();
        
        // Builds the about menu item.
        menu.add(new ApplicationAboutAction(this, getApplicationFrame()));
        
        return menu;
    }
    
    /**
     * Builds the application.
     * 
     * {@inheritDoc}.
     */
    @Override
    protected void applicationStarted(JFrame mainFrame) {
        // Checks if the application has a project context.
        boolean enableProjectActions = this.isProjectContextAvailable() && 
          (this.getCurrentProjectId() != null);
        
        // If project is available, then adds a project observer.
        if (enableProjectActions) {
            // Project observer that will enable/disable the project related
            // actions.
            IProjectObserver listener = new IProjectObserver() {
                @Override
                public void onProjectOpen(String projectId) {
                    // Reopening a project enables the project actions again. The observer is only
                    // registered when a project was open at start.
                    setProjectActionsEnabled(true);
                }

                @Override
                public void onProjectClose(String projectId) {
                    setProjectActionsEnabled(false);
                }
            };
            
            // Add the project observer to the application.
            this.addProjectObserver(listener);
        }
        
        // Initially sets the project actions enabled property.
        this.setProjectActionsEnabled(enableProjectActions);
        
        // Builds the menu bar.
        JMenuBar menuBar = this.buildMenuBar();
        // The project actions were already enabled or disabled above; that state lives on the
        // action objects, so the menu and toolbar pick it up.
        mainFrame.setJMenuBar(menuBar);
        
        // Builds the main panel.
        JPanel panel = new JPanel();

        // Builds the text area.
        this.textArea.setFont(new Font("Monospaced", Font.BOLD, 14));
        // A tab is drawn as 4 columns of the monospaced font.
        this.textArea.setTabSize(4);
        
        // Builds the scroll pane.
        final JScrollPane scrollPane = new JScrollPane(this.textArea);
        // The vertical bar stays visible even for short texts, so the text width does not change
        // as lines are added.
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // Defines the scroll pane size.
        Dimension scrDim = new Dimension(600, 400);
        // The same 600x400 dimension is used as size, preferred and minimum size of the scroll
        // pane.
        scrollPane.setSize(scrDim);
        scrollPane.setPreferredSize(scrDim);
        scrollPane.setMinimumSize(scrDim);

        // Sets the panel's layout.
        panel.setLayout(new BorderLayout());
        
        // Adds the scroll pane to the main panel.
        panel.add(scrollPane, BorderLayout.CENTER);
        
        // Adds the toolbar.
        panel.add(buildToolbar(), BorderLayout.NORTH);
        
        // Adds the panel to the frame content pane.
        mainFrame.getContentPane().add(panel);
        // The frame size includes the menu bar, toolbar and borders, so the scroll pane gets less
        // than 600x400 unless the frame is resized.
        mainFrame.setSize(new Dimension(600, 400));
    }

    /**
     * Build the application's menu bar.
     * 
     * @return The menu bar.
     */
    private JMenuBar buildMenuBar() {
        JMenuBar menuBar;
        
        // Builds the menu bar.
        menuBar = new JMenuBar();
        
        // Adds the main options menu.
        menuBar.add(this.buildOptionsMenu());
        
        // Adds the about menu.
        menuBar.add(this.buildAboutMenu());
        
        return menuBar;
    }
    
    /**
     * Build the options menu.
     * 
     * @return  The options menu.
     */
    private JMenu buildOptionsMenu() {
        // Builds the main options menu.
        JMenu menu = new JMenu(getString("options.menu"));
        
        // Adds the open file from project action.
        menu.add(this.openProjectAction);
        
        // Adds the open local file action.
        menu.add(new OpenLocalAction(this));
        
        menu.addSeparator();
        
        // Adds the save file to project action.
        menu.add(this.saveAsProjectAction);
        
        // Adds the save file to local action.
        menu.add(new SaveAsLocalAction(this));
        
        // Adds the save action.
        menu.add(new SaveAction(this));
        
        menu.addSeparator();
        
        // Adds the clone action.
        menu.add(new CloneAction(this));
        
        menu.addSeparator();
        
        // Adds the exit action.
        menu.add(new ApplicationExitAction(this));
        
        return menu;
    }

    /**
     * Builds the application's toolbar.
     * 
     * @return The toolbar.
     */
    private JToolBar buildToolbar() {
        // Builds the toolbar.
        JToolBar toolbar = new JToolBar();
        
        // Adds the open file from project action.
        toolbar.add(this.openProjectAction);
        
        // Adds the save file to project action.
        toolbar.add(this.saveAsProjectAction);
        
        // Makes sure the toolbar is not floatable.
        toolbar.setFloatable(false);
        
        return toolbar;
    }

    /**
     * Gets the text stored in the text area of the application.
     * 
     * @return The text.
     */
    public String getText() {
        return this.textArea.getText();
    }

    /**
     * Set a text to be stored in the text area of the application.
     * 
     * @param string The text.
     */
    public void setText(String string) {
        this.textArea.setText(string);
        // Puts the caret at the start so the view shows the beginning of the text rather than its
        // end.
        this.textArea.setCaretPosition(0);
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public boolean canEndApplication() {
        // With no selected file, exit goes ahead without asking. Otherwise only a YES answer ends
        // the application.
        if (this.selectedFile == null) {
            return true;
        }
        else {
            // Shows a confirmation dialog.
            int result =
                JOptionPane.showConfirmDialog(getApplicationFrame(),
                    this.getString("confirm.message"),
                    this.getApplicationName(), JOptionPane.YES_NO_OPTION);

            // If the user confirmed the action, then closes the application.
            return result == JOptionPane.YES_OPTION;
        }
    }

    /**
     * Gets the selected file to store the text displayed.
     * 
     * @return The selected file.
     */
    public IFile getSelectedFile() {
        return this.selectedFile;
    }

    /**
     * Set the selected file to store the text displayed.
     * 
     * @param selectedFile The selected file.
     */
    public void setSelectedFile(IFile selectedFile) {
        // Closes the file being stored, not the one it replaces; a null argument skips the close
        // and clears the selection.
        this.closeFile(selectedFile);
        this.selectedFile = selectedFile;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public Object onSyncMessageReceived(IMessage message, IMessageSender sender) {
        // Extracts the message type.
        String type = message.getType();

        // If it is a text message, then displays the text on the text area.
        if (type.equals(TEXT_MESSAGE_TYPE)) {
            // Throws ClassCastException if the value is not a String. Message types other than the
            // two handled here are ignored.
            this.setText((String) message.getValue());
        }

        // If it is a file message, then opens the file on the text area.
        if (type.equals(FILE_MESSAGE_TYPE)) {
            IFile value = (IFile) message.getValue();
            this.openFile(value);
        }

        // The reply is always null, whatever the message type.
        return null;
    }

    /**
     * Saves the text on a file.
     * 
     * @param file The file.
     */
    public void saveFile(final IFile file) {
        // The file is selected and closed before the task opens a new output stream on it.
        this.setSelectedFile(file);

        // Performs the saving task.
        Task<Void> task = new Task<Void>() {
            /**
             * {@inheritDoc}.
             */
            @Override
            protected void performTask() throws Exception {
                OutputStreamWriter writer = null;
                try {
                    // Gets the text.
                    String content = getText();

                    // Builds the writer to be used to save the text.
                    OutputStream stream = file.getOutputStream();
                    // Each file supplies its own charset, so text is written in the same encoding
                    // it is read with.
                    Charset charset = getCharset(file);
                    writer = new OutputStreamWriter(stream, charset);

                    // Write the text.
                    writer.write(content);
                    writer.flush();
                }
                finally {
                    // Closing the writer also closes the underlying output stream.
                    FileUtils.close(writer);
                }
            }

            /**
             * {@inheritDoc}.
             */
            @Override
            protected void afterTaskUI() {
                String msg = getString("save.ok.message");
                JOptionPane.showMessageDialog(getApplicationFrame(), msg,
                    getApplicationName(), JOptionPane.INFORMATION_MESSAGE);
            }
        };
        // A delay of 0 shows the progress dialog as soon as the task starts.
        task.setProgressDialogDelay(0);
        task.execute(this.getApplicationFrame(),
            this.getApplicationName(), getString("open.task"));
    }

    /**
     * Opens a file and show it on text area.
     * 
     * @param file The file.
     */
    public void openFile(IFile file) {
        // A read failure is reported, not thrown. In every case, including a null file, the file
        // still becomes the selected file and is closed in the finally block.
        try {
            // If a file is selected then opens it on the text area.
            if (file != null) {
                // Opens the stream.
                InputStream stream = file.getInputStream();
                Charset charset = getCharset(file);
                this.openStream(stream, charset);
            }
        }
        catch (IOException e) {
            this.handleException(e, this.getApplicationFrame());
        } finally {
            // Keeps the file reference in order to used later.
            this.setSelectedFile(file);
            
            // Finally, closes the file.
            this.closeFile(file);
        }
    }

    /**
     * Opens a stream and adds its content to the text area.
     * 
     * @param stream The stream.
     * @param charset The charset.
     */
    public void openStream(final InputStream stream, final Charset charset) {
        // If the stream is not null, then opens it on the text area.
        if (stream != null) {
            // The stream is closed here whether execute completes or throws; a close failure is
            // reported, not thrown.
            try {
                Task<?> task = new Task<String>() {
                    @Override
                    protected void performTask() throws Exception {
                        // Initializes the reader.
                        InputStreamReader reader = null;

                        // Creates the text buffer.
                        StringBuilder stringBuffer = new StringBuilder();

                        // Reads the stream block by block.
                        try {
                            // Creates the reader based on the given charset.
                            reader = new InputStreamReader(stream, charset);
                            // Create a buffer.
                            final int BUFFER_SIZE = 128;
                            // Reads 128 chars per call. The loop ends when read returns -1 at end
                            // of stream; an empty stream yields an empty text.
                            char[] buffer = new char[BUFFER_SIZE];
                            // Reads the stream.
                            int nbytes = reader.read(buffer);
                            // Appends the text to the text buffer.
                            while (nbytes > 0) {
                                stringBuffer.append(buffer, 0, nbytes);
                                nbytes = reader.read(buffer);
                            }

                            // The full text is handed to afterTaskUI through the task result.
                            setResult(stringBuffer.toString());
                        } finally {
                            FileUtils.close(reader);
                        }
                    }

                    @Override
                    protected void afterTaskUI() {
                        String text = getResult();
                        // setText also moves the caret back to position 0.
                        setText(text);
                    }
                };
                task.setProgressDialogDelay(0);
                task.execute(this.getApplicationFrame(),
                    this.getApplicationName(), getString("open.task"));
            } finally {
                try {
                    stream.close();
                }
                catch (IOException e) {
                    this.handleException(e, this.getApplicationFrame());
                }
            }
        }
    }

    /**
     * Enables/disables the actions that depend on a project context.
     * 
     * @param enabled Initializer for the enable/disable property of the 
     *          project related actions. 
     */
    private void setProjectActionsEnabled(final boolean enabled) {
        // The change is queued on the event dispatch thread, so callers on any thread may use
        // this. It takes effect later, not by the time this returns.
        SwingUtilities.invokeLater(() -> {
            // Enables the open and save project actions.
            this.openProjectAction.setEnabled(enabled);
            this.saveAsProjectAction.setEnabled(enabled);
        });
    }

    /**
     * Closes a file.
     * 
     * @param file The file.
     */
    private void closeFile(IFile file) {
        try {
            if (file != null) {
                // A null file is skipped. An IOException is reported through handleException
                // instead of being thrown.
                file.close(true);
            }
        }
        catch (IOException e) {
            this.handleException(e, this.getApplicationFrame());
        }
    }

    /**
     * Allows the application to perform business tasks such as save status
     * before closing or perform managed resource clean ups.
     */
    @Override
    protected void applicationEnded() {
        // Only the currently selected file is closed on exit.
        this.closeFile(this.selectedFile);
    }
}
