/*
 * Attaches click handlers to three views in the upload-documents layout without storing any of
 * them on the fragment. The upload-file, skip and what-to-submit views each call their matching
 * fragment method. Each lookup throws when its id is missing, and the debouncing listeners turn
 * rapid taps into a single call.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class UploadDocumentsFragment_ViewBinding implements Unbinder {
  public UploadDocumentsFragment_ViewBinding(final UploadDocumentsFragment target, View source) {
    // One local variable is reused for every lookup, because these views only need listeners and
    // not fields.
    View view;
    view = Utils.findRequiredView(source, R.id.upload_file, "method 'onUploadImageClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadImageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_skip, "method 'skipUploadAddressDocuments'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skipUploadAddressDocuments();
      }
    });
    view = Utils.findRequiredView(source, R.id.what_to_submit, "method 'onWhatToSubmitClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWhatToSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
