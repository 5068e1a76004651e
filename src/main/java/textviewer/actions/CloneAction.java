package textviewer.actions;

import csdk.v2.helper.application.AbstractApplicationAction;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import textviewer.TextViewer;

/**
 * The clone action: opens a new instance of the application with the same
 * text.
 */
public class CloneAction extends AbstractApplicationAction<TextViewer> {
    /**
     * {@inheritDoc}.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        // Gets the application reference.
        TextViewer textViewer = this.getApplication();

        // The new instance's id is needed before the text can be sent, so if starting fails, no
        // message goes out.
        try {
            // Runs a new instance of this application.
            String instanceId =
                textViewer.runApplication(textViewer.getApplicationId());

            // Sends the text to the new instance.
            textViewer.sendSyncMessage(instanceId,
                TextViewer.TEXT_MESSAGE_TYPE, textViewer.getText());
        }
        catch (Exception e) {
            // A failure in either step is passed to handleException with the main frame as owner,
            // so actionPerformed never throws.
            textViewer.handleException(e, textViewer.getApplicationFrame());
        }
    }

    /**
     * Default constructor.
     * 
     * @param textViewer The application reference.
     */
    public CloneAction(TextViewer textViewer) {
        super(textViewer);

        // Builds the action.
        this.putValue(Action.NAME, textViewer.getString("clone.item"));
    }
}
