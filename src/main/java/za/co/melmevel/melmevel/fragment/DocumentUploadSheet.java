/*
 * Offers two actions on a proof-of-payment document: download it or upload it again. Both click
 * handlers start UploadDocumentActivity with a nested Bundle under the extra "document_type", and
 * then close the sheet. The "type" entry in that bundle tells the activity which action was
 * chosen. A download passes "download" along with the URL and file extension, and a re-upload
 * passes the stored documentType.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.UploadDocumentActivity;

/**
 * DocumentUploadSheet controls the bottom sheet for downloading or re-uploading a proof of payment
 */
public class DocumentUploadSheet extends BottomSheetDialogFragment  {
    /**
     * These fields are filled from the arguments in onCreate and read by the click handlers.
     */
    private String downloadUrl, extension, documentType;

    public static DocumentUploadSheet newInstance(String downloadUrl, String extension, String documentType) {

        DocumentUploadSheet f = new DocumentUploadSheet();
        Bundle arguments = new Bundle();
        arguments.putString("downloadUrl", downloadUrl);
        arguments.putString("extension", extension);
        arguments.putString("documentType", documentType);
        f.setArguments(arguments);

        return f;
    }

    /**
     * The first argument is stored under "type", which the activity uses to pick the action; the
     * only caller here passes "download".
     */
    public void startDownload(String uri, String url, String fileType) {
        Bundle bun = new Bundle();
        bun.putString("type", uri);
        bun.putString("url", url);
        bun.putString("extension", fileType);

        Intent selectDocIntent = new Intent(getActivity(), UploadDocumentActivity.class);
        selectDocIntent.putExtra("document_type", bun);
        startActivity(selectDocIntent);
    }

    /**
     * Only "type" is set here, so reading "url" or "extension" from this bundle gives null.
     */
    public void startReupload(String documentType) {
        Bundle bun = new Bundle();
        bun.putString("type", documentType);

        Intent reUploadIntent = new Intent(getActivity(), UploadDocumentActivity.class);
        reUploadIntent.putExtra("document_type", bun);
        startActivity(reUploadIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.SheetDialog);

        // The keys must match newInstance; a sheet made without it has null arguments and throws
        // here.
        downloadUrl = getArguments().getString("downloadUrl");
        extension = getArguments().getString("extension");
        documentType = getArguments().getString("documentType");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.document_upload_bottomsheet_fragment, container, false);
        RelativeLayout downloadImage = v.findViewById(R.id.document_download_proof_of_payment);
        RelativeLayout reUpload = v.findViewById(R.id.document_reupload_proof_of_payment);

        downloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity before dismiss() so the launch still has this fragment's
                // activity to start from.
                startDownload("download", downloadUrl, extension);
                dismiss();
            }
        });

        reUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startReupload(documentType);
                dismiss();
            }
        });

        return v;
    }
}
