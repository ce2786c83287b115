/*
 * Builds a footer from the strategic partner result held on model. onCreateView reads the
 * find-out-more link, the short name, and either an email or a phone number, replacing each null
 * with an empty string. It then renders an underlined, coloured, tappable find-out-more line and a
 * contact line. contactDetail is set in onCreateView and read by onFooterContactClicked, so a
 * contact tap relies on the view having been created first.
 */
package za.co.melmevel.melmevel.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;

public class StrategicPartnerFooterFragment extends BaseFragment {
    /**
     * An empty value means there is no link, and the clickable span then returns without opening
     * anything.
     */
    @SuppressLint("StringFormatMatches")
    String findOutMoreLink;
    /**
     * Holds the email address when the contact type is EMAIL, and the contact number otherwise. It
     * is empty when the chosen value is null.
     */
    @SuppressLint("StringFormatMatches")
    String contactDetail;
    @BindView(R.id.txtFooterFindOut)
    TextView txtFindOutMore;
    @BindView(R.id.txtFooterContact)
    TextView txtFooterContact;
    @BindView(R.id.txtGlacierFooter)
    TextView txtGlacierText;

    /**
     * Starts empty so the format strings always receive a value; onCreateView replaces it from the
     * partner result.
     */
    @SuppressLint("StringFormatMatches")
    String shortName = "";

    /**
     * Opens the dialer with the number prefilled through a tel: URI. ACTION_DIAL does not place
     * the call itself.
     */
    private void dialNumber(String phoneNumber){
        Intent callIntent=new Intent(Intent.ACTION_DIAL);
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callIntent.setData(Uri.parse("tel:"+phoneNumber));
        getActivity().startActivity(callIntent);
    }

    /**
     * Sends the address as a one-element EXTRA_EMAIL array with an empty subject and body.
     * createChooser asks the user to pick the mail app each time.
     */
    private void sendEmail(String emailAddress) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/plain");

        email.putExtra(Intent.EXTRA_EMAIL, new String[] { emailAddress});
        email.putExtra(Intent.EXTRA_SUBJECT, "");
        email.putExtra(Intent.EXTRA_TEXT, "");

        startActivity(Intent.createChooser(email, "Send mail..."));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_strategic_partners_footer,container,false);
        ButterKnife.bind(this,view);

        if (model.getStrategicPartnersResult().getFind_out_more_link() != null) {
            findOutMoreLink = model.getStrategicPartnersResult().getFind_out_more_link();
        } else {
            findOutMoreLink = "";
        }

        if (model.getStrategicPartnersResult().getShort_name() != null) {
            shortName = model.getStrategicPartnersResult().getShort_name();
        } else {
            shortName = "";
        }


        // Calling equals on the literal tolerates a null contact type. Any other value, null
        // included, falls through to the contact number.
        if ("EMAIL".equals(model.getStrategicPartnersResult().getContact_type())) {
            if (model.getStrategicPartnersResult().getEmail() != null) {
                contactDetail = model.getStrategicPartnersResult().getEmail();
            } else {
                contactDetail = "";
            }
        } else if (model.getStrategicPartnersResult().getContact_number() != null) {
            contactDetail = model.getStrategicPartnersResult().getContact_number();
        } else {
            contactDetail = "";
        }

        // The short name fills the placeholder in find_out_more_text. Because nulls were replaced
        // above, a missing name produces an empty gap rather than the text "null".
        String findOutMoreString = String.format(getString(R.string.find_out_more_text), shortName);

        SpannableString content = new SpannableString(findOutMoreString);
        // All three spans run from 0 to the full length, so the whole line is underlined, coloured
        // and clickable.
        content.setSpan(new UnderlineSpan(), 0, findOutMoreString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#1AC2F5")), 0, findOutMoreString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan findOutMoreSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (findOutMoreLink.isEmpty()) {
                    return;
                }
                Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(findOutMoreLink));
                startActivity(intent);

            }
        };
        content.setSpan(findOutMoreSpan, 0, findOutMoreString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtFindOutMore.setText(content);

        String footerContactText = String.format(getString(R.string.contact_strategic_partner), shortName, contactDetail);
        txtFooterContact.setText(footerContactText);




        // For this partner type the contact line's height changes to wrap content so it grows to
        // fit its text, and the extra footer text is shown.
        if (model.getStrategicPartnersResult().getPartner_type().equals("GLACIER_INTERNATIONAL")){

            ViewGroup.LayoutParams params = txtFooterContact.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            txtFooterContact.setLayoutParams(params);
            txtGlacierText.setVisibility(View.VISIBLE);

        }


        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and
        // the link would never open.
        txtFindOutMore.setMovementMethod(LinkMovementMethod.getInstance());



        return view;
    }

    @OnClick(R.id.txtFooterContact)
    public void onFooterContactClicked() {

        if(model.getStrategicPartnersResult() != null){

            // Uses the same contact-type test as onCreateView, so contactDetail already holds the
            // email for the mail branch and the number for the dialer branch.
            if (model.getStrategicPartnersResult().getContact_type().equals("EMAIL")) {
                sendEmail(contactDetail);
            } else {
                dialNumber(contactDetail);
            }

        }

    }
}
