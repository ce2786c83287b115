/*
 * Binds KycMugshotActivity's two buttons and two text views from a source view, and wires the
 * cancel button to cancelMugshot.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class KycMugshotActivity_ViewBinding extends CoreActivity_ViewBinding {

    public KycMugshotActivity_ViewBinding(final KycMugshotActivity target, View source) {
        // The base binding runs first, so the parent's fields are bound before these.
        super(target, source);

        // Each required lookup fails with the quoted field name when the id is missing from the
        // layout.
        target.mugshotCaptureButton = Utils.findRequiredViewAsType(source, R.id.mugshot_capture_button, "field 'mugshotCaptureButton'", Button.class);
        View cancelView = Utils.findRequiredView(source, R.id.mugshot_cancel_button, "field 'mugshotCancelButton' and method 'cancelMugshot'");
        target.mugshotCancelButton = Utils.castView(cancelView, R.id.mugshot_cancel_button, "field 'mugshotCancelButton'", Button.class);
        // The debouncing listener drops clicks that arrive while one is already being handled, so
        // a quick double tap calls cancelMugshot, and so logout, only once.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cancelMugshot();
            }
        });
        target.mugshotTitleTextView = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'mugshotTitleTextView'", TextView.class);
        target.mugshotBulletTextView = Utils.findRequiredViewAsType(source, R.id.textView17, "field 'mugshotBulletTextView'", TextView.class);
    }
}
