/*
 * Runs fingerprint authentication in a dialog and tells the host activity when it succeeds.
 * onAttach keeps the host, onCreate builds a handler factory from the host's fingerprintManager,
 * and onCreateView creates the handler bound to the dialog's icon and status views. onResume
 * starts authentication with the stored crypto object and onPause cancels it, so the sensor
 * listens only while the dialog is in the foreground. setCryptoObject and setMode must be called
 * before the dialog resumes for their values to be used.
 */
package za.co.melmevel.melmevel.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.fragment.app.DialogFragment;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseFingerprintActivity;
import za.co.melmevel.melmevel.util.FingerprintAuthHandler;

/**
 * A dialog which uses fingerprint APIs to authenticate the user.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FingerprintDialogFragment extends DialogFragment
        implements FingerprintAuthHandler.Callback2 {

    FingerprintAuthHandler.Factory factory;
    private BaseFingerprintActivity host;
    private AuthMode mode = AuthMode.FINGERPRINT;
    private FingerprintManagerCompat.CryptoObject cryptoObject;
    private FingerprintAuthHandler presenter;

    private Button cancelButton;
    private View fingerprintContainer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a BaseFingerprintActivity or the cast throws. Its
        // fingerprintManager is read later, in onCreate.
        host = (BaseFingerprintActivity) activity;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps cryptoObject and mode, which are set by setters and not saved
        // in arguments, across configuration changes; onAttach still picks up the new host
        // activity.
        setRetainInstance(true);
        setStyle(0, android.R.style.Theme_Material_Light_Dialog);

        InputMethodManager inputMethodManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        SharedPreferences sharedPreferences =
                getActivity().getSharedPreferences("gw_preferences", Context.MODE_PRIVATE);

        // Needs host, so onAttach must have run before this.
        factory = new FingerprintAuthHandler.Factory(host.fingerprintManager);


    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // requireDialog works here because DialogFragment creates its dialog before onCreateView.
        requireDialog().setTitle(getString(R.string.sign_in));
        requireDialog().setCancelable(false);
        requireDialog().setCanceledOnTouchOutside(false);

        View v = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);
        cancelButton = v.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        fingerprintContainer = v.findViewById(R.id.fingerprint_container);

        // The handler is rebuilt each time the view is created, so it always points at the current
        // icon and status views; this fragment gets its callbacks.
        presenter = factory.create(
                (ImageView) v.findViewById(R.id.fingerprint_icon),
                (TextView) v.findViewById(R.id.fingerprint_status),
                this);

        // refreshState uses cancelButton and fingerprintContainer, so it has to run after they are
        // found above.
        refreshState();

        if (!presenter.isAvailable()) {
            showFallback();
        }

        return v;
    }

    public void setCryptoObject(FingerprintManagerCompat.CryptoObject object) {
        cryptoObject = object;
    }


    private void refreshState() {
        switch (mode) {
            case FINGERPRINT:
                cancelButton.setText(R.string.cancel);
                fingerprintContainer.setVisibility(View.VISIBLE);
                break;
            default:
                showFallback();
                break;
        }
    }

    public void setMode(AuthMode mode) {
        this.mode = mode;
    }

    @Override
    public void onError() {
        showFallback();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling on pause stops the scan while the dialog is hidden; onResume starts a new
        // one.
        presenter.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mode == AuthMode.FINGERPRINT) {
            // Passes whatever setCryptoObject stored, which is null if it was never called.
            presenter.authenticate(cryptoObject);
        }
    }

    @Override
    public void onSuccess() {
        // The host hears of success before dismiss() runs.
        host.onFingerprintAuthResult(true);
        // The host is told of success before the dialog closes.
        dismiss();
    }

    private void showFallback() {}


    public static enum AuthMode {
        FINGERPRINT
    }
}
