package textviewer.actions;

import csdk.v2.helper.application.AbstractApplicationAction;

import java.awt.event.ActionEvent;
import java.io.InputStream;

import javax.swing.Action;
import javax.swing.ImageIcon;

import textviewer.TextViewer;

/**
 * The information display action.
 */
public class InfoAction extends AbstractApplicationAction<TextViewer> {
    /**
     * {@inheritDoc}.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        // Gets the application reference.
        TextViewer textViewer = this.getApplication();
        
        // Gets the information stream.
        InputStream stream = textViewer.getResourceAsStream("help", "info.txt");
        
        // Opens the content of the stream in the application text area.
        textViewer.openStream(stream, textViewer.getCharset());
    }

    /**
     * Default constructor.
     * 
     * @param textViewer The application reference.
     */
    public InfoAction(TextViewer textViewer) {
        // The info text is read from the "help" resource folder using the application charset. A
        // null stream, such as a missing resource, leaves the text unchanged. The selected file is
        // never changed.
        super(textViewer);
        
        // Builds the action.
        this.putValue(Action.NAME, textViewer.getString("info.item"));
        // Uses the application's own small icon rather than an image from the actions folder.
        ImageIcon icon = textViewer.getSmallApplicationIcon();
        this.putValue(Action.SMALL_ICON, icon);
    }
}
