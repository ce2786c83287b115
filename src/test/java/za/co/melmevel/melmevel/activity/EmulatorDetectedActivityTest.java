/*
 * Checks that SplashActivity, started with the package's own launcher intent while the build
 * fingerprint is set to the value below, starts EmulatorDetectedActivity rather than any other
 * screen.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class EmulatorDetectedActivityTest {
    @Rule
    public ScreenRule app = new ScreenRule();

    @Test
    public void theLauncherOnAnEmulatorShowsTheNoticeInsteadOfTheApp() {
        // ShadowBuild sets the value that android.os.Build.FINGERPRINT reports during this test.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        // The real launcher intent is used, so the splash receives the same action and category a
        // home-screen tap would give.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());

        SplashActivity splash = ScreenRule.start(SplashActivity.class, launch);

        assertEquals(EmulatorDetectedActivity.class.getName(), started(splash).getComponent().getClassName());
    }
}
