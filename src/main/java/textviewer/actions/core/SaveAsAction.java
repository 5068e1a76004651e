package textviewer.actions.core;

import csdk.v2.api.filesystem.IFile;
import csdk.v2.helper.application.AbstractApplicationAction;

import java.awt.event.ActionEvent;

import textviewer.TextViewer;

/**
 * The base of the save file actions.
 */
public abstract class SaveAsAction extends AbstractApplicationAction<TextViewer> {
    /**
     * Selects the file where the text will be saved.
     * 
     * @return The selected file, or null if no file is selected.
     * @throws Exception If the selection fails.
     */
    protected abstract IFile selectFile() throws Exception;

    /**
     * {@inheritDoc}.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        // Gets the application reference.
        TextViewer textViewer = this.getApplication();

        try {
            // If a file is selected, then saves the text on it.
            IFile file = this.selectFile();
            // A null file means the user chose nothing: nothing is written and no error is
            // reported.
            if (file != null) {
                textViewer.saveFile(file);
            }
        }
        catch (Exception e) {
            // Failures in selecting and in saving both end here and are reported over the main
            // frame, so actionPerformed never throws.
            textViewer.handleException(e, textViewer.getApplicationFrame());
        }
    }

    /**
     * Default constructor.
     * 
     * @param textViewer The application reference.
     */
    public SaveAsAction(TextViewer textViewer) {
        super(textViewer);
    }
}
