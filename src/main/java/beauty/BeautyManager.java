/*
 * Declares no methods; it is only the type that getBeautyManager returns.
 */
package beauty;

public interface BeautyManager {
}
