/*
 * Prepares app start by recording device clock skew and deep-link details in shared preferences,
 * then hands off to the next screen. Flag values pass through StringResolver before they are
 * stored and again when they are read, so they are never compared as stored. Event-bus
 * registration follows the activity lifecycle: it is added in onResume and removed in onDestroy,
 * alongside any pending navigation. An emulator check in onCreate can end startup at once, before
 * any request is made.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.AppComponent;
import za.co.melmevel.melmevel.GWApplication;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.BackgroundImage;
import za.co.melmevel.melmevel.domain.Model;
import za.co.melmevel.melmevel.domain.TimeStamp;
import za.co.melmevel.melmevel.service.GWService;
import za.co.melmevel.melmevel.service.event.GetBackgroundImageEvent;
import za.co.melmevel.melmevel.service.event.GetTimeStampEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.ImageFileUtils;
import za.co.melmevel.melmevel.util.StringResolver;

/**
 * Startup screen. It waits for the server timestamp, then the background image list, then routes
 * after a one-second delay to LoginSplashActivity or the welcome screen. Its own ButtonListener
 * callbacks serve the dialogs shown when either request fails.
 */
public class SplashActivity extends AppCompatActivity implements DialogBuilder.ButtonListener {

    /**
     * Shared preferences holding image hashes, the clock offset, link details and the start flags.
     * The fields below are supplied by the application component's inject call.
     */
    public SharedPreferences prefs;

    public AppComponent session;

    public GWService service;

    public EventBus eventBus;

    public Model model;

    /**
     * Guards against registering with or unregistering from the event bus twice.
     */
    protected boolean registered = false;

    /**
     * Set when an incoming link has the wrong shape. It makes launchNextScreen show a dialog
     * instead of navigating, and it keeps this activity open.
     */
    private boolean showLinkError;

    /**
     * Set by getTimeStamp and read only in the delayed navigation, which is scheduled after the
     * image list arrives.
     */
    TimeStamp timeStamp;

    /**
     * Posts the one-second delayed navigation; onDestroy removes its pending callbacks.
     */
    private final Handler navigationHandler = new Handler();


    private String getStoredImageHash(String imageType) {
        // A "LANDING" type selects the first key, and any other type selects the second. When
        // nothing is stored, the default is returned.
        String key = imageType == "LANDING" ? "l.i.p.u" : "l.o.i.p.u";
        return prefs.getString(key, "");
    }

    private void cacheBackgroundImages(Context context) {
        // If several images share a type, the loop keeps the last one's hash and URL.
        List<BackgroundImage> images = model.getBackgroundImages();
        String landingImageHash = null;
        String landingImageUrl = null;
        String loginImageHash = null;
        String loginImageUrl = null;
        // Determine image details based on type
        for (BackgroundImage image : images) {
            if (image.getType().equals("LANDING")) {
                landingImageHash = image.getImageHash();
                landingImageUrl = image.getImageUrl();
            } else if (image.getType().equals("LOGIN")) {
                loginImageHash = image.getImageHash();
                loginImageUrl = image.getImageUrl();
            }
        }
        String newLandingImageHash = landingImageHash;
        String landingImageFileName = "landing_image.webp"; // Local file name for landing image
        String loginImageFileName = "login_image.webp"; // Local file name for login image
        String storedLandingImageHash = getStoredImageHash("LANDING");
        String storedLoginImageHash = getStoredImageHash("LOGIN");

        // Check and update Landing Image if needed
        if (newLandingImageHash != null && isImageChanged(newLandingImageHash, storedLandingImageHash)) {
            // The new hash is saved before the download is started, so the stored hash is updated
            // whatever the download's result.
            storeImageHash(newLandingImageHash, "LANDING");
            ImageFileUtils.downloadAndSaveImage(context, landingImageUrl, landingImageFileName, null);
        }
        // Check and update Login Image if needed
        if (loginImageHash!= null) {
            if (isImageChanged(loginImageHash, storedLoginImageHash)) {
                storeImageHash(loginImageHash, "LOGIN");
                ImageFileUtils.downloadAndSaveImage(context, loginImageUrl, loginImageFileName, null);
            }
        }
        // Navigation is scheduled whether or not any image was downloaded.
        scheduleNavigation();
    }
    /**
     * With showLinkError set, no screen is started and this activity closes when the dialog is
     * accepted. Any class other than LoginSplashActivity leads to the welcome screen (LandingActivity).
     */
    private void launchNextScreen(Class nextScreen) {
        if (showLinkError) {
            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setMessage(R.string.p2p_link_error_message);
            dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    finish();
                }
                @Override
                public void onDismiss() {}

                @Override
                public void onExtra() {}
            });
            dialogBuilder.show();
        } else {
            if(nextScreen.equals(LoginSplashActivity.class)){
                Intent newActivity = new Intent(SplashActivity.this, LoginSplashActivity.class);
                startActivity(newActivity);
            }
            else{
                Intent newActivity = new Intent(SplashActivity.this, LandingActivity.class);
                startActivity(newActivity);
            }
        }
    }

    private void scheduleNavigation() {
        navigationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The server timestamp is in seconds and the device clock in milliseconds, so the
                // server value is scaled before subtracting. For example, a server time of 100 s
                // and a device time of 100,250 ms give an offset of 250 ms, stored below.
                Long timeStampSeconds = timeStamp.getTimestamp();
                Date date = new Date();
                Long dateTime = date.getTime();
                long diff = dateTime - (timeStampSeconds * 1000L);
                if(!Boolean.parseBoolean(StringResolver.resolveFirst(prefs.getString("a.rr.e", String.valueOf(false)), SplashActivity.this, session))){
                    // First run: clear all stored data and keep only the first-run flag.
                    prefs.edit().clear().apply();
                    // The flag is written after the clear, so it survives while everything else
                    // written earlier is removed.
                    prefs.edit().putString("a.rr.e", StringResolver.resolveSecond(String.valueOf(true), SplashActivity.this, session)).apply();
                }
                prefs.edit().putLong("u.t.c", diff).apply();
                Intent intent = getIntent();
                Uri data = intent.getData();
                // A link is accepted only when its path has exactly four segments. Segments 2 and
                // 3 are stored as the link type and id, together with a true marker, and any other
                // length sets showLinkError.
                if(data != null){
                    final List<String> parameters = data.getPathSegments();
                    if (parameters.size() == 4 ){
                        Object mobileNumber = parameters.get(1);
                        Object type = parameters.get(2);
                        Object uuid = parameters.get(3);
                    prefs
                            .edit()
                            .putString("u.i.f.l", StringResolver.resolveSecond(String.valueOf(true), SplashActivity.this, session))
                            .putString("u.i.f.l.t", StringResolver.resolveSecond((String) type, SplashActivity.this, session))
                            .putString("u.i.f.l.u", StringResolver.resolveSecond((String) uuid, SplashActivity.this, session))
                            .apply();
                    }else{
                        showLinkError = true;
                    }

                } else{
                    // Without a link, the marker and values are overwritten with false and empty
                    // values, so details from an earlier link do not carry over.
                    prefs
                            .edit()
                            .putString("u.i.f.l", StringResolver.resolveSecond(String.valueOf(false), SplashActivity.this, session))
                            .putString("u.i.f.l.t", StringResolver.resolveSecond("", SplashActivity.this, session))
                            .putString("u.i.f.l.u", StringResolver.resolveSecond("", SplashActivity.this, session))
                            .apply();
                }
                boolean loggedIn = Boolean.parseBoolean(StringResolver.resolveFirst(prefs.getString("b.ew.e", String.valueOf(false)), SplashActivity.this, session));
                if (loggedIn) {
                    launchNextScreen(LoginSplashActivity.class);
                } else {
                   launchNextScreen(LandingActivity.class);
                }
                // When showLinkError is set, the activity stays alive, because the dialog shown by
                // launchNextScreen finishes it on accept.
                if (!showLinkError) {
                    finish();
                }
            }
        }, 1000);
    }

    private void storeImageHash(String hash, String imageType) {
        String key = imageType == "LANDING" ? "l.i.p.u" : "l.o.i.p.u";
        prefs.edit().putString(key, hash).apply();
    }

    /**
     * Returns true only for a non-null new hash that differs from the stored one. A null new hash
     * always counts as unchanged.
     */
    private boolean isImageChanged(String newHash, String storedHash) {
        if (newHash == null) {
            return false;
        }
        if (newHash == null && storedHash == null) {
            return false; // both are null
        } else if (newHash.equals(storedHash) || newHash == storedHash) {
            return false;
        } else {
            return true;
        }
    }

/**
 * EventBus throws a RuntimeException, for example when this object is already registered. The
 * exception is caught and printed, and registered is then left false.
 */
protected void registerEventBus() {
        if (!registered) {
        try {
        this.eventBus.register(this);
        registered = true;

        } catch (RuntimeException e) {
        e.printStackTrace();

        }
        }
}

    @Override
    public void onAccept() {
        finish();
    }

    @Override
    public void onExtra() {

    }

    @Override
    public void onDismiss() {

    }

    protected void unregisterEventBus() {
        if (registered) {
            this.eventBus.unregister(this);
            registered = false;
        }
    }

    @Subscribe
    public void getBackgroundImages(GetBackgroundImageEvent event) {
        // A successful image list starts cacheBackgroundImages, which in turn schedules
        // navigation. On error, navigation never happens and only the dialog remains.
        if(! event.isError()){
            List<BackgroundImage> backgroundImages = (List<BackgroundImage>) event.getData();
            model.setBackgroundImages(backgroundImages);
           cacheBackgroundImages(this);
        }else {
            DialogBuilder dialogBuilder = DialogBuilder.create(SplashActivity.this);
            dialogBuilder.setListener(SplashActivity.this);
            dialogBuilder.setAcceptText(R.string.ok);
            dialogBuilder.setMessage(R.string.splash_error_occurred);
            dialogBuilder.show();

        }
    }

    @Subscribe
    public void getTimeStamp(GetTimeStampEvent event) {
        if(! event.isError()){
         // The timestamp is saved before the image list is requested, so the later navigation can
         // compute the clock offset.
         timeStamp = (TimeStamp) event.getData();
          service.getBackgroundImages();
        }else {
            DialogBuilder dialogBuilder = DialogBuilder.create(SplashActivity.this);
            dialogBuilder.setListener(SplashActivity.this);
            dialogBuilder.setAcceptText(R.string.ok);
            dialogBuilder.setMessage(R.string.splash_error_occurred);
            dialogBuilder.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ((GWApplication) getApplication()).getComponent().inject(this);
        // On an emulator, the blocking screen starts on a cleared task with no transition
        // animation, and no request is made.
        if (BaseActivity.isEmulator()) {
            Intent emulatorIntent = new Intent(this, EmulatorDetectedActivity.class);
            emulatorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(emulatorIntent);
            overridePendingTransition(0, 0);
            finish();
         } else {
            // This request starts the startup chain: timestamp, then the image list, then delayed
            // navigation.
            service.getTimeStamp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the pending navigation stops it from running and starting a screen after this
        // activity is gone.
        navigationHandler.removeCallbacksAndMessages(null);
        unregisterEventBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens on every resume. The registered flag makes the repeat calls do
        // nothing.
        registerEventBus();
    }

}
