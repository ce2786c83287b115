package com.garvolor.sdk.android.libs.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.garvolor.sdk.android.libs.cameraview.options.FlashMode;

/**
 * Stand-in for the camera view library the SDK bundles. The camera is a device and this build
 * (Robolectric, no camera) has none, so this view does not drive camera hardware: its pictures
 * come from a picture source, which the test or the run sets with setPictureSource. Without one it
 * hands out a plain grey frame the size of the view. The rest is the library's contract: the
 * camera opens when the lifecycle owner resumes (onCameraReady with a session), closes when it
 * pauses, and capturePicture sends one full-size picture to the session's picture callback.
 */
public class CameraView extends FrameLayout implements LifecycleEventObserver {

    /**
     * Gives the frame the camera sees, at the view's size in pixels.
     */
    public interface PictureSource {
        Bitmap takePicture(int width, int height);
    }

    private static PictureSource pictureSource = null;

    private CameraListener cameraListener = null;
    private CameraSession session = null;
    private FlashMode flash = FlashMode.OFF;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setPictureSource(PictureSource source) {
        pictureSource = source;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    public void setCameraListener(CameraListener listener) {
        cameraListener = listener;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            open();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            close();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
        }
    }

    private void open() {
        if (session != null) {
            return;
        }
        session = new CameraSession();
        if (cameraListener != null) {
            cameraListener.onCameraEvent(new CameraEvents(CameraEvents.Type.OPENED));
            cameraListener.onCameraReady(session);
        }
    }

    private void close() {
        if (session == null) {
            return;
        }
        session.close();
        session = null;
        if (cameraListener != null) {
            cameraListener.onCameraEvent(new CameraEvents(CameraEvents.Type.CLOSED));
        }
    }

    /**
     * Takes one picture; nothing happens while the camera is closed.
     */
    public void capturePicture() {
        if (session == null) {
            return;
        }
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        Bitmap picture;
        if (pictureSource != null) {
            picture = pictureSource.takePicture(width, height);
        } else {
            picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GRAY);
        }
        session.deliver(picture);
    }

    public FlashMode getFlash() {
        return flash;
    }

    public void setFlash(FlashMode flash) {
        this.flash = flash;
        if (cameraListener != null) {
            cameraListener.onCameraEvent(new CameraEvents(CameraEvents.Type.FLASH_CHANGED));
        }
    }
}
