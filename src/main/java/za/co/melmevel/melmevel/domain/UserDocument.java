/*
 * Models one document record: its type, id, file string and a nested meta object with a file name
 * and a creation time, all mapped by Gson from snake_case or single-word keys.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserDocument implements Serializable {

    @SerializedName("type")
    private String documentType;

    @SerializedName("id")
    private String id;

    @SerializedName("file")
    private String file;

    @SerializedName("meta")
    private Meta meta;

    public String getDocumentType() {
        return documentType;
    }

    public String getFile() {
        return file;
    }

    public String getId() {
        return id;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    /**
     * A public non-static inner class, so creating one outside UserDocument needs an enclosing
     * instance, as in doc.new Meta().
     */
    public class Meta implements Serializable {

        @SerializedName("file_name")
        private String fileName;

        /**
         * Kept as a String, not a Date, so any date comparison or formatting needs parsing first.
         */
        @SerializedName("created_at")
        private String createdAt;

        public String getCreatedAt() {
            return createdAt;
        }

        public String getFileName() {
            return fileName;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
