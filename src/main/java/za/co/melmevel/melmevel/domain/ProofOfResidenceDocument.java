package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of this class requires User to be serializable as well.
 */
public class ProofOfResidenceDocument implements Serializable {

    @SerializedName("file")
    private String file;

    @SerializedName("id")
    private String id;

    @SerializedName("meta")
    private Meta meta;

    @SerializedName("user")
    private User user;

    public String getFile() {
        return file;
    }

    public String getId() {
        return id;
    }

    public Meta getMeta() {
        return meta;
    }

    public User getUser() {
        return user;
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

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * A non-static inner class, so each Meta holds a reference to its enclosing document. That
     * reference is serialized along with it.
     */
    public class Meta implements Serializable {
        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("file_name")
        private String fileName;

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
