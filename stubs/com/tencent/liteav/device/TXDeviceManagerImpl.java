// Stands in for the native engine's device manager: keeps its handle and audio route.
package com.tencent.liteav.device;

public class TXDeviceManagerImpl implements TXDeviceManager {
    public final long handle;
    public AudioRoute route;

    public TXDeviceManagerImpl(long handle) {
        this.handle = handle;
    }

    public static AudioRoute d(int route) {
        return route == 1 ? AudioRoute.EARPIECE : AudioRoute.SPEAKER;
    }

    public void e(AudioRoute route) {
        this.route = route;
    }
}
