package csdk.v2.api.application;

/** Stand-in for the CSDK's message between applications: a type and a value. */
public interface IMessage {
    String getType();

    Object getValue();
}
