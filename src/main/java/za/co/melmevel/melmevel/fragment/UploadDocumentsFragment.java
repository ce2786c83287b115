/*
 * Collects a proof-of-address document from the camera or from any file picker and uploads it in
 * two network steps. showPhotoChooser first checks the camera permissions; when they are missing
 * it requests them and sets permissionPending, so onResume opens the chooser again once they are
 * granted. onActivityResult turns the camera photo (request 200) or the picked file (request 100)
 * into imageFile, re-encoding images as JPEG, then fills imagePrep and calls imagePrepApi with the
 * activity flag set. getImagePrep builds the multipart form from the reply, and UploadCallback
 * clears the flag and moves on. photoUri is kept through the saved instance state.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.permission.CameraRationaleDialog;
import za.co.melmevel.melmevel.permission.PermissionHelper;
import za.co.melmevel.melmevel.activity.KycInAppActivity;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.ImageFileUtils;
import za.co.melmevel.melmevel.util.ImageRotation;
import za.co.melmevel.melmevel.domain.ImagePrep;
import za.co.melmevel.melmevel.service.event.ImagePrepEvent;

/**
 * Proof-of-address upload. A picked file is announced with imagePrepApi. The ImagePrepEvent reply
 * supplies signed form fields, and the file is posted to the bucket URL. On success the URL is
 * stored in the KYC model and KycSalaryCaptureFragment follows.
 */
public class UploadDocumentsFragment extends BaseFragment {
    /**
     * Request details for the prep call; replaced in onViewCreated, with dest, filetype and
     * filename set again before each request.
     */
    ImagePrep imagePrep;
    /**
     * Bucket URL followed by bucket key from the prep reply; saved as proof of residence only
     * after the post succeeds.
     */
    String uploadedUrl;
    /**
     * The file that gets posted. It is set in onActivityResult and read later by getImagePrep, so
     * it must still point at the chosen file when the prep reply arrives.
     */
    File imageFile;
    /**
     * True after the chooser had to request permissions; onResume opens the chooser again and then
     * resets the flag.
     */
    boolean permissionPending = false;
    /**
     * "file:" URI of the camera's target file, set by createImageFile and written to the saved
     * state, so a camera result can still be found if the fragment is recreated while the camera
     * is open.
     */
    private String photoUri;
    private String imagePath;
    /**
     * Host activity whose KYC user model receives the uploaded URL.
     */
    KycInAppActivity activity;

    @Override
    public void onViewCreated(
            @NonNull View view,
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        imagePrep = new ImagePrep();
        // Without this restore, a camera result that arrives after recreation would meet a null
        // photoUri and be dropped.
        if (savedInstanceState != null) photoUri = savedInstanceState.getString("photoUri");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoUri", photoUri);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_kyc_upload_proof_of_address, container, false);
        ButterKnife.bind(this, root);

        activity = (KycInAppActivity) getActivity();

        Log.d("UploadDocumentsFragment", "onResume: ikhom itagging " + getString(R.string.tagging_dkyc_address_capture_upload));
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_dkyc_address_capture_upload), null);

        return root;
    }

    @OnClick(R.id.upload_skip)
    public void skipUploadAddressDocuments() {
        // Skipping goes to salary capture with nothing uploaded; the back stack entry lets Back
        // return here.
        androidx.fragment.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.screen_content, new KycSalaryCaptureFragment());
        ft.addToBackStack(null);
        ft.commit();
    }

    @OnClick(R.id.what_to_submit)
    public void onWhatToSubmitClicked() {
        androidx.fragment.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.screen_content, new DocumentFragment());
        ft.addToBackStack(null);
        ft.commit();
    }

    public void showPhotoChooser() {

        // See if the image can be uploaded
        if (!PermissionHelper.hasPermissions(getActivity(), CameraRationaleDialog.cameraPermissions)) {

            // No chooser is shown on this tap; the flag set next lets onResume show it after the
            // grant.
            requestPermissions();

            permissionPending = true;

        } else {

            // The branches below compare the tapped label with these exact strings, so renaming an
            // entry here also means changing those comparisons.
            CharSequence[] options = {"Camera", "Gallery", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle("Add Photo");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@NonNull DialogInterface dialog, int item) {
                    HashMap<String, String> mapOfTwo;

                    if (options[item].equals("Camera")) {

                        Log.d("UploadDocumentsFragment", "iEventTag: ikhom itagging " + getString(
                                R.string.tagging_widget_interaction_dkyc_identity_address_capture_camera_event
                        ));

                        // Track camera button click analytics
                        mapOfTwo = AnalyticsTracker.mapOfTwo(getString(R.string.tagging_widgetNameKey_event),
                                getString(R.string.tagging_widget_name_dkyc_identity_address_capture_event),
                                getString(R.string.tagging_widgetInteractionKey_event),
                                getString(R.string.tagging_widget_interaction_dkyc_identity_address_capture_camera_event));
                        AnalyticsTracker.displayActionEvent(getString(R.string.tagging_actionName_event), mapOfTwo);

                        // Open the camera
                        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        // The camera writes into a file created ahead of time; request code 200
                        // sends its result to the camera branch of onActivityResult.
                        File photoFile = createImageFile();
                        if (photoFile == null) return;
                        // A FileProvider content URI lets the camera app write into this app's
                        // private pictures folder; the authority string must match the provider
                        // the app declares.
                        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity().getApplicationContext(), "za.co.melmevel.melmevel.fileprovider", photoFile));
                        startActivityForResult(takePicture, 200);

                    } else if (options[item].equals("Gallery")) {

                        Log.d("UploadDocumentsFragment", "iEventTag: ikhom itagging " + getString(
                                R.string.tagging_widget_interaction_dkyc_identity_address_capture_gallery_event
                        ));

                        // Track gallery button click analytics
                        mapOfTwo = AnalyticsTracker.mapOfTwo(getString(R.string.tagging_widgetNameKey_event),
                                getString(R.string.tagging_widget_name_dkyc_identity_address_capture_event),
                                getString(R.string.tagging_widgetInteractionKey_event),
                                getString(R.string.tagging_widget_interaction_dkyc_identity_address_capture_gallery_event));
                        AnalyticsTracker.displayActionEvent(getString(R.string.tagging_actionName_event), mapOfTwo);

                        // GET_CONTENT with CATEGORY_OPENABLE limits results to URIs that can be
                        // opened as streams; request code 100 sends the result to the file branch.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                        intent.setType("*/*"); //any file type
                        intent.addCategory(Intent.CATEGORY_OPENABLE);

                        startActivityForResult(Intent.createChooser(intent, "Choose a file to upload"), 100);

                    } else if (options[item].equals("Cancel")) {

                        Log.d("UploadDocumentsFragment", "iEventTag: ikhom itagging " + getString(
                                R.string.tagging_widget_interaction_dkyc_identity_address_capture_cancel_event
                        ));

                        // Track upload address cancellation photo
                        mapOfTwo = AnalyticsTracker.mapOfTwo(getString(R.string.tagging_widgetNameKey_event),
                                getString(R.string.tagging_widget_name_dkyc_identity_address_capture_event),
                                getString(R.string.tagging_widgetInteractionKey_event),
                                getString(R.string.tagging_widget_interaction_dkyc_identity_address_capture_cancel_event));
                        AnalyticsTracker.displayActionEvent(getString(R.string.tagging_actionName_event), mapOfTwo);

                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        }
    }

    private File createImageFile() {
        // Create an image file name
        String imageFileName = "proof_of_address";
        // Uses the app-specific external pictures folder. createTempFile inserts a generated part
        // between prefix and suffix, for example proof_of_address123.png.
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image;
        try {
            // If creation fails, null is returned and no photo is taken.
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".png",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // The "file:" prefix lets onActivityResult turn the string back into a Uri and resolve the
        // path.
        photoUri = "file:" + image.getAbsolutePath();

        return image;
    }

    public String mimeTypeOf(String imagePath) {
        // The extension is the text after the last dot, and matching is case-sensitive: "bill.pdf"
        // gives "application/pdf", while "bill.PDF" falls to the default and gives
        // "application/PDF".
        String fileExt = imagePath.substring(imagePath.lastIndexOf(".") + 1);
        String mType;

        switch (fileExt) {
            case "png":
                mType = "image/png";
                break;
            case "pdf":
                mType = "application/pdf";
                break;
            case "jpg":
                mType = "image/jpg";
                break;
            case "jpeg":
                mType = "image/jpeg";
                break;
            default:
                // Unlisted extensions become "application/" plus the extension, for example "docx"
                // gives "application/docx".
                mType = "application/" + fileExt;
                break;
        }
        return mType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        // Cancelled or failed results leave all fields unchanged and send nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 200:
                    // No camera file was created or restored, so there is nothing to read.
                    if (photoUri == null) return;

                    // Turns the saved "file:" string back into a filesystem path.
                    imagePath = ImageFileUtils.getPathFromUri(getActivity(), Uri.parse(photoUri));
                    imageFile = new File(imagePath);

                    // The photo is scaled, rotated by its EXIF angle and written back as JPEG
                    // bytes into the same file. The file name keeps its .png suffix, so the
                    // filetype sent is set to JPEG explicitly.
                    byte[] jpegBits = ImageFileUtils.scaleAndRotateToJpeg(imageFile, ImageRotation.getExifRotation(imagePath));
                    // If writing fails, nothing is uploaded and the activity flag is left
                    // untouched.
                    if (!ImageFileUtils.writeJpeg(imageFile, jpegBits)) {
                        return;
                    }

                    imagePrep.setDest("documents");
                    imagePrep.setFiletype("image/jpeg");
                    imagePrep.setFilename(imageFile.getName());

                    // The flag is raised before the prep call, which runs asynchronously;
                    // getImagePrep clears it for errors that are not network errors, and
                    // UploadCallback clears it otherwise.
                    setActivityFlag(true);
                    gwService.imagePrepApi(imagePrep);

                    break;
                case 100:
                    // The picked content URI is resolved to a path; if no path can be found, the
                    // pick is abandoned.
                    imagePath = ImageFileUtils.getPathFromUri(getActivity(), data.getData());
                    if (imagePath == null) return;

                    imageFile = new File(imagePath);

                    // Example: "scan.png" is re-encoded into cache/scan.png and sent as
                    // image/jpeg, while "scan.pdf" is sent from where it is with mimeTypeOf's
                    // "application/pdf".
                    String fileExt = imagePath.substring(imagePath.lastIndexOf(".") + 1);
                    // This is a substring test, so "jpeg" files and PDFs are uploaded unchanged.
                    // Matching files are rewritten as a copy in the cache folder.
                    boolean reencode = fileExt.contains("jpg") || fileExt.contains("png");
                    if (reencode) {
                        byte[] jpegByteArray = ImageFileUtils.scaleAndRotateToJpeg(imageFile, ImageRotation.getExifRotation(imagePath));
                        // The copy keeps the original file name, so the filename sent in imagePrep
                        // matches the file that is posted.
                        imageFile = new File(getActivity().getCacheDir(), imageFile.getName());
                        if (!ImageFileUtils.writeJpeg(imageFile, jpegByteArray)) {
                            return;
                        }
                    }

                    imagePrep.setDest("documents");
                    // For files left unchanged, mimeTypeOf reads the original path's extension.
                    imagePrep.setFiletype(reencode ? "image/jpeg" : mimeTypeOf(imagePath));
                    imagePrep.setFilename(imageFile.getName());

                    setActivityFlag(true);
                    gwService.imagePrepApi(imagePrep);

                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe
    public void getImagePrep(ImagePrepEvent event) {
        if (!event.isError()) {

            // The event's data is cast to ImagePrepEvent, which carries the signed form values and
            // the bucket metadata used below.
            ImagePrepEvent img = (ImagePrepEvent) event.getData();

            // Recorded before the post so that UploadCallback can save it once the bucket accepts
            // the file.
            uploadedUrl = img.getMeta().getBucket_url() + img.getMeta().getBucket_key();

            // The document goes in a part named "file" under its current name, and each signed
            // value below becomes its own text part.
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
            MultipartBody.Part file = MultipartBody.Part.createFormData("file", imageFile.getName(), fileBody);
            RequestBody contentType = RequestBody.create(MediaType.parse("multipart/form-data"), img.getContentType());
            RequestBody acl = RequestBody.create(MediaType.parse("multipart/form-data"), img.getAcl());
            RequestBody objectKey = RequestBody.create(MediaType.parse("multipart/form-data"), img.getKey());
            RequestBody policy = RequestBody.create(MediaType.parse("multipart/form-data"), img.getPolicy());
            RequestBody statusAction = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(img.getSuccess_action_status()));
            RequestBody amzAlgo = RequestBody.create(MediaType.parse("multipart/form-data"), img.getxAmzAlgorithm());
            RequestBody amzCred = RequestBody.create(MediaType.parse("multipart/form-data"), img.getxAmzCredential());
            RequestBody amzDate = RequestBody.create(MediaType.parse("multipart/form-data"), img.getxAmzDate());
            RequestBody amzSig = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(img.getxAmzSignature()));
            RequestBody cacheControl = RequestBody.create(MediaType.parse("multipart/form-data"), img.getCacheControl());
            RequestBody amzEncryption = RequestBody.create(MediaType.parse("multipart/form-data"), img.getxAmzServerSideEncryption());
            RequestBody key = RequestBody.create(MediaType.parse("multipart/form-data"), img.getKey());

            // The parts are passed in the order of uploadAmazonDocument's parameters, and
            // img.getKey() fills both objectKey and key; the post goes to the bucket URL alone,
            // without the key.
            gwService.uploadAmazonDocument(img.getMeta().getBucket_url(), contentType, acl, objectKey, policy, statusAction, amzAlgo, amzCred, amzDate,
                    amzSig, cacheControl, amzEncryption, key, file, new UploadCallback());

        } else {
            // For network errors the host shows its network error and the activity flag keeps its
            // value.
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                // Other prep errors only clear the activity flag; no message is shown here.
                setActivityFlag(false);
            }
        }
    }

    @OnClick(R.id.upload_file)
    public void onUploadImageClicked() {
        showPhotoChooser();
    }

    protected void requestPermissions() {
        // When hasPermissions returns true, the rationale dialog is shown through the platform
        // fragment manager; otherwise PermissionHelper requests the camera permission.
        if (PermissionHelper.hasPermissions(getActivity(), CameraRationaleDialog.cameraPermissions)) {

            DialogFragment dialog = CameraRationaleDialog.newInstance(getActivity());

            dialog.show(getActivity().getFragmentManager(), "PermissionSupportDialog");
        } else {
            PermissionHelper.requestCameraPermission(getActivity(), getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs again after the system permission prompt closes; the chooser reopens only when the
        // permissions are now held and a request was pending.
        if (PermissionHelper.hasPermissions(getActivity(), CameraRationaleDialog.cameraPermissions) && permissionPending) {
            showPhotoChooser();
            permissionPending = false;
        }
    }

    /**
     * Retrofit callback for the bucket post. Both methods clear the activity flag before checking
     * isAdded, so the flag is reset even after the fragment has been detached.
     */
    public class UploadCallback implements Callback<String> {

        @Override
        public void onResponse(@NonNull Call<String> call,
                               @NonNull Response<String> response) {
            setActivityFlag(false);
            if (!isAdded()) return;

            // Only a successful HTTP response with a recorded URL saves proof of residence and
            // opens salary capture; other responses just end the busy state.
            if (response.isSuccessful() && uploadedUrl != null) {
                activity.getKycModelUser().setProof_of_residence(uploadedUrl);
                androidx.fragment.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.screen_content, new KycSalaryCaptureFragment());
                ft.addToBackStack(null);
                ft.commit();
            }

        }

        @Override
        public void onFailure(@NonNull Call<String> call, @NonNull Throwable throwable) {
            setActivityFlag(false);
            if (!isAdded()) return;
            // A failed post is only printed; the user stays on this screen and can try again.
            throwable.printStackTrace();
        }
    }
}
