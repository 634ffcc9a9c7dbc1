/*
 * Declares no methods; setVideoFrameCallback also accepts null in its place, as the tests show.
 */
package trtcapi;

public interface VideoFrameCallback {
}
