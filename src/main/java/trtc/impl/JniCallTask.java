/*
 * Wraps a TrtcCloudJni so that the static call TrtcCloudJni.j on it can be handed off and run
 * later as a Runnable.
 */
package trtc.impl;

import com.tencent.liteav.trtc.TrtcCloudJni;

public final class JniCallTask implements Runnable {
    public final TrtcCloudJni jni;

    public JniCallTask(TrtcCloudJni jni) {
        this.jni = jni;
    }

    public static Runnable create(TrtcCloudJni jni) {
        return new JniCallTask(jni);
    }

    @Override
    public final void run() {
        TrtcCloudJni.j(this.jni);
    }
}
