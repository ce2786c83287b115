package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.Country;

/**
 * Tells the user the chosen residency country is unsupported and sends them back to LoginActivity.
 */
public class ActDDDDDD extends BaseActivity {
    @BindView(R.id.country_not_supported_headline)
    TextView headline;

    @BindView(R.id.country_not_supported_text)
    TextView text;

    @OnClick(R.id.country_not_supported_button)
    public void dismiss() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP closes activities above an existing LoginActivity in the task instead of stacking a new
        // one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.selected_country_not_supported)) {
            return;
        }

        Intent intent = getIntent();
        // The "RESIDENCY" extra is required; the headline is built from it without a null check.
        Country country = (Country) intent.getSerializableExtra("RESIDENCY");

        // Appends to the layout's text, so "Not available in" becomes "Not available in Kenya."
        headline.setText(headline.getText() + " " + country.getDisplayName() + ".");
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
