/*
 * Declares no methods; it is only the type that setAudioFrameListener takes.
 */
package trtcapi;

public interface AudioFrameCallback {
}
