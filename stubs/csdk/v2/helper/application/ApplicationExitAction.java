package csdk.v2.helper.application;

import csdk.v2.helper.AbstractCSDKWindowApplication;

import java.awt.event.ActionEvent;

/** Stand-in for the CSDK's Exit action: ends the application if it agrees. */
public class ApplicationExitAction extends AbstractApplicationAction<AbstractCSDKWindowApplication> {
    public ApplicationExitAction(AbstractCSDKWindowApplication application) {
        super(application);
        putValue(NAME, "Exit");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        getApplication().finishApplication();
    }
}
