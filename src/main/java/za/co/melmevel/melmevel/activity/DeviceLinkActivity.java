/*
 * Links a device by taking a uid and a token, either from the opening link's path or from the
 * copies kept in the shared model, and asks the service to check the user's security. Before the
 * answer comes, the uid and token are also written to preferences. The answer arrives as a
 * ForgotPasswordDetailsEvent. Its type of auth decides whether an enrollment fragment replaces the
 * content or the identity SDK screen opens.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.intercom.android.sdk.Intercom;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.domain.SecurityChecksDetails;
import za.co.melmevel.melmevel.domain.SecurityDetailsModel;
import za.co.melmevel.melmevel.domain.UnAuthPathSegments;
import za.co.melmevel.melmevel.fragment.SecurityEnrollmentFragment;
import za.co.melmevel.melmevel.service.event.ForgotPasswordDetailsEvent;

public class DeviceLinkActivity extends BaseActivity {

  String token;
  String uid;
  Uri uri;

  /**
   * It is static, so the last checked details outlive this activity and can be read without an
   * instance; each successful check overwrites it.
   */
  public static SecurityChecksDetails securityChecksDetails;

  private void loadSecurityDetails() {

    uri = getIntent().getData();
    // The path needs at least three segments. For a path /a/abc/xyz, segment 1 gives uid "abc",
    // segment 2 gives token "xyz", and segment 0 is ignored.
    if (uri != null && uri.getPathSegments().size() >= 3) {
      List<String> segments = uri.getPathSegments();
      uid = segments.get(1);
      token = segments.get(2);

      UnAuthPathSegments unAuthPathSegments = new UnAuthPathSegments();
      unAuthPathSegments.setUid(uid);
      unAuthPathSegments.setToken(token);
      // The segments are kept in the model so that a later launch without link data can still
      // reach the branch below.
      model.setUnAuthPathSegments(unAuthPathSegments);
      SecurityDetailsModel m = new SecurityDetailsModel(uid, token);
      showLoading(true);
      service.checkUserSecurity(m);
      saveCredentials(uid, token);

    } else if (model.getUnAuthPathSegments() != null) {

      // This branch runs when the link has no usable data. If the model holds no segments either,
      // no check is requested and loading is never shown.
      UnAuthPathSegments unAuthPathSegments = model.getUnAuthPathSegments();
      SecurityDetailsModel m = new SecurityDetailsModel(unAuthPathSegments.getUid(), unAuthPathSegments.getToken());
      showLoading(true);
      service.checkUserSecurity(m);
      saveCredentials(unAuthPathSegments.getUid(), unAuthPathSegments.getToken());
    }
  }

  private void saveCredentials(String uid, String token) {
    // Each value is passed through StringResolver.resolveSecond with crypto before it is stored.
    // The token goes under two keys and the uid under one, and apply writes them asynchronously.
    preferences.edit()
        .putString("q.d.w.e", StringResolver.resolveSecond(token, this, crypto))
        .putString("k.q.k", StringResolver.resolveSecond(uid, this, crypto))
        .putString("u.i.f.l.g.p", StringResolver.resolveSecond(token, this, crypto))
        .apply();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_device_link);
    hideKeyboard();
    setToolbarTitle(getString(R.string.device_linking));

    BaseActivity.emptyString = "linking";
    loadSecurityDetails();
    Intercom.client().setInAppMessageVisibility(Intercom.GONE);
  }

  @Subscribe
  public void getSecurityChecks(ForgotPasswordDetailsEvent event) {
    if (!event.isError()) {
      securityChecksDetails = (SecurityChecksDetails) event.getData();

      // For any other type of auth, the only visible change is that the loading indicator is
      // hidden. getTypeOfAuth must not return null here.
      if (securityChecksDetails.getTypeOfAuth().equals("ENROLLMENT") || (securityChecksDetails.getTypeOfAuth().equals("NONE"))) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("securityChecksDetails", securityChecksDetails);

        Fragment fragment = new SecurityEnrollmentFragment();
        fragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.base_container, fragment);
        transaction.commit();

      } else if (securityChecksDetails.getTypeOfAuth().equals("VERIFICATION")) {
        Intent intent = new Intent(this, IdentifySdkActivity.class);
        intent.putExtra("securityChecksDetails", securityChecksDetails);
        startActivity(intent);

      }
    } else {
      if (event.getError().isNetworkError()) {
        showNetworkError(event);
      } else {
        String message = getErrorMessage(event);
        DialogBuilder builder = DialogBuilder.create(this);
        builder.setMessage(message);
        builder.show();
      }
    }
    // This runs after every branch, success or error, and closes the showLoading(true) from
    // loadSecurityDetails.
    showLoading(false);
  }
}
