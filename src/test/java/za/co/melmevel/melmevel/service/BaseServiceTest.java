/*
 * Builds a bare BaseActivity so its event bus, model and service are wired as in the app. It
 * records every event posted on the bus, then polls the main looper until an event of the wanted
 * type shows up. Each forbidden case seeds a backend user, gives the model that user's token, and
 * requests the profile. Events pile up in one list, so it is cleared before each request.
 */
package za.co.melmevel.melmevel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.LoginToken;
import za.co.melmevel.melmevel.domain.ServerErrorCode;
import za.co.melmevel.melmevel.service.event.BaseServiceEvent;
import za.co.melmevel.melmevel.service.event.GetTimeStampEvent;
import za.co.melmevel.melmevel.service.event.GetUserProfileEvent;
import za.co.melmevel.melmevel.service.event.PasswordUpdateRequiredEvent;
import za.co.melmevel.melmevel.service.event.SecurityQuestionUpdateRequiredEvent;
import za.co.melmevel.melmevel.service.event.TermsAndConditionsRequiredEvent;
import za.co.melmevel.melmevel.service.event.UnhandledForbidden403Event;

/**
 * What BaseService posts for the app's GWService (as the DI builds it) against the backend stand-in: the event with
 * its data on success, and the extra app-wide events of a 403 answer with a code (a user the stand-in holds marked as
 * having that to do) and without one.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseServiceTest {

    /**
     * An empty subclass, so the test gets BaseActivity's eventBus, model and service exactly as
     * the activity's setup provides them.
     */
    public static class Screen extends BaseActivity {
    }

    private Backend backend;
    private Screen screen;
    private final List<Object> posted = new ArrayList<>();

    /**
     * Subscribing to Object receives every event posted, because greenrobot EventBus delivers to
     * subscribers of supertypes by default.
     */
    @Subscribe
    public void on(Object event) {
        posted.add(event);
    }

    @Before
    public void start() {
        backend = Backend.start();
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.eventBus.register(this);
    }

    @After
    public void stop() {
        screen.eventBus.unregister(this);
        backend.stop();
    }

    /**
     * Checks the whole list on each pass, so an event left over from an earlier request would
     * match; forbid and the last case clear the list first. Each pass idles the main looper so
     * posted events are delivered, and gives up with an AssertionError after 15 seconds.
     */
    private <T> T await(Class<T> type) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object event : posted) {
                if (type.isInstance(event)) {
                    return type.cast(event);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " was posted");
    }

    /** A user the stand-in holds, marked as having {@code code} to do, asks for the profile. */
    private void forbid(ServerErrorCode code) {
        // Without clearing, the previous round's GetUserProfileEvent would satisfy the next await
        // straight away.
        posted.clear();
        Backend.User ann = backend.addUser("ann@example.com", "Secret#123");
        ann.required = code;
        // The issued token is wrapped in a JSON object and parsed as a LoginToken, so the model
        // holds it as if that user had logged in.
        screen.model.setToken(Backend.GSON.fromJson("{\"token\": \"" + backend.issueToken(ann) + "\"}", LoginToken.class));
        screen.service.getUserProfile();
    }

    @Test
    public void aSuccessPostsTheEventWithTheServersData() throws InterruptedException {
        screen.service.getTimeStamp();
        GetTimeStampEvent event = await(GetTimeStampEvent.class);
        assertFalse(event.isError());
        assertNotNull(event.getData());
    }

    @Test
    public void aForbiddenAnswerPostsTheEventItsCodeNames() throws InterruptedException {
        // Each row pairs a server code with the extra event that a 403 carrying that code must
        // also post.
        Object[][] codes = {{ServerErrorCode.SECURITY_QUESTIONS_REQUIRED, SecurityQuestionUpdateRequiredEvent.class},
                {ServerErrorCode.PASSWORD_MUST_BE_UPDATED, PasswordUpdateRequiredEvent.class},
                {ServerErrorCode.TERMS_AND_CONDITIONS_MUST_BE_ACCEPTED, TermsAndConditionsRequiredEvent.class}};
        for (Object[] code : codes) {
            forbid((ServerErrorCode) code[0]);
            BaseServiceEvent failed = await(GetUserProfileEvent.class);
            assertTrue(failed.isError());
            assertEquals(403, failed.getError().getStatusCode());
            // Besides the failed profile event, the event named for the code must also be posted.
            await((Class<?>) code[1]);
        }
        posted.clear();
        // Replaces the profile route with a 403 whose body carries a message but no code, the case
        // that must post UnhandledForbidden403Event.
        backend.route("GET", "/api/user/profile/", request -> Backend.Reply.json(403, Backend.message("Forbidden")));
        screen.service.getUserProfile();
        await(UnhandledForbidden403Event.class);
    }
}
