package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

/**
 * Binds the upload screen's progress, text and layout views, and routes the cancel and upload
 * buttons to the activity.
 */
public class UploadDocumentActivity_ViewBinding extends CoreActivity_ViewBinding {
  public UploadDocumentActivity_ViewBinding(final UploadDocumentActivity target, View source) {
    super(target, source);

    View view;
    // Each id must exist in the layout. The quoted description names the field it fills.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.upload_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textView20, "field 'titleTextView'", TextView.class);
    target.documentDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.textView19, "field 'documentDescriptionTextView'", TextView.class);
    target.detailsLayout = Utils.findRequiredViewAsType(source, R.id.itemOneLayout, "field 'detailsLayout'", RelativeLayout.class);
    target.detailsTwoLayout = Utils.findRequiredViewAsType(source, R.id.itemTwoLayout, "field 'detailsTwoLayout'", RelativeLayout.class);
    target.buttons = Utils.findRequiredViewAsType(source, R.id.address_capture_buttons, "field 'buttons'", LinearLayout.class);
    target.whatToSubmit = Utils.findRequiredViewAsType(source, R.id.what_to_submit, "field 'whatToSubmit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upload_document_cancel, "method 'cancelUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelUpload();
      }
    });
    // The listener is debounced, so rapid repeated taps on upload reach performUpload once rather
    // than once per tap.
    view = Utils.findRequiredView(source, R.id.upload_document, "method 'performUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performUpload();
      }
    });
  }
}
