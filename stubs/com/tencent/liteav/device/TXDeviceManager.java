// Stands in for the native engine's device manager type.
package com.tencent.liteav.device;

public interface TXDeviceManager {
    enum AudioRoute { SPEAKER, EARPIECE }
}
