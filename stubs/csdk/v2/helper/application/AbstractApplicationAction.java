package csdk.v2.helper.application;

import csdk.v2.helper.AbstractCSDKWindowApplication;

import javax.swing.AbstractAction;

/** Stand-in for the CSDK's Swing action that holds its application. */
public abstract class AbstractApplicationAction<T extends AbstractCSDKWindowApplication>
    extends AbstractAction {
    private final T application;

    protected AbstractApplicationAction(T application) {
        this.application = application;
    }

    public T getApplication() {
        return application;
    }
}
