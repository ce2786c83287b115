/*
 * Lists IIDSupportedDocument entries as one button each, labelled with the entry's displayName,
 * and passes the tapped entry to the listener. Rows are inflated from the context given to the
 * constructor, and a null list shows no rows.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.sdk.android.models.IIDSupportedDocument;

import java.util.ArrayList;

import za.co.melmevel.melmevel.R;

public class DocumentSelectionAdapter extends RecyclerView.Adapter<DocumentSelectionAdapter.DocumentViewHolder> {

    private Context context;
    private ArrayList<IIDSupportedDocument> documents;
    private OnDocumentSelectedListener listener;

    public DocumentSelectionAdapter(Context context, ArrayList<IIDSupportedDocument> documents, OnDocumentSelectedListener listener) {
        this.context = context;
        this.documents = documents;
        this.listener = listener;
    }

    /**
     * Inner holder that keeps only the button, which each bind relabels and rewires.
     */
    public class DocumentViewHolder extends RecyclerView.ViewHolder {

        private Button documentButton;

        public DocumentViewHolder(@NonNull View itemView) {
            super(itemView);

            documentButton = (Button) itemView.findViewById(R.id.document_button_1);
        }
    }

    @Override
    public int getItemCount() {
        return documents != null ? documents.size() : 0;
    }

    @NonNull
    @Override
    public DocumentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the stored context rather than the parent's; attachToRoot is
        // false because RecyclerView adds the row itself.
        LayoutInflater inflater = LayoutInflater.from(context);
        return new DocumentViewHolder(inflater.inflate(R.layout.identifii_document_selection_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentViewHolder holder, final int position) {
        holder.documentButton.setText(documents.get(position).displayName);
        // The document is looked up when the button is tapped, using the position this row was
        // bound with; a null listener ignores taps.
        holder.documentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onDocumentSelected(documents.get(position));
            }
        });
    }

    public interface OnDocumentSelectedListener {
        void onDocumentSelected(IIDSupportedDocument document);
    }
}
