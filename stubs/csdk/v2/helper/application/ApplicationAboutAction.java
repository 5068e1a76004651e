package csdk.v2.helper.application;

import csdk.v2.helper.AbstractCSDKWindowApplication;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/** Stand-in for the CSDK's About action: a dialog that names the application. */
public class ApplicationAboutAction extends AbstractApplicationAction<AbstractCSDKWindowApplication> {
    private final Window window;

    public ApplicationAboutAction(AbstractCSDKWindowApplication application, Window window) {
        super(application);
        this.window = window;
        putValue(NAME, "About...");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(window, getApplication().getApplicationName(), "About",
            JOptionPane.INFORMATION_MESSAGE);
    }
}
