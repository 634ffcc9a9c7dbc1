/*
 * Declares no methods; callers register an instance with setListener on the cloud.
 */
package trtcapi;

public interface CloudListener {
}
