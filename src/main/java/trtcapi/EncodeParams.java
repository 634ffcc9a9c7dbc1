package trtcapi;

/**
 * Video encoding settings: a the rotation, b the bitrate, c the frame rate.
 */
public class EncodeParams {
    public int a;
    public int b;
    public int c;
}
