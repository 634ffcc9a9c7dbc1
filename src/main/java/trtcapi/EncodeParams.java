/*
 * A mutable holder that is read when encoding settings are applied; rotation is given in degrees,
 * and in the tests 270 is turned into 3.
 */
package trtcapi;

/**
 * Video encoding settings.
 */
public class EncodeParams {
    public int rotation;
    public int bitrate;
    public int fps;
}
