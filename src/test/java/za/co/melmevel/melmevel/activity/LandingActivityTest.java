/*
 * Follows a first launch of the app. The splash screen hands over to the welcome pager, whose
 * first page's button moves to page 1 and whose skip link opens the login chooser. The chooser's
 * register button starts sign-up and its login button opens the login. A second launch then goes
 * from the splash straight to the chooser.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.follow;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {
    @Rule
    public ScreenRule app = new ScreenRule();

    /**
     * The launch intent comes from the package manager for the app's own package, so the splash
     * starts the way the home screen would start it.
     */
    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The view of the intro page whose heading starts with {@code heading}. */
    private static View page(ViewPager pager, String heading) {
        // Only pages the pager currently holds as child views are searched, so a heading on a page
        // not yet built ends in the AssertionError below.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.investment_heading_textview)).getText().toString().startsWith(heading)) {
                return page;
            }
        }
        throw new AssertionError("no page " + heading);
    }

    @Test
    public void theFirstStartShowsTheWelcomeOnceAndItsChooserLeadsToLoginAndSignUp() {
        LandingActivity welcome = follow(ScreenRule.start(SplashActivity.class, launcher()), LandingActivity.class);
        ViewPager pager = welcome.findViewById(R.id.welcome_tutorial_view_pager);

        page(pager, "Welcome").findViewById(R.id.button_investment).performClick();
        assertEquals(1, pager.getCurrentItem());
        page(pager, "Buy foreign").findViewById(R.id.investment_skip_textView).performClick();
        LoginSplashActivity chooser = follow(welcome, LoginSplashActivity.class);

        click(chooser, R.id.register_action_button);
        assertEquals(GlobalSignUpActivity.class.getName(), started(chooser).getComponent().getClassName());
        click(chooser, R.id.login_action_button);
        follow(chooser, LoginActivity.class);
        // the welcome is not shown again
        follow(ScreenRule.start(SplashActivity.class, launcher()), LoginSplashActivity.class);
    }
}
