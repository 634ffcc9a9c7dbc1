/*
 * In the tests, startSession(7, true) arrives as a = 7 and b = true.
 */
package trtcapi;

/**
 * What startSession hands the engine: a the value, b whether it is enabled, c a flag.
 */
public class StartParams {
    public int a;
    public boolean b;
    public boolean c;
}
