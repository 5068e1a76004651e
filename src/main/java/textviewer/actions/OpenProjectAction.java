package textviewer.actions;

import csdk.v2.api.filesystem.FileSelectionType;
import csdk.v2.api.filesystem.IFile;

import java.awt.Window;

import javax.swing.Action;
import javax.swing.ImageIcon;

import textviewer.TextViewer;
import textviewer.actions.core.OpenAction;

/**
 * The open file from project action.
 */
public class OpenProjectAction extends OpenAction {

    /**
     * {@inheritDoc}.
     */
    @Override
    protected IFile selectFile() throws Exception {
        // Get the application reference.
        TextViewer textViewer = this.getApplication();

        // Select a file from the project where the application is being used.
        String[] fileTypes = { "TEXT" };
        // The frame is passed as the dialog owner.
        Window frm = textViewer.getApplicationFrame();
        // The user may pick only files of type "TEXT"; directories are excluded by FILES_ONLY.
        IFile file = textViewer.browseProjectFileInOpenMode(fileTypes, false,
            null, FileSelectionType.FILES_ONLY, frm);

        // If no file is selected, then do nothing.
        if (file == null) {
            // null means no file was chosen.
            return null;
        }

        return file;
    }

    /**
     * Default constructor.
     * 
     * @param textViewer The application reference.
     */
    public OpenProjectAction(TextViewer textViewer) {
        super(textViewer);

        // Sets the action information.
        this.putValue(Action.NAME, textViewer.getString("open.project.item"));
        ImageIcon imageIcon = textViewer.getImageIcon("actions", "Open16.gif");
        this.putValue(Action.SMALL_ICON, imageIcon);
    }
}
