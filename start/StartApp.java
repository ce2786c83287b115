import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

import backend.Backend;

/**
 * The start command: runs the app in Robolectric with the backend stand-in up. It launches the
 * manifest's launcher, then follows each screen the app starts (building the activity of each
 * started intent, as Android would), and writes a PNG of every screen it reaches to
 * target/screens/, with the way it took in target/screens/path.txt. It stops where a screen starts nothing more on its own (a screen waiting for
 * input), or where the started screen is not in this build.
 * <p>
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** How long a screen may take to start the next one (the stand-in answers, then timers run). */
    private static final long SETTLE_MILLIS = 8000;

    @Test
    public void start() throws Exception {
        File screens = new File("target/screens");
        screens.mkdirs();
        Backend backend = Backend.start();
        try (PrintWriter path = new PrintWriter(new File(screens, "path.txt"), "UTF-8")) {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            for (int step = 1; intent != null && step <= 20; step++) {
                String name = intent.getComponent().getClassName();
                Class<? extends Activity> screen;
                try {
                    screen = Class.forName(name).asSubclass(Activity.class);
                } catch (ClassNotFoundException absent) {
                    report(path, step + ". " + name + " was started; it is not in this build");
                    break;
                }
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                idle(300);
                File png = new File(screens, String.format("%02d-%s.png", step, screen.getSimpleName()));
                draw(activity, png);
                report(path, step + ". " + name + " -> " + png);
                intent = next(activity);
                if (intent == null) {
                    report(path, name + " starts nothing more on its own");
                }
            }
        } finally {
            backend.stop();
        }
    }

    /** The next screen the activity starts within SETTLE_MILLIS, or null. */
    private static Intent next(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + SETTLE_MILLIS;
        while (System.currentTimeMillis() < end) {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            idle(50);
        }
        return null;
    }

    private static void report(PrintWriter path, String line) {
        System.out.println("StartApp: " + line);
        path.println(line);
    }

    /** Runs the main looper's due work and advances its clock, giving the stand-in's answers time to arrive. */
    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(10);
    }

    private static void draw(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
