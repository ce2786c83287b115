/*
 * Starts an identity check in up to three steps. First it makes sure the model holds the global
 * user status. Then it asks the service for an identity token, using the request type from the
 * intent's "identity_manager" extra. Finally it shows a document-capture or selfie-capture
 * fragment according to the token's flow type. Two event handlers drive this in order:
 * GetGlobalUserStatus runs first when the status is missing, then GetInitTokenEvent. A failure
 * either shows an error or ends the activity with result code -2.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.GlobalUserStatus;
import za.co.melmevel.melmevel.domain.OneIdentityIdKey;
import za.co.melmevel.melmevel.fragment.SelfieCaptureFragment;
import za.co.melmevel.melmevel.fragment.DocumentCaptureFragment;
import za.co.melmevel.melmevel.service.event.GetGlobalUserStatusEvent;
import za.co.melmevel.melmevel.service.event.OneIdentityIdKeyEvent;

public class IdentityVerificationActivity extends BaseActivity {

  /**
   * This is the container the capture fragments replace into; showContent swaps it in for
   * progressBarLayout once a token arrives.
   */
  @BindView(R.id.base_layout) FrameLayout frameLayout;
  @BindView(R.id.progress_bar_layout) RelativeLayout progressBarLayout;

  private void showContent() {
    progressBarLayout.setVisibility(View.GONE);
    frameLayout.setVisibility(View.VISIBLE);
  }

  private void routeByFlowType(OneIdentityIdKey ikey) {
    // A switch on a String calls equals, so a null flow type throws a NullPointerException instead
    // of reaching default.
    switch (ikey.getFlowType()) {
      case "ENROLLMENT":
        // This reads the status loaded through init or GetGlobalUserStatus, so the status must be
        // set before any token event arrives.
        if (model.getGlobalUserStatus().isRequiresDocumentCaptures()) {
          // show document capture fragment
          showDocumentCaptureFragment(ikey);
        } else {
          // show selfie capture
          showIdentityFragment(ikey);
        }
        break;
      case "VERIFICATION":
        // show identity fragment directly
        showIdentityFragment(ikey);
        break;
      default:
        // An unknown flow type ends the activity with result code -2 and an "error" extra for the
        // caller.
        Intent intent = new Intent();
        intent.putExtra("error", "Something went wrong.");
        setResult(-2, intent);
        finish();
        break;
    }
  }

  private void requestIdentityToken(String identityManager) {
    OneIdentityIdKey ikey = new OneIdentityIdKey();
    ikey.setRequestType(identityManager);
    service.requestOneIdentityToken(ikey);
  }

  private void showDocumentCaptureFragment(OneIdentityIdKey ikey) {
    Fragment documentCaptureFragment = new DocumentCaptureFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("ID_KEY", ikey);
    documentCaptureFragment.setArguments(bundle);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.base_layout, documentCaptureFragment);
    transaction.commit();
  }

  private void showIdentityFragment(OneIdentityIdKey ikey) {
    Fragment enrollmentFragment = new SelfieCaptureFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("ID_KEY", ikey);
    enrollmentFragment.setArguments(bundle);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.base_layout, enrollmentFragment);
    transaction.commit();
  }

  private void init() {
    Intent intent = getIntent();
    // Only this branch defers the token request; GetGlobalUserStatus stores the status and then
    // requests the token itself.
    if (intent != null && model.getGlobalUserStatus() == null) {
      // The sign-up opens the check before anything has loaded the status the route reads.
      service.getGlobalUserStatus();
    } else if (intent != null) {
      requestIdentityToken(intent.getStringExtra("identity_manager"));
    } else {
      finish();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (setContentLayout(R.layout.activity_indentifi_base)) {
      return;
    }
    init();
  }

  @Subscribe public void GetGlobalUserStatus(GetGlobalUserStatusEvent event) {
    if (!event.isError()) {
      // The status is stored before the token is requested, so routeByFlowType can read it when
      // the token event arrives.
      model.setGlobalUserStatus((GlobalUserStatus) event.getData());
      requestIdentityToken(getIntent().getStringExtra("identity_manager"));
    } else if (event.getError().isNetworkError()) {
      showNetworkError(event);
    } else {
      // On failure no token is requested, so the progress layout stays up.
      showErrorDialog(event, R.string.error_occurred);
    }
  }

  @Subscribe public void GetInitTokenEvent(OneIdentityIdKeyEvent event) {
    if (!event.isError()) {
      // showContent is reached only on success; on an error the progress layout stays visible
      // behind the dialog.
      showContent();
      OneIdentityIdKey ikey = (OneIdentityIdKey) event.getData();
      Log.d("IdentityVerificationActivity",
          "GetInitTokenEvent: jdoe [debug] token received");
      routeByFlowType(ikey);
    } else {
      if (event.getError().isNetworkError()) {
        showNetworkError(event);
      } else {
        String message = getErrorMessage(event);
        DialogBuilder builder = DialogBuilder.create(this);
        builder.setMessage(message);
        builder.setListener(new DialogBuilder.ButtonListener() {
          @Override
          public void onDismiss() {

          }

          // Accepting the error dialog ends the activity with result code -2 and no "error" extra;
          // dismissing it leaves the activity open.
          @Override
          public void onAccept() {
            Intent intent = new Intent();
            setResult(-2, intent);
            finish();
          }

          @Override
          public void onExtra() {

          }
        });
        builder.show();
      }
    }
  }
}
