/*
 * Declares no methods; it is passed as the callback for custom capture and for sub-streams.
 */
package callback;

public interface ResultCallback {
}
