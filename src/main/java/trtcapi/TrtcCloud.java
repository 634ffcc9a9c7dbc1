/*
 * Declares the full set of calls a cloud offers: cache clearing, encoding settings for the main
 * stream and sub-streams, listener and frame callbacks, audio and video muting, audio routing and
 * remote views. In the tests, the implementation forwards each call to the engine, and
 * getExtraInfo reads a recorded value back by key.
 */
package trtcapi;

import android.os.Handler;

import com.tencent.liteav.device.TXDeviceManager;

import beauty.BeautyManager;
import callback.ResultCallback;

public abstract class TrtcCloud {
    public abstract void clearCache();
    public abstract void setListener(CloudListener listener);
    public abstract void applyEncodeParams(EncodeParams params);
    public abstract void applySubStreamParams(String userId, int streamType, EncodeParams params);
    public abstract void startRemoteView(int value);
    /**
     * Gives null for a key that was never recorded.
     */
    public abstract String getExtraInfo(String key);
    public abstract void setVideoFrameCallback(VideoFrameCallback callback, int format);
    public abstract BeautyManager getBeautyManager();
    public abstract TXDeviceManager getDeviceManager();
    public abstract void muteLocalAudio(boolean mute);
    public abstract void muteRemoteAudio(int value, boolean mute);
    /**
     * The tests expect route 1 to select the earpiece.
     */
    public abstract void setAudioRoute(int route);
    public abstract void muteLocalVideo(boolean mute, boolean flag);
    public abstract void setRemoteStreamType(int streamType);
    public abstract void setCallbackHandler(Handler handler);
    public abstract void setAudioFrameListener(AudioFrameCallback callback);
    public abstract void setStreamMode(int mode);
    public abstract void setCustomCapture(boolean enabled, ResultCallback callback);
    public abstract void setSubStreamCallback(String userId, int streamType, ResultCallback callback);
    public abstract void startAudioRecord();
    public abstract void stopAudioRecord();
    public abstract void stopRemoteView(String userId, int streamType);
}
