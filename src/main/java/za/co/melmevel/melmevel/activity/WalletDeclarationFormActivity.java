package za.co.melmevel.melmevel.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;

/**
 * Shows the W-8BEN declaration form the server renders for the user, linked from the USD sale
 * declaration.
 */
public class WalletDeclarationFormActivity extends BaseActivity {

  @BindView(R.id.declaration_form_web_view) WebView webView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (shouldAbortAfterLayout(R.layout.activity_wallet_declaration_form)) {
      return;
    }
    setToolbarTitle("W-8BEN Form");

    showLoading(true);
    // The form is signed with the server clock's offset that the app keeps under "u.t.c".
    service.renderW8BenForm(preferences.getLong("u.t.c", 0L), getApplication(), model, new Callback<String>() {
      @Override
      public void onResponse(Call<String> call, Response<String> response) {
        showLoading(false);
        if (response.isSuccessful() && response.body() != null) {
          webView.loadDataWithBaseURL(null, response.body(), "text/html", "UTF-8", null);
        } else {
          showGenericError();
        }
      }

      @Override
      public void onFailure(Call<String> call, Throwable t) {
        showLoading(false);
        showGenericError();
      }
    });
  }

  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return super.onSupportNavigateUp();
  }
}
