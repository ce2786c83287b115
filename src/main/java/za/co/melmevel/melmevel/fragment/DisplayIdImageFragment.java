/*
 * Displays one or more bitmaps from the fragment arguments in a single image view and steps
 * through them on each tap. onCreateView reads the array and hands it to showImages. showImages
 * shows the first image and keeps the current index in the view's tag.
 */
package za.co.melmevel.melmevel.fragment;

import android.graphics.Bitmap;
import android.os.Parcelable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;

import za.co.melmevel.melmevel.R;

public class DisplayIdImageFragment extends Fragment {

    @BindView(R.id.image_of_id)
    ImageView imageOfId;

    @BindView(R.id.display_second_image)
    TextView displayMessage;

    /**
     * bitmaps must hold at least one entry, since index 0 is shown straight away.
     */
    private void showImages(final Bitmap[] bitmaps) {
        imageOfId.setImageBitmap(bitmaps[0]);
        // The tag holds the index of the bitmap on screen and is read back on every tap.
        imageOfId.setTag(0);

        // Each tap shows the next image, wrapping back to the first one
        imageOfId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bitmaps.length > 1) {
                    displayMessage.setVisibility(View.VISIBLE);
                    // Example with three bitmaps: the tag goes 0 to 1 to 2, and from 2 the next
                    // index 3 is not below 3, so it wraps to 0.
                    if (((int) imageOfId.getTag() + 1) < bitmaps.length) {
                        imageOfId.setImageBitmap(bitmaps[(int) imageOfId.getTag() + 1]);
                        imageOfId.setTag((int) imageOfId.getTag() + 1);
                    } else {
                        imageOfId.setImageBitmap(bitmaps[0]);
                        imageOfId.setTag(0);
                    }
                }else{
                    // With a single bitmap the extra message is hidden and the image stays the
                    // same.
                    displayMessage.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display_id_image, container, false);
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();

        // The arguments must hold a parcelable array under this key, or this line fails.
        Parcelable[] parcelables = bundle.getParcelableArray("bitmap_passed");
        // Copies into a Bitmap array, and any element that is not a Bitmap raises an
        // ArrayStoreException.
        Bitmap[] bitmaps = Arrays.copyOf(parcelables, parcelables.length, Bitmap[].class);

        showImages(bitmaps);
        return view;
    }

}
