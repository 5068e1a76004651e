package csdk.v2.api.application;

/** Stand-in for the CSDK's sender of a message (no member is called here). */
public interface IMessageSender {
}
