/*
 * Shows the banner image of the strategic-partner result held in the model field, with a back
 * arrow that returns through the host activity. onCreateView inflates the layout and binds the
 * three views. When the model holds a partner result, it starts a Picasso load of the banner URL
 * with a placeholder and tints the arrow with the partner's colour, or white when no colour is
 * given. Without a result, the banner and arrow keep their layout defaults.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import za.co.melmevel.melmevel.R;

/**
 * Banner screen for the strategic partner held in the model, with a back arrow tinted by that
 * partner's colour.
 */
public class PartnerImageFragment extends BaseFragment {

    @BindView(R.id.imgBkIcon)
    ImageView backButton;

    @BindView(R.id.frameHeader)
    FrameLayout frameHeader;

    @BindView(R.id.imgBanner)
    ImageView partnerBackground;

    public PartnerImageFragment() {
        // Required empty public constructor
    }


    /**
     * Picasso loads asynchronously, using the image view's own context, and shows the placeholder
     * drawable until the image arrives.
     */
    public void loadImage(ImageView imageView, String imagePath, Context context) {

        Drawable placeHolderDrawable = getResources().getDrawable(R.drawable.placeholder_bg);
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(imageView.getContext()).load(imagePath);
        request.placeholder(placeHolderDrawable);
        request.into(imageView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView =  inflater.inflate(R.layout.fragment_partner_image, container, false);

        // Binding must come before backButton and partnerBackground are used below, since those
        // fields are null until then.
        ButterKnife.bind(this,rootView);

        if (model.getStrategicPartnersResult() != null) {
            loadImage(partnerBackground, model.getStrategicPartnersResult().getBannerUrl(), getContext());
        }

        if (model.getStrategicPartnersResult() != null) {
            String colourHex = model.getStrategicPartnersResult().getArrow_colour();

            // Color.parseColor throws IllegalArgumentException for text it cannot read; for
            // example "#FF8800" parses, but "FF8800" without the hash does not.
            if (colourHex!=null && !colourHex.isEmpty()) {
                backButton.setColorFilter(Color.parseColor(colourHex));
            } else {

                backButton.setColorFilter(Color.WHITE);
            }
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow delegates to the host activity's back handling, so it acts like the
                // system back key.
                getBaseActivity().onBackPressed();
            }
        });


        return rootView;
    }
}
