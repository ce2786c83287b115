/*
 * Shows one selfie-instruction screen whose image, title and description come from the fragment's
 * arguments, each falling back to a resource default when missing. onCreateView inflates the
 * layout and binds the three views, and only afterwards does onViewCreated fill them, so the
 * loaders depend on that order to find bound views.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import za.co.melmevel.melmevel.R;

public class DynamicSelfieFragment extends BaseFragment {
    @BindView(R.id.document_image_view)
    ImageView documentImageView;

    @BindView(R.id.document_title)
    TextView documentTitle;

    @BindView(R.id.document_description)
    TextView documentDescription;

    // Load document description from bundle data
    private void loadDescription() {
        // The default text stays when there are no arguments or when the "descriptionText" key is
        // absent or null.
        String description = getResources().getString(R.string.new_selfie_description_text);

        if (getArguments() != null && getArguments().getString("descriptionText") != null) {
            description = getArguments().getString("descriptionText");
        }

        documentDescription.setText(description);
    }

    // Load image from the first entry of the imageSrc list in the arguments
    private void loadImage() {
        // Only the first element of the "imageSrc" list is used; for example a list of three
        // drawable ids shows only the first.
        ArrayList<Integer> imgSrc = getArguments() != null ? getArguments().getIntegerArrayList("imageSrc") : null;
        int defaultSrc = R.drawable.selfie_ani_half_speed_1;
        int setSrc = defaultSrc;

        // A missing list, an empty list or a null first entry all leave the default animation
        // drawable in place.
        if (imgSrc != null && !imgSrc.isEmpty() && imgSrc.get(0) != null) {
            setSrc = imgSrc.get(0);
        }

        documentImageView.setImageResource(setSrc);
    }

    private void loadTitle() {
        String title = getResources().getString(R.string.dynamic_selfie_heading);

        // Same fallback rule as the description: "titleText" wins only when arguments exist and
        // the value is non-null.
        if (getArguments() != null && getArguments().getString("titleText") != null) {
            title = getArguments().getString("titleText");
        }

        documentTitle.setText(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_selfie_content, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views; calling these loaders any earlier would
        // touch unbound fields.
        loadImage();
        loadTitle();
        loadDescription();
    }
}
