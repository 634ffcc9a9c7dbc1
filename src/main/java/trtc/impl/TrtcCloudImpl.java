/*
 * Implements TrtcCloud on Android by loading the liteav native library once per process, building
 * a TrtcCloudJni bridge, and forwarding most API calls to that bridge. Construction loads the
 * library first, then initManagers creates the bridge and builds the device, audio-effect and
 * beauty managers from values the bridge returns. A shared instance is created lazily and cleared
 * under the class lock, with e() called on each sub-cloud's bridge before the shared one's.
 * Rotations are reduced to a 0-3 index before reaching the bridge, and clearCache also empties an
 * effect cache directory under the app cache.
 */
package trtc.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.tencent.liteav.audio.TXAudioEffectManagerImpl;
import com.tencent.liteav.base.Log;
import com.tencent.liteav.base.util.LiteavLog;
import com.tencent.liteav.beauty.TXBeautyManagerImpl;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.liteav.device.TXDeviceManagerImpl;
import com.tencent.liteav.trtc.TrtcCloudJni;

import java.io.File;
import java.util.ArrayList;

import trtcapi.StartParams;
import trtcapi.EncodeParams;
import trtcapi.AudioFrameCallback;
import trtcapi.CloudListener;
import trtcapi.TrtcCloud;
import trtcapi.VideoFrameCallback;

import util.ActivityTracker;
import util.FileUtils;
import loader.NativeLoader;
import beauty.BeautyManager;
import callback.ResultCallback;

public class TrtcCloudImpl extends TrtcCloud {
    /**
     * Process-wide shared instance, read and written only inside blocks synchronized on the class.
     */
    public static TrtcCloudImpl sInstance;
    public ArrayList<TrtcCloudImpl> subClouds = new ArrayList<>();
    public Context appContext;
    public TrtcCloudJni cloudJni;
    public TXAudioEffectManagerImpl audioEffectManager;
    public BeautyManager beautyManager;
    public TXDeviceManagerImpl deviceManager;
    public CloudListener listener;
    /**
     * Guarded by the class lock so the library load and TrtcCloudJni.i(0) run once per process.
     */
    public static boolean nativeLoaded;

    public TrtcCloudImpl(Context context, boolean shared) {
        loadNativeLibrary(context);
        this.appContext = context;
        // A handle of 0 makes initManagers build the bridge without an existing native handle.
        this.initManagers(context, 0L, shared);
    }

    public static TrtcCloud getSharedInstance(Context context) {
        synchronized(TrtcCloudImpl.class) {
            // Check and create happen under one lock, so concurrent callers get the same object;
            // the context of any later call is ignored.
            if(sInstance == null) {
                sInstance = new TrtcCloudImpl(context, true);
            }

            return sInstance;
        }
    }

    public static void destroySharedInstance() {
        synchronized(TrtcCloudImpl.class) {
            if(sInstance != null) {
                LiteavLog.c("TRTCCloudImpl", "destructor destroySharedInstance");
                // Sub-cloud bridges get e() before the shared bridge; once sInstance is null, the
                // next getSharedInstance builds a fresh instance.
                for (TrtcCloudImpl subCloud : sInstance.subClouds) {
                    subCloud.cloudJni.e();
                }

                sInstance.cloudJni.e();
                sInstance = null;
            }

        }
    }

    public static void loadNativeLibrary(Context context) {
        synchronized(TrtcCloudImpl.class) {
            if(!nativeLoaded) {
                NativeLoader.init(context.getApplicationContext());
                NativeLoader.loadLibrary("liteav");
                TrtcCloudJni.i(0);
                nativeLoaded = true;
            }

            // Runs on every call, not only the first, so the most recent Activity passed in is
            // recorded as current; application contexts are skipped.
            if(context instanceof Activity) {
                ActivityTracker.getInstance().setCurrentActivity((Activity)context);
            }

        }
    }

    public final void initManagers(Context context, long nativeHandle, boolean shared) {
        // Replaces the raw context the constructor stored with the application context, so an
        // Activity passed in is not kept here.
        this.appContext = context.getApplicationContext();
        // Zero selects the bridge constructor without a handle; any other value wraps that
        // existing native handle.
        if(nativeHandle == 0L) {
            this.cloudJni = new TrtcCloudJni(shared);
        } else {
            this.cloudJni = new TrtcCloudJni(nativeHandle, shared);
        }

        // Each manager is built from a value the bridge hands out, so the bridge must be assigned
        // first.
        this.deviceManager = new TXDeviceManagerImpl(this.cloudJni.d());
        this.audioEffectManager = new TXAudioEffectManagerImpl(this.cloudJni.b());
        this.beautyManager = new TXBeautyManagerImpl(this.cloudJni.c());
    }

    public void startSession(int value, boolean enabled) {
        StartParams startParams = new StartParams();
        // Maps to StartParams as a = value, b = enabled, c = false, then starts with the first
        // flag set to true.
        startParams.a = value;
        startParams.b = enabled;
        startParams.c = false;
        this.startInternal(true, startParams);
    }

    @Override
    public void clearCache() {
        // Runs before the directory check, so it happens even when the cache directory does not
        // exist.
        this.cloudJni.h();

        try {
            File cacheDir = new File(this.getEffectCacheDir());
            if(cacheDir.exists() && cacheDir.isDirectory()) {
                // Empty the effect cache once it grows beyond 50 MB
                if(FileUtils.getDirectorySize(cacheDir, 5) > 52428800L) {
                    // Only top-level entries are deleted; File.delete fails on a non-empty
                    // subdirectory and its false result is ignored.
                    File[] files = cacheDir.listFiles();

                    for (File file : files) {
                        file.delete();
                    }
                }

                // Skips the catch; a missing directory or one under the limit leaves files
                // untouched.
                return;
            }
        } catch (Exception e) {
            // Any failure while sizing or deleting is logged and swallowed, never rethrown.
            LiteavLog.d("TRTCCloudImpl", "clearCache error " + e.toString());
        }

    }

    @Override
    public void setListener(CloudListener listener) {
        Log.a("TRTCCloudImpl", "setListener " + listener);
        this.listener = listener;
        // Kept locally and also registered with the bridge.
        this.cloudJni.r(listener);
    }

    @Override
    public void applyEncodeParams(EncodeParams params) {
        // Rotation goes through setVideoRotation, so it is normalized like any other rotation.
        this.setVideoBitrate(params.bitrate);
        this.setVideoRotation(params.rotation);
        this.setVideoFps(params.fps);
    }

    @Override
    public void applySubStreamParams(String userId, int streamType, EncodeParams params) {
        this.cloudJni.x(userId, streamType, params.bitrate);
        // Same three settings as applyEncodeParams, but scoped to one user and stream type, with
        // rotation normalized here directly.
        this.cloudJni.z(userId, streamType, normalizeRotation(params.rotation));
        this.cloudJni.y(userId, streamType, params.fps);
    }

    public static void setLogLevel(int level) {
        TrtcCloudJni.w(level);
    }

    // Values 0-3 are kept as-is; larger values are treated as degrees and mapped to 0-3
    public static int normalizeRotation(int rotation) {
        // Examples: -90 gives 0; 2 stays 2; 270 gives 270/90 = 3, 3 % 4 = 3; 450 gives 5 % 4 = 1;
        // 45 gives 0 through integer division.
        if(rotation < 0) {
            return 0;
        } else {
            return rotation > 3?rotation / 90 % 4:rotation;
        }
    }

    public final String getEffectCacheDir() {
        // Resolves to the liteav_effect folder inside the app cache directory, the folder
        // clearCache prunes.
        return this.appContext.getCacheDir() + File.separator + "liteav_effect";
    }

    public void startInternal(boolean enabled, StartParams params) {
        this.cloudJni.f(enabled, params);
    }

    public void setVideoBitrate(int bitrate) {
        this.cloudJni.t(bitrate);
    }

    public void setVideoFps(int fps) {
        this.cloudJni.u(fps);
    }

    public void setVideoRotation(int rotation) {
        this.cloudJni.v(normalizeRotation(rotation));
    }

    @Override
    public void startRemoteView(int value) {
        // Goes through startSession, so StartParams.b is false and c is false.
        this.startSession(value, false);
    }

    @Override
    public String getExtraInfo(String key) {
        return this.cloudJni.a(key);
    }

    @Override
    public void setVideoFrameCallback(VideoFrameCallback callback, int format) {
        this.cloudJni.g(callback, format);
    }

    @Override
    public BeautyManager getBeautyManager() {
        return this.beautyManager;
    }

    @Override
    public TXDeviceManager getDeviceManager() {
        return this.deviceManager;
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        this.cloudJni.k(mute);
    }

    @Override
    public void muteRemoteAudio(int value, boolean mute) {
        this.cloudJni.l(value, mute);
    }

    @Override
    public void setAudioRoute(int route) {
        // The route is first converted by TXDeviceManagerImpl.d before the device manager applies
        // it.
        this.deviceManager.e(TXDeviceManagerImpl.d(route));
    }

    @Override
    public void muteLocalVideo(boolean mute, boolean flag) {
        this.cloudJni.p(mute, flag);
    }

    @Override
    public void setRemoteStreamType(int streamType) {
        // First argument is fixed at 0; only the stream type comes from the caller.
        this.cloudJni.q(0, streamType);
    }

    @Override
    public void setCallbackHandler(Handler handler) {
        this.cloudJni.s(handler);
    }

    @Override
    public void setAudioFrameListener(AudioFrameCallback callback) {
        // First argument is fixed at 0, as in setRemoteStreamType.
        this.cloudJni.A(0, callback);
    }

    @Override
    public void setStreamMode(int mode) {
        this.cloudJni.B(mode);
    }

    @Override
    public void setCustomCapture(boolean enabled, ResultCallback callback) {
        this.cloudJni.C(enabled, callback);
    }

    @Override
    public void setSubStreamCallback(String userId, int streamType, ResultCallback callback) {
        this.cloudJni.D(userId, streamType, callback);
    }

    @Override
    public void startAudioRecord() {
        this.cloudJni.E();
    }

    @Override
    public void stopAudioRecord() {
        this.cloudJni.F();
    }

    @Override
    public void stopRemoteView(String userId, int streamType) {
        this.cloudJni.G(userId, streamType);
    }
}
