/*
 * Shows one document card, made of an image, a title and a description, each taken from the
 * fragment's arguments when present and otherwise from fixed resources. onCreateView inflates the
 * layout and binds the three views, and onViewCreated then fills them, so the load methods rely on
 * that binding having already run.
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

public class  DocumentFragment extends BaseFragment {

    @BindView(R.id.document_img)
    ImageView documentImageView;

    @BindView(R.id.document_description_title)
    TextView documentTitle;

    @BindView(R.id.document_description)
    TextView documentDescription;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_document_content, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadImage();
        loadTitle();
        loadDescription();
    }

    private void loadImage() {
        // Only the first entry of the "imageSrc" integer list is used; with no arguments, no such
        // list or a null first entry, the document scanning drawable stays.
        ArrayList<Integer> imageList = getArguments() != null ? getArguments().getIntegerArrayList("imageSrc") : null;
        int imageInt = R.drawable.document_scanning;
        if (imageList != null && imageList.get(0) != null){
            imageInt = imageList.get(0);
        }
        documentImageView.setImageResource(imageInt);
    }

    private void loadTitle() {
        String titleString = getResources().getString(R.string.document_proof_of_identity);
        // The argument replaces the resource default whenever the key holds a non-null string, so
        // an empty string still replaces it.
        if (getArguments() != null && getArguments().getString("titleText") != null) {
            titleString = getArguments().getString("titleText");
        }
        documentTitle.setText(titleString);
    }

    private void loadDescription() {
        String descriptionString = getResources().getString(R.string.document_proof_of_identity_description);
        // Same fallback rule as the title, keyed on "descriptionText".
        if (getArguments() != null && getArguments().getString("descriptionText") != null) {
            descriptionString = getArguments().getString("descriptionText");
        }
        documentDescription.setText(descriptionString);
    }
}
