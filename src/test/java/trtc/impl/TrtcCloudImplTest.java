package trtc.impl;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.beauty.TXBeautyManagerImpl;
import com.tencent.liteav.device.TXDeviceManager.AudioRoute;
import com.tencent.liteav.device.TXDeviceManagerImpl;
import com.tencent.liteav.trtc.TrtcCloudJni;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import callback.ResultCallback;
import loader.NativeLoader;
import trtcapi.*;
import util.*;

@RunWith(RobolectricTestRunner.class)
public class TrtcCloudImplTest {
    Application app = RuntimeEnvironment.getApplication();
    TrtcCloudImpl cloud = new TrtcCloudImpl(app, false);

    /**
     * A key the engine never recorded shows up as the word null, because StringBuilder appends a
     * null String that way.
     */
    String info(String... keys) {
        StringBuilder answers = new StringBuilder();
        for (String key : keys) {
            answers.append(cloud.getExtraInfo(key)).append(' ');
        }
        return answers.toString().trim();
    }

    @After
    public void tearDown() {
        TrtcCloudImpl.destroySharedInstance();
    }

    @Test
    public void sharedInstanceIsBuiltOnceAndDestroyedWithSubClouds() {
        TrtcCloudImpl shared = (TrtcCloudImpl) TrtcCloudImpl.getSharedInstance(app);
        assertSame(shared, TrtcCloudImpl.getSharedInstance(app));
        shared.subClouds.add(cloud);
        TrtcCloudImpl.destroySharedInstance();
        TrtcCloudImpl.destroySharedInstance();
        // Both the shared cloud and the sub-cloud added to it must have destroyed their engines.
        assertEquals("true true", info("destroyed") + " " + shared.getExtraInfo("destroyed"));
        assertNotSame(shared, TrtcCloudImpl.getSharedInstance(app));
    }

    @Test
    public void nativeLibraryLoadsOnceAndTracksLatestActivity() {
        // Reset so that this test sees the first load, whatever ran before.
        TrtcCloudImpl.nativeLoaded = false;
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new TrtcCloudImpl(Robolectric.buildActivity(Activity.class).get(), false);
        assertTrue(TrtcCloudImpl.nativeLoaded);
        // The activity's application, not the activity itself, is what NativeLoader is expected to
        // hold.
        assertSame(app, NativeLoader.appContext);
        NativeLoader.appContext = null;
        new TrtcCloudImpl(activity, false);
        new TrtcCloudImpl(app, false);
        // Once the library is loaded, later constructions leave NativeLoader alone, so the cleared
        // context stays null.
        assertNull(NativeLoader.appContext);
        assertSame(activity, ActivityTracker.getInstance().currentActivity);
    }

    @Test
    public void managersComeFromTheEngineHandles() {
        TrtcCloudJni jni = cloud.cloudJni;
        assertEquals(jni.d(), ((TXDeviceManagerImpl) cloud.getDeviceManager()).handle);
        assertEquals(jni.b(), cloud.audioEffectManager.handle);
        assertEquals(jni.c(), ((TXBeautyManagerImpl) cloud.getBeautyManager()).handle);
        // initManagers is expected to rebuild cloudJni around the given handle.
        cloud.initManagers(app, 42L, false);
        assertEquals(42L, cloud.cloudJni.handle);
    }

    @Test
    public void startHandsTheEngineItsParams() {
        cloud.startSession(7, true);
        assertEquals("7 true", info("session.value", "session.enabled"));
        // startRemoteView is expected to reuse the session call, overwriting the value and passing
        // enabled as false.
        cloud.startRemoteView(9);
        assertEquals("9 false", info("session.value", "session.enabled"));
    }

    @Test
    public void encodeParamsNormalizeRotation() {
        EncodeParams params = new EncodeParams();
        params.rotation = 270;
        params.bitrate = 900;
        params.fps = 15;
        cloud.applyEncodeParams(params);
        params.rotation = 450;
        cloud.applySubStreamParams("u", 1, params);
        // Degrees are normalized, 270 to 3 and 450 to 1; the main stream keeps 3 even though the
        // same object was changed afterwards.
        assertEquals("3 900 15 1 900 15", info("rotation", "bitrate", "fps", "rotation.u.1", "bitrate.u.1", "fps.u.1"));
        // A negative rotation gives 0, and 2 is kept as it is.
        assertEquals(0, TrtcCloudImpl.normalizeRotation(-90));
        assertEquals(2, TrtcCloudImpl.normalizeRotation(2));
    }

    @Test
    public void clearCacheEmptiesOnlyACacheOver50MB() throws Exception {
        File dir = new File(cloud.getEffectCacheDir());
        new File(dir, "a").mkdirs();
        File small = new File(dir, "small");
        small.createNewFile();
        // The cache holds only an empty file, so nothing may be deleted yet.
        cloud.clearCache();
        assertTrue(small.exists());
        try (RandomAccessFile big = new RandomAccessFile(new File(dir, "a/big"), "rw")) {
            // This is 50 * 1024 * 1024 + 1 bytes, one byte over the limit, placed one folder down.
            big.setLength(52428801L);
        }
        // Depth 0 skips folder a and small is empty, giving 0, so clearCache has to look into
        // sub-folders to find the big file.
        assertEquals(0L, FileUtils.getDirectorySize(dir, 0));
        cloud.clearCache();
        assertFalse(small.exists());
        // The engine's clear call is counted on both clearCache calls, including the one under the
        // limit, giving 2.
        assertEquals("2", info("cacheCleared"));
    }

    @Test
    public void listenerAndCallbacksReachTheEngine() {
        CloudListener listener = new CloudListener() {};
        ResultCallback result = new ResultCallback() {};
        cloud.setListener(listener);
        cloud.setCallbackHandler(new Handler(Looper.getMainLooper()));
        cloud.setVideoFrameCallback(null, 2);
        cloud.setAudioFrameListener(new AudioFrameCallback() {});
        cloud.setCustomCapture(true, result);
        cloud.setSubStreamCallback("u", 1, result);
        assertSame(listener, cloud.listener);
        // Every key must have been recorded, including videoFrameFormat after a null frame
        // callback; a key that was never recorded would appear as the text null.
        assertFalse(info("listener", "callbackHandler", "videoFrameFormat", "audioFrameListener.0", "customCapture",
                "subStreamCallback.u.1").contains("null"));
    }

    @Test
    public void controlsReachTheEngine() {
        cloud.muteLocalAudio(true);
        cloud.muteRemoteAudio(3, true);
        cloud.muteLocalVideo(true, false);
        // The stream type lands under remoteStreamType.0, so the engine is handed 0 as its other
        // argument.
        cloud.setRemoteStreamType(1);
        cloud.setStreamMode(2);
        cloud.startAudioRecord();
        cloud.stopRemoteView("u", 0);
        cloud.setAudioRoute(1);
        assertEquals(AudioRoute.EARPIECE, cloud.deviceManager.route);
        assertEquals("true true true false 1 2 true stopped", info("muteLocalAudio", "muteRemoteAudio.3", "muteLocalVideo",
                "muteLocalVideo.flag", "remoteStreamType.0", "streamMode", "audioRecord", "remoteView.u.0"));
        cloud.stopAudioRecord();
        assertEquals("false", info("audioRecord"));
    }

    @Test
    public void setLogLevelReachesTheEngine() {
        TrtcCloudImpl.setLogLevel(4);
        assertEquals(4, TrtcCloudJni.logLevel);
    }

    @Test
    public void extraInfoIsTheEngineAnswer() {
        assertNull(cloud.getExtraInfo("fps"));
        cloud.setVideoFps(24);
        assertEquals("24", cloud.getExtraInfo("fps"));
    }

    @Test
    public void jniCallTaskRunsOnTheLooper() {
        new Handler(Looper.getMainLooper()).post(JniCallTask.create(cloud.cloudJni));
        // Posted tasks run only when the paused main looper is idled below, so the run count is
        // still unset here and is 1 after.
        assertNull(cloud.getExtraInfo("deferredRuns"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", info("deferredRuns"));
    }
}
