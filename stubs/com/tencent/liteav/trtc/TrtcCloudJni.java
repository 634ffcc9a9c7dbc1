// Stands in for the native engine, which can't be had: keeps what each call hands it for a(key).
package com.tencent.liteav.trtc;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import callback.ResultCallback;
import trtcapi.AudioFrameCallback;
import trtcapi.CloudListener;
import trtcapi.StartParams;
import trtcapi.VideoFrameCallback;

/**
 * Each instance takes the next number from a static counter as its handle unless one is given, and
 * b, c and d derive distinct values from it: handle 2 gives 9, 10 and 11. Counting calls such as h
 * and j start their key at 1 and add one per call; a returns null for keys never set.
 */
public class TrtcCloudJni {
    private static long sLastHandle;
    public static int initValue;
    public static int logLevel;
    public final long handle;
    private final Map<String, Object> state = new HashMap<>();
    public TrtcCloudJni(boolean shared) { this(++sLastHandle, shared); }
    public TrtcCloudJni(long handle, boolean shared) {
        this.handle = handle;
        state.put("shared", shared);
    }
    public static void i(int value) { initValue = value; }
    public static void w(int level) { logLevel = level; }
    public static void j(TrtcCloudJni jni) { jni.state.merge("deferredRuns", 1, (a, b) -> (Integer) a + 1); }
    public String a(String key) {
        Object value = state.get(key);
        return value == null ? null : String.valueOf(value);
    }
    public long b() { return handle * 4 + 1; }
    public long c() { return handle * 4 + 2; }
    public long d() { return handle * 4 + 3; }
    public void e() { state.put("destroyed", true); }
    public void f(boolean enabled, StartParams params) {
        state.put("session", enabled);
        state.put("session.value", params.a);
        state.put("session.enabled", params.b);
        state.put("session.c", params.c);
    }
    public void g(VideoFrameCallback callback, int format) {
        state.put("videoFrameCallback", callback);
        state.put("videoFrameFormat", format);
    }
    public void h() { state.merge("cacheCleared", 1, (a, b) -> (Integer) a + 1); }
    public void k(boolean mute) { state.put("muteLocalAudio", mute); }
    public void l(int value, boolean mute) { state.put("muteRemoteAudio." + value, mute); }
    public void p(boolean mute, boolean flag) {
        state.put("muteLocalVideo", mute);
        state.put("muteLocalVideo.flag", flag);
    }
    public void q(int value, int streamType) { state.put("remoteStreamType." + value, streamType); }
    public void r(CloudListener listener) { state.put("listener", listener); }
    public void s(Handler handler) { state.put("callbackHandler", handler); }
    public void t(int bitrate) { state.put("bitrate", bitrate); }
    public void u(int fps) { state.put("fps", fps); }
    public void v(int rotation) { state.put("rotation", rotation); }
    public void x(String userId, int streamType, int bitrate) { state.put("bitrate." + userId + "." + streamType, bitrate); }
    public void y(String userId, int streamType, int fps) { state.put("fps." + userId + "." + streamType, fps); }
    public void z(String userId, int streamType, int rotation) { state.put("rotation." + userId + "." + streamType, rotation); }
    public void A(int value, AudioFrameCallback callback) { state.put("audioFrameListener." + value, callback); }
    public void B(int mode) { state.put("streamMode", mode); }
    public void C(boolean enabled, ResultCallback callback) {
        state.put("customCapture", enabled);
        state.put("customCapture.callback", callback);
    }
    public void D(String userId, int streamType, ResultCallback callback) { state.put("subStreamCallback." + userId + "." + streamType, callback); }
    public void E() { state.put("audioRecord", true); }
    public void F() { state.put("audioRecord", false); }
    public void G(String userId, int streamType) { state.put("remoteView." + userId + "." + streamType, "stopped"); }
}
