package za.co.melmevel.melmevel.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import za.co.melmevel.melmevel.R;

/**
 * Shown by SplashActivity instead of the app when it runs on an emulator. It makes no service call
 * and leads nowhere.
 */
public class EmulatorDetectedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emulator_detected);
    }
}
