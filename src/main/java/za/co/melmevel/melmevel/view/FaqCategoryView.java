/*
 * Expandable list of question-and-answer rows for one category. The constructor inflates the
 * layout into this view and binds its fields. setFaqCategory stores a category and rebuilds the
 * rows. populate inflates one row per entry and wires click toggles that fade, scale and rotate an
 * arrow for both the answer and the whole section. The fields must be bound before populate runs,
 * which the initialised flag tracks.
 */
package za.co.melmevel.melmevel.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.FAQCategory;
import za.co.melmevel.melmevel.domain.FAQEntry;

/**
 * View that renders a set of FAQs for a specific category
 *
 */
public class FaqCategoryView extends FrameLayout {

    @BindView(R.id.faq_category_header_text)
    TextView faqCategoryHeaderTextView;

    @BindView(R.id.faq_category_header_image)
    ImageView faqCategoryHeaderImageView;

    @BindView(R.id.faq_category_header)
    LinearLayout faqCategoryHeader;

    @BindView(R.id.faq_category_faq_section)
    LinearLayout faqLinearLayout;

    private FAQCategory faqCategory;

    /**
     * Becomes true only after the layout is inflated and bound. setFaqCategory uses it so it never
     * populates into unbound fields.
     */
    private boolean initialised = false;

    public FaqCategoryView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    private void init(final AttributeSet attrs, final int defStyle) {
        // Inflating with this as root attaches the layout and returns this view, so the bind below
        // targets this view's own @BindView fields.
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_faq_category_view, this);

        ButterKnife.bind(contentView);

        this.initialised = true;

        // No category is set during construction, so this call finds faqCategory null and adds
        // nothing. Rows appear once setFaqCategory is called.
        this.populate();
    }

    /**
     * Binds the given layout to the given imageview so we can rotate it when it is open.
     * @param layout the header layout
     * @param imageView the image to rotate
     * @param contentView the view to show or hide when the header is clicked.
     */
    private void bindToggle(final View layout,
                            final View imageView,
                            final View contentView ) {
        // A top pivot makes the vertical scale grow and shrink from the top edge, so the content
        // opens downwards.
        contentView.setPivotY(0);
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch depends on the current visibility. During a collapse the view is
                // still VISIBLE until its animation ends, so a click then starts another collapse.
                if (contentView.getVisibility() != VISIBLE) {
                    //Expand contentView
                    contentView.setVisibility(VISIBLE);
                    // Starting from alpha 0 and scale 0 makes the 100 ms animation fade and grow
                    // the content to full size.
                    contentView.setAlpha(0);
                    contentView.setScaleY(0);
                    contentView.animate()
                            .setDuration(100)
                            .scaleY(1)
                            .alpha(1)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(final Animator animation) {
                                    contentView.clearAnimation();
                                }
                            });
                    imageView.animate().setDuration(100).rotation(90).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            imageView.clearAnimation();
                        }
                    });
                } else {
                    contentView.animate()
                            .setDuration(100)
                            .scaleY(0)
                            .alpha(0)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(final Animator animation) {
                                    contentView.clearAnimation();
                                    // Visibility becomes GONE only after the shrink finishes, so
                                    // the content stays visible while it collapses.
                                    contentView.setVisibility(GONE);
                                }
                            });
                    imageView.animate().setDuration(100).rotation(0).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            imageView.clearAnimation();
                        }
                    });
                }
            }
        });
    }

    private void populate() {
        if (this.faqCategory != null) {
            this.faqCategoryHeaderTextView.setText(this.faqCategory.getTitle());
            // Old rows are removed first so that setting a category again does not duplicate
            // entries.
            faqLinearLayout.removeAllViews();
            for (int i = 0; i < this.faqCategory.getFaqs().size(); i++) {
                final FAQEntry faq = this.faqCategory.getFaqs().get(i);
                final View layout = LayoutInflater.from(this.getContext()).inflate(R.layout.view_faq_view,
                        this.faqLinearLayout,
                        false);

                final TextView questionTextView = (TextView) layout.findViewById(R.id.faq_question);
                final TextView answerTextView = (TextView) layout.findViewById(R.id.faq_answer);

                final LinearLayout questionLayout = (LinearLayout) layout.findViewById(R.id.faq_header);
                final ImageView imageLayout = (ImageView) layout.findViewById(R.id.faq_image);
                final View spacer = layout.findViewById(R.id.faq_spacer);

                questionTextView.setText(faq.getQuestion());
                answerTextView.setText(faq.getAnswer());

                //Bind the sub-questions
                bindToggle(questionLayout, imageLayout, answerTextView);

                //Bind the main layout
                bindToggle(faqCategoryHeader, faqCategoryHeaderImageView, faqLinearLayout);
                if (i == 0) {
                    // first in category, so apply padding
                    questionLayout.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()));
                }

                // The last row hides its spacer. With a single entry, that row gets both the
                // padding and the hidden spacer.
                if (i == this.faqCategory.getFaqs().size() - 1) {
                    spacer.setVisibility(GONE);
                }

                this.faqLinearLayout.addView(layout);
            }
        }
    }

    public FAQCategory getFaqCategory() {
        return faqCategory;
    }

    public void setFaqCategory(final FAQCategory faqCategory) {
        this.faqCategory = faqCategory;
        // After construction the flag is already true, so this rebuilds the rows at once. A null
        // category leaves the existing rows as they are.
        if (this.initialised) {
            this.populate();
        }
    }
}
