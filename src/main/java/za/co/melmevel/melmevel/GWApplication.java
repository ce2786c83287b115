package za.co.melmevel.melmevel;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import za.co.melmevel.melmevel.activity.base.BaseActivity;

/**
 * The application: builds the component from AppModule and injects itself, and runs the session
 * timer. Each restart stores the time in "l.o.a" and schedules one timeout, which is handed to the
 * listener of the screen that resumed last (BaseActivity.checkSession decides what it means).
 */
public class GWApplication extends Application {

    AppComponent sessionHolder;

    SharedPreferences preferences;

    private AppModule module;

    private AppComponent2 component;

    private BaseActivity.SessionTimeoutListener sessionTimeoutListener;

    private final Handler sessionHandler = new Handler(Looper.getMainLooper());

    private final Runnable sessionTimeout = new Runnable() {
        @Override
        public void run() {
            if (sessionTimeoutListener != null) {
                sessionTimeoutListener.onTimeout();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        ApiEndpoint.init(this);
        module = new AppModule(this);
        component = DaggerAppComponent.builder().setModule(module).build();
        component.inject(this);
    }

    public AppComponent2 getComponent() {
        return component;
    }

    public AppComponent2 getAppComponent() {
        return component;
    }

    public EventBus getEventBus() {
        return module.provideEventBus();
    }

    public void setSessionTimeoutListener(BaseActivity.SessionTimeoutListener listener) {
        sessionTimeoutListener = listener;
    }

    public void restartSessionTimer() {
        preferences.edit().putLong("l.o.a", System.currentTimeMillis()).apply();
        sessionHandler.removeCallbacks(sessionTimeout);
        sessionHandler.postDelayed(sessionTimeout,
                getResources().getInteger(R.integer.config_session_timeout_seconds) * 1000L);
    }
}
