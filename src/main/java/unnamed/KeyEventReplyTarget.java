/*
 * Receives the Dart side's verdict on one key event.
 */
package unnamed;

/**
 * Told whether the Dart side handled a key event.
 */
public interface KeyEventReplyTarget {
    void onHandled(boolean handled);
}
