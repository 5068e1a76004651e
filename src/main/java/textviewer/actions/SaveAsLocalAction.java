package textviewer.actions;

import csdk.v2.api.filesystem.IFile;

import javax.swing.Action;

import textviewer.TextViewer;
import textviewer.actions.core.SaveAsAction;

/**
 * The save as local file action.
 */
public class SaveAsLocalAction extends SaveAsAction {
    /**
     * {@inheritDoc}.
     */
    @Override
    protected IFile selectFile() throws Exception {
        // Request the user to select a local file; null if none is selected.
        TextViewer textViewer = this.getApplication();
        // Exceptions from the chooser reach SaveAsAction's catch. A null result means nothing was
        // chosen, and the text is then not written anywhere.
        return textViewer.browseLocalFileInSaveMode(new String[] { "TEXT" },
            false, null, textViewer.getApplicationFrame());
    }

    /**
     * Default constructor.
     * 
     * @param textViewer The application reference.
     */
    public SaveAsLocalAction(TextViewer textViewer) {
        super(textViewer);

        // Builds the action.
        this.putValue(Action.NAME, textViewer.getString("save.as.local.item"));
        this.putValue(Action.SMALL_ICON,
            textViewer.getImageIcon("actions", "SaveAs16.gif"));
    }
}
