package textviewer.actions;

import csdk.v2.api.filesystem.IFile;

import java.awt.Window;

import javax.swing.AbstractAction;
import javax.swing.Action;

import textviewer.TextViewer;
import textviewer.actions.core.SaveAsAction;

/**
 * The save as project action.
 */
public class SaveAsProjectAction extends SaveAsAction {
    /**
     * {@inheritDoc}.
     */
    @Override
    protected IFile selectFile() throws Exception {
        // Gets the application reference.
        TextViewer textViewer = this.getApplication();

        // Request the user to select a file to store the data.
        String[] fileTypes = { "TEXT" };
        // The frame is passed as the dialog owner.
        Window frm = textViewer.getApplicationFrame();
        // The save dialog offers the "TEXT" type for the chosen project file.
        IFile file =
            textViewer.browseProjectFileInSaveMode(fileTypes, false, null, frm);

        // If no file is selected, then do nothing.
        if (file == null) {
            // null means no file was chosen; in that case nothing is returned to save into.
            return null;
        }

        return file;
    }

    /**
     * Default constructor.
     * 
     * @param textViewer The application reference.
     */
    public SaveAsProjectAction(TextViewer textViewer) {
        super(textViewer);

        // Builds the action.
        this.putValue(AbstractAction.NAME,
            textViewer.getString("save.as.project.item"));
        this.putValue(Action.SMALL_ICON,
            textViewer.getImageIcon("actions", "SaveAs16.gif"));
    }
}
