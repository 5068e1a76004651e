package textviewer.actions;

import csdk.v2.api.filesystem.FileSelectionType;
import csdk.v2.api.filesystem.IFile;

import javax.swing.Action;

import textviewer.TextViewer;
import textviewer.actions.core.OpenAction;

/**
 * The open local file action.
 */
public class OpenLocalAction extends OpenAction {
    /**
     * {@inheritDoc}.
     */
    @Override
    protected IFile selectFile() throws Exception {
        // Select a file from the local disk; null if none is selected.
        TextViewer textViewer = this.getApplication();
        // Exceptions from the chooser reach OpenAction's catch. A null result means nothing was
        // chosen, and OpenAction then leaves the text area as it is.
        return textViewer.browseLocalFileInOpenMode(new String[] { "TEXT" },
            false, null, FileSelectionType.FILES_ONLY,
            textViewer.getApplicationFrame());
    }

    /**
     * Default constructor.
     * 
     * @param textViewer The application reference.
     */
    public OpenLocalAction(TextViewer textViewer) {
        super(textViewer);

        // Sets the action information.
        this.putValue(Action.NAME, textViewer.getString("open.local.item"));
        this.putValue(Action.SMALL_ICON,
            textViewer.getImageIcon("actions", "Open16.gif"));
    }
}
