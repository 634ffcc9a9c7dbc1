/*
 * Shows typical use: build the shared cloud on an activity, configure and start it, then print
 * what the engine recorded for a few keys.
 */
package example;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import trtc.impl.TrtcCloudImpl;
import trtcapi.*;

@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        TrtcCloud cloud = TrtcCloudImpl.getSharedInstance(activity);
        cloud.setListener(new CloudListener() {});
        EncodeParams params = new EncodeParams();
        params.rotation = 90;
        params.bitrate = 1200;
        params.fps = 30;
        cloud.applyEncodeParams(params);
        ((TrtcCloudImpl) cloud).startSession(1234, true);
        cloud.muteLocalAudio(true);
        cloud.setAudioRoute(1);
        // Prints lines such as bitrate = 1200 and session.value = 1234, read back from the engine.
        for (String key : "session.value bitrate rotation muteLocalAudio".split(" ")) {
            System.out.println(key + " = " + cloud.getExtraInfo(key));
        }
        TrtcCloudImpl.destroySharedInstance();
    }
}
