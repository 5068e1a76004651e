package textviewer.actions;

import csdk.v2.helper.application.AbstractApplicationAction;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;

import textviewer.TextViewer;

/**
 * The help display action.
 */
public class HelpAction extends AbstractApplicationAction<TextViewer> {
    /**
     * {@inheritDoc}.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        // Gets the application reference.
        TextViewer textViewer = this.getApplication();

        // Shows the help text.
        JOptionPane.showMessageDialog(textViewer.getApplicationFrame(),
            textViewer.getString("help.message"),
            textViewer.getApplicationName(), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Default constructor.
     * 
     * @param textViewer The application reference.
     */
    public HelpAction(TextViewer textViewer) {
        // actionPerformed reads the frame, the name and the help.message text from this
        // application on each click, not here.
        super(textViewer);

        // Builds the action.
        this.putValue(Action.NAME, textViewer.getString("help.item"));
    }
}
