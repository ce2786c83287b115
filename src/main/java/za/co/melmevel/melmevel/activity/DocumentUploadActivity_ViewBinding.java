package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseAppActivity_ViewBinding;

/**
 * Binds the upload screen's progress, text and layout views, and routes the cancel and upload
 * buttons to the activity.
 */
public class DocumentUploadActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  public DocumentUploadActivity_ViewBinding(final DocumentUploadActivity target, View source) {
    super(target, source);

    View view;
    // Each id must exist in the layout. The quoted description names the field it fills.
    target.progressBar = Utils.d(source, R.id.upload_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.titleTextView = Utils.d(source, R.id.textView20, "field 'titleTextView'", TextView.class);
    target.documentDescriptionTextView = Utils.d(source, R.id.textView19, "field 'documentDescriptionTextView'", TextView.class);
    target.detailsLayout = Utils.d(source, R.id.itemOneLayout, "field 'detailsLayout'", RelativeLayout.class);
    target.detailsTwoLayout = Utils.d(source, R.id.itemTwoLayout, "field 'detailsTwoLayout'", RelativeLayout.class);
    target.buttons = Utils.d(source, R.id.address_capture_buttons, "field 'buttons'", LinearLayout.class);
    target.whatToSubmit = Utils.d(source, R.id.what_to_submit, "field 'whatToSubmit'", TextView.class);
    view = Utils.c(source, R.id.upload_document_cancel, "method 'cancelUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelUpload();
      }
    });
    // The listener is debounced, so rapid repeated taps on upload reach performUpload once rather
    // than once per tap.
    view = Utils.c(source, R.id.upload_document, "method 'performUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performUpload();
      }
    });
  }
}
