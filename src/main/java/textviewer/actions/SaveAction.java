package textviewer.actions;

import csdk.v2.api.filesystem.IFile;

import javax.swing.AbstractAction;
import javax.swing.Action;

import textviewer.TextViewer;
import textviewer.actions.core.SaveAsAction;

/**
 * Saves to the viewer's current selected file without asking. That file is null until an open or a
 * save has set it.
 */
public class SaveAction extends SaveAsAction {
    /**
     * {@inheritDoc}.
     */
    @Override
    protected IFile selectFile() throws Exception {
        // Gets the application reference.
        TextViewer application = this.getApplication();

        // Gets the selected file.
        return application.getSelectedFile();
    }

    /**
     * Default constructor.
     * 
     * @param textViewer The application reference.
     */
    public SaveAction(TextViewer textViewer) {
        super(textViewer);

        // Builds the action.
        this.putValue(AbstractAction.NAME, textViewer.getString("save.item"));
        this.putValue(Action.SMALL_ICON,
            textViewer.getImageIcon("actions", "Save16.gif"));
    }
}
