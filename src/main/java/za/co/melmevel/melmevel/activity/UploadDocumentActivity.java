/*
 * Uploads or downloads a user document, chosen by the "type" entry of the intent's "document_type"
 * bundle. For the four known types, the upload button checks the camera permission and, on API 33
 * and above, the media-image permission, then offers the camera or a file chooser.
 * onActivityResult turns the result into a local file, re-encoding most images as JPEG, and calls
 * imagePrepApi. The ImagePrepEvent answer supplies the form fields for a multipart POST to a
 * bucket. UploadCallback then publishes the stored URL, and an event subscriber shows success or
 * an error. For any other type the screen hides its upload views and saves the file from "url"
 * into app storage.
 */
package za.co.melmevel.melmevel.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.ImageFileUtils;
import za.co.melmevel.melmevel.util.ImageRotation;
import za.co.melmevel.melmevel.util.PermissionUtils;
import za.co.melmevel.melmevel.domain.ImagePrep;
import za.co.melmevel.melmevel.domain.ProofOfResidenceDocument;
import za.co.melmevel.melmevel.domain.UserDocument;
import za.co.melmevel.melmevel.service.event.ImagePrepEvent;
import za.co.melmevel.melmevel.service.event.ProofOfResidenceUploadEvent;
import za.co.melmevel.melmevel.service.event.UserDocumentUploadEvent;

public class UploadDocumentActivity extends BaseActivity {

    @BindView(R.id.textView20)
    TextView titleTextView;
    @BindView(R.id.what_to_submit)
    TextView whatToSubmit;
    @BindView(R.id.textView19)
    TextView documentDescriptionTextView;
    @BindView(R.id.address_capture_buttons)
    LinearLayout buttons;
    @BindView(R.id.itemOneLayout)
    RelativeLayout detailsLayout;
    @BindView(R.id.itemTwoLayout)
    RelativeLayout detailsTwoLayout;
    @BindView(R.id.upload_progress_bar)
    ProgressBar progressBar;
    /**
     * Last dialog shown by DownloadCallback, on success or on failure.
     */
    private Dialog downloadDialog;
    /**
     * Read from the intent in onCreate. It picks upload or download mode, and UploadCallback uses
     * it to choose which publish call to make.
     */
    private String documentType;
    /**
     * Local path resolved in onActivityResult from the camera URI or the chosen content URI.
     */
    private String filePath;
    String downloadUrl;
    /**
     * Appended after "proof_of_residence." to name the downloaded file.
     */
    private String extension;
    /**
     * "file:" plus the camera temp file path. It is saved in onSaveInstanceState and restored in
     * onCreate so a camera result that arrives after the activity is recreated can still find the
     * photo.
     */
    private String photoUri;
    /**
     * Bucket URL joined with the bucket key, set in getImagePrep. UploadCallback records it as the
     * document's file address.
     */
    String uploadUrl;
    /**
     * Created once in onCreate and refilled with dest, type and name before each imagePrepApi
     * call.
     */
    ImagePrep imagePrep;
    /**
     * File to send. It is set in onActivityResult and read later when the ImagePrepEvent arrives.
     */
    File file;

    /**
     * createTempFile puts a unique part between the prefix and the ".png" suffix in the app's
     * Pictures directory. An IOException returns null, and the caller takes that as a reason to
     * stop.
     */
    private File createProofImageFile() {
        File photoFile;
        try {
            photoFile = File.createTempFile("proof_of_address", ".png", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        this.photoUri = "file:" + photoFile.getAbsolutePath();
        return photoFile;
    }

    /**
     * The permission is requested only if the rationale dialog is accepted. Dismissing it leaves
     * the permission unrequested.
     */
    private void requestPermissionWithRationale(final String permission, String message, int requestCode) {
        PermissionUtils.showPermissionRationale(this, permission, message, new DialogBuilder.ButtonListener() {
            @Override
            public void onExtra() {
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onAccept() {
                PermissionUtils.requestPermissions(UploadDocumentActivity.this, new String[]{permission}, requestCode);
            }
        });
    }

    /**
     * The == check compares references. It matches the "CAMERA" literal passed from
     * onRequestPermissionsResult because Java interns equal string constants. Any other argument
     * requests android.permission.READ_MEDIA_IMAGES with code 10203.
     */
    private void requestPermissionFor(String permissionGroup) {
        if (permissionGroup == "CAMERA") {
            requestPermissionWithRationale("android.permission.CAMERA", "We require access to your camera to upload files.", 10201);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("android.permission.");
            sb.append("READ_");
            sb.append("MEDIA");
            sb.append("_IMAGES");
            requestPermissionWithRationale(sb.toString(),
                    "We require access to your media files to upload and download files.", 10203);
        }
    }

    /**
     * The string is first mapped to an index and the index then picks the texts. An unknown type
     * keeps the starting value, which matches no case, so the views are left unchanged. For
     * example, "WORK_PERMIT" becomes 2 and sets a literal title and description.
     */
    private void setupTitleForDocType(String type) {
        char c = 65535;
        switch (type) {
            case "DIGITAL_ID":
                c = 0;
                break;
            case "PROOF_OF_INCOME":
                c = 1;
                break;
            case "WORK_PERMIT":
                c = 2;
                break;
            case "PROOF_OF_ADDRESS":
                c = 3;
                break;
        }
        switch (c) {
            case 0:
                this.titleTextView.setText("Upload Proof of Identity");
                this.documentDescriptionTextView.setText(R.string.poid_message);
                return;
            case 1:
                this.titleTextView.setText("Upload Proof of Income");
                this.documentDescriptionTextView.setText(R.string.poi_message);
                return;
            case 2:
                this.titleTextView.setText("Upload Work Permit");
                this.documentDescriptionTextView.setText("Please provide us with a valid proof of work permit...");
                return;
            case 3:
                this.titleTextView.setText("Upload Proof of Address");
                this.documentDescriptionTextView.setText(R.string.poa_message);
                return;
            default:
                return;
        }
    }

    /**
     * Streams the body in 4096-byte chunks into the app-specific Downloads directory, overwriting
     * any earlier file of the same name. An IOException while reading, writing or closing gives
     * false. A failure to close in the finally block replaces the earlier return true, so that
     * result also reaches the outer catch.
     */
    private boolean writeResponseBody(ResponseBody responseBody) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
            sb.append(File.separator);
            sb.append("proof_of_residence.");
            sb.append(this.extension);
            File file = new File(sb.toString());
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] buffer = new byte[4096];
                responseBody.contentLength();
                inputStream = responseBody.byteStream();
                outputStream = new FileOutputStream(file);
                // read returns -1 only at the end of the stream. Each chunk writes just the count
                // of bytes read, so a short last chunk adds no stale bytes.
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Ends the loading state first. On success, the OK button leaves the screen. Network errors
     * and other errors show different message strings.
     */
    @Subscribe
    public void onPublishUserDocumentEvent(UserDocumentUploadEvent userDocumentUploadEvent) {
        showLoading(false);
        this.progressBar.setVisibility(View.GONE);
        if (!userDocumentUploadEvent.isError()) {
            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setAcceptText(getResources().getString(R.string.ok));
            dialogBuilder.setMessage(getResources().getString(R.string.upload_document_success));
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    onSupportNavigateUp();
                }

                @Override
                public void onExtra() {
                }

                @Override
                public void onDismiss() {
                }
            });
            dialogBuilder.show();
        } else if (userDocumentUploadEvent.getError().isNetworkError()) {
            showErrorDialog(userDocumentUploadEvent,
                    getResources().getString(R.string.error_network_unavailable));
        } else {
            showErrorDialog(userDocumentUploadEvent,
                    getResources().getString(R.string.error_occurred));
        }
    }

    /**
     * Runs on the answer to imagePrepApi. Success builds the multipart request from the event's
     * fields, and failure shows an error.
     */
    @Subscribe
    public void getImagePrep(ImagePrepEvent event) {
        if (!event.isError()) {
            // The event's data is itself an ImagePrepEvent that carries the meta and form fields.
            ImagePrepEvent imagePrepEvent = (ImagePrepEvent) event.getData();
            // The stored address is the bucket URL followed by the key, while the POST itself goes
            // only to the bucket URL.
            this.uploadUrl = imagePrepEvent.getMeta().getBucket_url() + imagePrepEvent.getMeta().getBucket_key();

            // Reads this.file, which onActivityResult set just before calling imagePrepApi.
            RequestBody file = RequestBody.create(MediaType.parse("multipart/form-data"), this.file);

            // The file is sent under the form name "file" with its own file name. It is passed
            // last among the parts.
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", this.file.getName(), file);
            RequestBody contentType = RequestBody.create(MediaType.parse("multipart/form-data"), imagePrepEvent.getContentType());
            RequestBody acl = RequestBody.create(MediaType.parse("multipart/form-data"), imagePrepEvent.getAcl());
            RequestBody key = RequestBody.create(MediaType.parse("multipart/form-data"), imagePrepEvent.getKey());
            RequestBody policy = RequestBody.create(MediaType.parse("multipart/form-data"), imagePrepEvent.getPolicy());
            RequestBody action = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(imagePrepEvent.getSuccess_action_status()));
            RequestBody algorithm = RequestBody.create(MediaType.parse("multipart/form-data"), imagePrepEvent.getxAmzAlgorithm());
            RequestBody credential = RequestBody.create(MediaType.parse("multipart/form-data"), imagePrepEvent.getxAmzCredential());
            RequestBody amzDate = RequestBody.create(MediaType.parse("multipart/form-data"), imagePrepEvent.getxAmzDate());
            RequestBody amzSignature = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(imagePrepEvent.getxAmzSignature()));
            RequestBody cacheControl = RequestBody.create(MediaType.parse("multipart/form-data"), imagePrepEvent.getCacheControl());
            RequestBody amzServerSideEncryption = RequestBody.create(MediaType.parse("multipart/form-data"), imagePrepEvent.getxAmzServerSideEncryption());
            // A second part with the same key value, passed to uploadAmazonDocument as a separate
            // argument.
            RequestBody key2 = RequestBody.create(MediaType.parse("multipart/form-data"), imagePrepEvent.getKey());

            this.service.uploadAmazonDocument(imagePrepEvent.getMeta().getBucket_url(), contentType, acl,
                    key, policy, action, algorithm, credential, amzDate, amzSignature, cacheControl, amzServerSideEncryption, key2, filePart,
                    new UploadCallback());
            // Loading is shown after the call is queued. It is cleared by UploadCallback.onFailure
            // or by the publish event handlers.
            showLoading(true);
            this.progressBar.setVisibility(View.VISIBLE);
        } else if (event.getError().isNetworkError()) {
            this.progressBar.setVisibility(View.GONE);
            showNetworkError(event);
        } else {
            showLoading(false);
            this.progressBar.setVisibility(View.GONE);
            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setMessage(getResources().getString(R.string.error_occurred));
            dialogBuilder.setAcceptText(getResources().getString(R.string.ok));
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    onSupportNavigateUp();
                }

                @Override
                public void onDismiss() {
                }

                @Override
                public void onExtra() {
                }

            });
            dialogBuilder.show();
        }
    }

    /**
     * A successful upload with uploadUrl set is recorded in the model and published. The document
     * is published as proof of residence when documentType equals "proof_of_address", and as a
     * user document otherwise. A non-2xx response is sent to onFailure with an IOException, so
     * both failure paths share one cleanup.
     */
    public class UploadCallback implements Callback<String> {
        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            if (response.isSuccessful()) {
                if (UploadDocumentActivity.this.uploadUrl != null) {
                    UploadDocumentActivity.this.model.setUploadFile(UploadDocumentActivity.this.uploadUrl);
                    if (UploadDocumentActivity.this.documentType.equals("proof_of_address")) {
                        ProofOfResidenceDocument proofOfResidenceDocument = new ProofOfResidenceDocument();
                        proofOfResidenceDocument.setFile(UploadDocumentActivity.this.uploadUrl);
                        UploadDocumentActivity.this.service.publishProofOfAddress(proofOfResidenceDocument);
                        UploadDocumentActivity.this.progressBar.setVisibility(View.VISIBLE);
                    } else {
                        UserDocument userDocument = new UserDocument();
                        userDocument.setFile(UploadDocumentActivity.this.uploadUrl);
                        userDocument.setDocumentType(UploadDocumentActivity.this.documentType);
                        UploadDocumentActivity.this.service.publishUserUploadDocument(userDocument);
                        UploadDocumentActivity.this.progressBar.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                onFailure(call, new IOException("Upload failed"));
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable throwable) {
            UploadDocumentActivity.this.progressBar.setVisibility(View.GONE);
            UploadDocumentActivity.this.showLoading(false);
            throwable.printStackTrace();
            UploadDocumentActivity.this.showGenericError();
        }
    }

    /**
     * A non-2xx response, a null body and a failed write all go to onFailure. The OK button in
     * either dialog leaves the screen.
     */
    public class DownloadCallback implements Callback<ResponseBody> {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (!response.isSuccessful() || response.body() == null
                    || !UploadDocumentActivity.this.writeResponseBody(response.body())) {
                onFailure(call, new IOException("Download failed"));
                return;
            }
            UploadDocumentActivity activity = UploadDocumentActivity.this;
            DialogBuilder dialogBuilder = DialogBuilder.create(activity);
            dialogBuilder.setMessage(R.string.file_download_message);
            dialogBuilder.setTitle(R.string.file_download_title);
            dialogBuilder.setAcceptText(UploadDocumentActivity.this.getResources().getString(R.string.dismiss_app));
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {

                @Override
                public void onAccept() {
                    onSupportNavigateUp();
                }

                @Override
                public void onExtra() {
                }

                @Override
                public void onDismiss() {
                }
            });

            UploadDocumentActivity.this.downloadDialog = dialogBuilder.show();

        }


        @Override
        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            UploadDocumentActivity activity = UploadDocumentActivity.this;
            DialogBuilder dialogBuilder = DialogBuilder.create(activity);
            dialogBuilder.setMessage("File Download Failed");
            dialogBuilder.setAcceptText(UploadDocumentActivity.this.getResources().getString(R.string.dismiss_app));
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {

                @Override
                public void onAccept() {
                    onSupportNavigateUp();
                }

                @Override
                public void onExtra() {
                }

                @Override
                public void onDismiss() {
                }
            });

            UploadDocumentActivity.this.downloadDialog = dialogBuilder.show();
        }
    }

    /**
     * Request codes 10201 and 10203 are the camera and media-image requests. A denial, meaning an
     * empty result or a first result other than 0 (PERMISSION_GRANTED), shows the rationale for
     * the same permission again. A grant calls showPhotoPicker again, which moves on to the next
     * missing permission. For example, once the camera is granted on API 33 without media access,
     * the next pass requests 10203.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.progressBar.setVisibility(View.GONE);
        if (requestCode == 10201 || requestCode == 10203) {
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                requestPermissionFor(requestCode == 10201 ? "CAMERA" : "MEDIA");
            } else {
                showPhotoPicker();
            }
        }
    }

    /**
     * The camera permission is checked first. Media-image access is checked only on API 33 and
     * above; older versions go straight to the picker.
     */
    public void showPhotoPicker() {
        if (!PermissionUtils.hasPermission(this, "android.permission.CAMERA")) {
            PermissionUtils.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 10201);
        } else if (Build.VERSION.SDK_INT < 33 || PermissionUtils.hasPermission(this,
                "android.permission.READ_MEDIA_IMAGES")) {
            CharSequence[] options = {"Camera", "Gallery", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Add Photo");
            builder.setItems(options, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(@NonNull DialogInterface dialogInterface, int i) {
                    // Item indexes are 0 for Camera, 1 for Gallery and 2 for Cancel. Any other
                    // index returns without action.
                    if (i != 0) {
                        if (i != 1) {
                            if (i != 2) {
                                return;
                            }
                            dialogInterface.dismiss();
                            UploadDocumentActivity.this.progressBar.setVisibility(View.GONE);
                            return;
                        }

                        Intent galleryIntent = new Intent("android.intent.action.GET_CONTENT");
                        galleryIntent.setType("*/*");
                        galleryIntent.addCategory("android.intent.category.OPENABLE");
                        String chooserTitle = "Choose a file to upload";
                        UploadDocumentActivity.this.startActivityForResult(Intent.createChooser(galleryIntent, chooserTitle), 100);
                    } else {
                        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                        StringBuilder sb = new StringBuilder();
                        sb.append("za.co.melmevel.melmevel.fileprovider");
                        // Creating the temp file also sets photoUri, which the code-200 result
                        // reads.
                        File photoFile = UploadDocumentActivity.this.createProofImageFile();
                        if (photoFile == null) {
                            UploadDocumentActivity.this.progressBar.setVisibility(View.GONE);
                            return;
                        }
                        // The camera app writes the full image to this FileProvider content URI.
                        // The authority string has to match a FileProvider declared for the app,
                        // or getUriForFile throws.
                        cameraIntent.putExtra("output", FileProvider.getUriForFile(UploadDocumentActivity.this, sb.toString(), photoFile));
                        UploadDocumentActivity.this.startActivityForResult(cameraIntent, 200);
                    }
                }
            });
            builder.show();
        } else {
            PermissionUtils.requestPermissions(this, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 10203);
        }
    }

    /**
     * Any result other than RESULT_OK only hides the progress bar. Both paths resolve a
     * local path, may rewrite the image, then fill imagePrep and call imagePrepApi. Its answer
     * arrives in getImagePrep, which reads this.file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String dest = "documents";
        if (resultCode == RESULT_OK) {
            if (requestCode != 100) {
                if (requestCode == 200) {
                    // photoUri is null when no temp file was created and no saved value was
                    // restored.
                    String uriString = this.photoUri;
                    if (uriString == null) {
                        this.progressBar.setVisibility(View.GONE);
                        return;
                    }
                    this.filePath = ImageFileUtils.getPathFromUri(this, Uri.parse(uriString));
                    this.file = new File(this.filePath);
                    // The photo is scaled and rotated to match its EXIF orientation, and the JPEG
                    // bytes are written back over the same temp file.
                    byte[] imageBytes = ImageFileUtils.scaleAndRotateToJpeg(this.file, ImageRotation.getExifRotation(this.filePath));
                    if (!ImageFileUtils.writeJpeg(this.file, imageBytes)) {
                        this.progressBar.setVisibility(View.GONE);
                        return;
                    }
                    this.imagePrep.setDest(dest);
                    this.imagePrep.setFiletype("image/jpeg");
                    this.imagePrep.setFilename(this.file.getName());
                    showLoading(true);
                    this.service.imagePrepApi(this.imagePrep);
                }
            } else {
                // Returns early when the chosen URI cannot be resolved to a path.
                this.filePath = ImageFileUtils.getPathFromUri(this, intent.getData());
                if (this.filePath == null) {
                    this.progressBar.setVisibility(View.GONE);
                    return;
                }
                this.file = new File(this.filePath);

                // The text after the last dot is the suffix. For "scan.jpeg" the suffix "jpeg"
                // does not contain "jpg", so the file is sent as is and getMimeType gives
                // "image/jpeg". With no dot, lastIndexOf gives -1 and the whole path becomes the
                // suffix.
                String suffix = this.filePath.substring(this.filePath.lastIndexOf(".") + 1);
                boolean reencode = suffix.contains("jpg") || suffix.contains("png");
                if (reencode) {
                    byte[] imageBytes = ImageFileUtils.scaleAndRotateToJpeg(this.file, ImageRotation.getExifRotation(this.filePath));
                    // The re-encoded copy goes into the cache directory under the same name, which
                    // leaves the chosen file untouched.
                    this.file = new File(getCacheDir(), this.file.getName());
                    if (!ImageFileUtils.writeJpeg(this.file, imageBytes)) {
                        this.progressBar.setVisibility(View.GONE);
                        return;
                    }
                }

                this.imagePrep.setDest(dest);
                // Re-encoded files are always labelled JPEG, even when the source was a PNG.
                this.imagePrep.setFiletype(reencode ? "image/jpeg" : getMimeType(this.filePath));
                this.imagePrep.setFilename(this.file.getName());
                showLoading(true);
                this.service.imagePrepApi(this.imagePrep);
            }
        } else {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The match is case sensitive. "pdf" gives "application/pdf" and "jpg" gives "image/jpg". An
     * unlisted suffix such as "PDF" or "docx" becomes "application/" plus the suffix.
     */
    public String getMimeType(String path) {
        String dot = ".";
        String suffix = path.substring(path.lastIndexOf(dot) + 1);
        char c = 65535;
        switch (suffix) {
            case "jpeg":
                c = 0;
                break;
            case "png":
                c = 1;
                break;
            case "pdf":
                c = 2;
                break;
            case "jpg":
                c = 3;
                break;
        }
        switch (c) {
            case 0:
                return "image/jpeg";
            case 1:
                return "image/png";
            case 2:
                return "application/pdf";
            case 3:
                return "image/jpg";
            default:
                StringBuilder sb = new StringBuilder();
                sb.append("application");
                sb.append("/");
                sb.append(suffix);
                return sb.toString();
        }
    }

    /**
     * The progress bar is shown before the picker. Each cancel or failure path in the picker and
     * in onActivityResult hides it again.
     */
    @OnClick(R.id.upload_document)
    public void performUpload() {
        this.progressBar.setVisibility(View.VISIBLE);
        showPhotoPicker();
    }

    @OnClick(R.id.upload_document_cancel)
    public void cancelUpload() {
        onSupportNavigateUp();
    }

    /**
     * The intent must carry a "document_type" bundle with a "type" entry. Download mode also needs
     * "url" and "extension", since each value is read with toString.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentLayout(R.layout.activity_upload_document);
        setToolbarTitle(getResources().getString(R.string.upload_document));
        this.documentType = getIntent().getBundleExtra("document_type").getSerializable("type").toString();
        this.imagePrep = new ImagePrep();
        // Restores the camera file path across recreation so that a code-200 result can still use
        // it.
        if (bundle != null) this.photoUri = bundle.getString("photoUri");
        if (!this.documentType.isEmpty() && this.documentType != null) {
            if (this.documentType.equals("PROOF_OF_ADDRESS") || this.documentType.equals(
                    "PROOF_OF_INCOME") || this.documentType.equals(
                    "DIGITAL_ID") || this.documentType.equals(
                    "WORK_PERMIT")) {
                setupTitleForDocType(this.documentType);
            } else {
                // Download mode hides the upload title, details, buttons and hint, then starts the
                // download right away.
                setToolbarTitle("Downloading File");
                this.titleTextView.setVisibility(View.GONE);
                this.detailsLayout.setVisibility(View.GONE);
                this.detailsTwoLayout.setVisibility(View.GONE);
                this.buttons.setVisibility(View.GONE);
                this.whatToSubmit.setVisibility(View.GONE);
                this.downloadUrl = getIntent().getBundleExtra("document_type").getSerializable("url").toString();
                this.extension = getIntent().getBundleExtra("document_type").getSerializable("extension").toString();
                this.service.downloadProofOfAddress(this.downloadUrl, new DownloadCallback());
                this.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps photoUri in case the activity is destroyed while the camera app is open.
        outState.putString("photoUri", this.photoUri);
    }


    /**
     * Matches onPublishUserDocumentEvent but handles the proof-of-residence publish.
     */
    @Subscribe
    public void onPublishProofOfAddressEvent(ProofOfResidenceUploadEvent proofOfResidenceUploadEvent) {
        showLoading(false);
        this.progressBar.setVisibility(View.GONE);
        if (!proofOfResidenceUploadEvent.isError()) {
            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setAcceptText(getResources().getString(R.string.ok));
            dialogBuilder.setMessage(getResources().getString(R.string.upload_document_success));
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {

                @Override
                public void onAccept() {
                    onSupportNavigateUp();
                }

                @Override
                public void onExtra() {
                }

                @Override
                public void onDismiss() {
                }
            });
            dialogBuilder.show();
        } else if (proofOfResidenceUploadEvent.getError().isNetworkError()) {
            showErrorDialog(proofOfResidenceUploadEvent,
                    getResources().getString(R.string.error_network_unavailable));
        } else {
            showErrorDialog(proofOfResidenceUploadEvent,
                    getResources().getString(R.string.error_occurred));
        }
    }
}
