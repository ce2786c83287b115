/*
 * Lists security questions as editable hint fields and writes typed answers back into the question
 * objects. Each row holder owns its own TextWatcher; onBindViewHolder points that watcher at the
 * row's position, so edits update the matching SecurityQuestion. A question counts as answered
 * when its answer is non-null, and blank input resets it to null, which drives both remainingSlots
 * and getAnsweredQuestions. Remove clicks and focus gains are forwarded to the listener that was
 * set before the holders were created.
 */
package za.co.melmevel.melmevel.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.SecurityQuestion;

public class SecurityQuestionAdapter extends RecyclerView.Adapter<SecurityQuestionAdapter.HintViewHolder> {

    /**
     * setQuestions stores the caller's list itself, so answers written here mutate the caller's
     * SecurityQuestion objects.
     */
    public List<SecurityQuestion> questions = new ArrayList<>();
    private RemovableHintListener listener;

    /**
     * Returns 4 minus the number of answered questions; with 3 answered it returns 1, and with 5
     * answered it returns -1, since nothing caps the count.
     */
    public int remainingSlots() {

        int count = 0;
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getAnswer() != null)
                count++;
        }

        return 4 - count;
    }

    @Override
    public int getItemCount() {

        return questions.size();
    }

    /**
     * Returns a new list but the same question objects, so later edits still show through.
     */
    public List<SecurityQuestion> getAnsweredQuestions() {

        List<SecurityQuestion> questionsList = new ArrayList<>();
        for (SecurityQuestion question : questions) {
            if (question.getAnswer() != null)
                questionsList.add(question);
        }
        return questionsList;
    }

    public SecurityQuestion getQuestionAt(int index) {
        return questions.get(index);
    }

    @Override
    public void onBindViewHolder(HintViewHolder holder, int position) {

        holder.inputLayout.setHint(questions.get(holder.getAdapterPosition()).getQuestion());
        // The position must be set before setText, because setText fires afterTextChanged, which
        // writes back into questions at the watcher's position; with the old position, the
        // previously bound question would receive this row's answer.
        holder.watcher.setPosition(holder.getAdapterPosition());
        holder.inputLayout.getEditText().setText(questions.get(holder.getAdapterPosition()).getAnswer());
    }

    @Override
    public HintViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each holder gets a fresh watcher and the listener current at creation time, so calling
        // setListener later does not reach existing holders.
        return new HintViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_removable_hint_text, viewGroup, false), new HintTextWatcher(), listener);
    }

    public void setQuestions(List<SecurityQuestion> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    public void setListener(RemovableHintListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    class HintViewHolder extends RecyclerView.ViewHolder implements RemovableHintListener {

        TextInputLayout inputLayout;
        ImageView removeButton;
        HintTextWatcher watcher;
        RemovableHintListener listener;

        HintViewHolder(View itemView, HintTextWatcher watch, RemovableHintListener listener) {
            super(itemView);

            inputLayout = itemView.findViewById(R.id.item_input_layout);
            removeButton = itemView.findViewById(R.id.item_remove);
            watcher = watch;
            watch.setHolder(this);
            inputLayout.getEditText().addTextChangedListener(watch);
            this.listener = listener;

            removeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Uses the adapter listener passed to the constructor, not the holder's own
                    // empty implementation; it must be non-null when a click occurs.
                    listener.onRemoveClicked(inputLayout.getEditText(), getAdapterPosition());
                }
            });

            inputLayout.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean focus) {
                    if (view != null) {
                        if (focus && view instanceof EditText) {
                            listener.onFocusGained(inputLayout.getEditText());
                        }
                    }
                }
            });
        }

        @Override
        public void onRemoveClicked(View item, int position) {
        }

        @Override
        public void onFocusGained(EditText focusedView) {
        }
    }

    public interface RemovableHintListener {

        void onRemoveClicked(View focusedView, int position);

        void onFocusGained(EditText focusedView);
    }


    /**
     * One watcher per holder; position is rebound on each bind, while holder is fixed at
     * construction.
     */
    private class HintTextWatcher implements TextWatcher {

        private int position;
        HintViewHolder holder;

        void setHolder(HintViewHolder hold) {
            holder = hold;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // Whitespace-only text hides the remove button, which stays INVISIBLE rather than GONE
            // so the row layout does not shift.
            if (holder.inputLayout.getEditText().getText().toString().trim().length() > 0) {
                holder.removeButton.setVisibility(View.VISIBLE);
            } else {
                holder.removeButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Trimming means whitespace-only input stores null, so it counts as unanswered, while
            // non-blank input is stored untrimmed.
            if (editable.toString().trim().length() > 0) {
                questions.get(position).setAnswer(editable.toString());
            } else {
                questions.get(position).setAnswer(null);
            }
        }

        void setPosition(int pos) {
            this.position = pos;
        }
    }
}
