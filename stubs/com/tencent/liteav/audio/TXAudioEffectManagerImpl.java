// Stands in for the native engine's audio-effect manager: keeps its handle.
package com.tencent.liteav.audio;

public class TXAudioEffectManagerImpl {
    public final long handle;

    public TXAudioEffectManagerImpl(long handle) {
        this.handle = handle;
    }
}
