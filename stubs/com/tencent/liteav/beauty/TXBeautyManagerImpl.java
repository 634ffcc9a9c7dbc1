// Stands in for the native engine's beauty manager: keeps its handle.
package com.tencent.liteav.beauty;

import beauty.BeautyManager;

public class TXBeautyManagerImpl implements BeautyManager {
    public final long handle;

    public TXBeautyManagerImpl(long handle) {
        this.handle = handle;
    }
}
