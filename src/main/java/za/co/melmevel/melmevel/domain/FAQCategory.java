/*
 * Groups FAQEntry items under a category title, read from the JSON keys "faqs" and "category"; the
 * list stays null when the key is absent.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FAQCategory {

    @SerializedName("faqs")
    ArrayList<FAQEntry> faqs;

    @SerializedName("category")
    String title;

    public FAQCategory() {
    }

    public ArrayList<FAQEntry> getFaqs() {
        return faqs;
    }

    public String getTitle() {
        return title;
    }

    public void setFaqs(ArrayList<FAQEntry> faqs) {
        this.faqs = faqs;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
