/*
 * Maps the JSON keys POST and PUT each to a map from a name to a Field, one map per HTTP method; a
 * map is null when its key is absent.
 */
package za.co.melmevel.melmevel.domain.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class Actions implements Serializable {
    @SerializedName("POST")
    private Map<String, Field> post;

    @SerializedName("PUT")
    private Map<String, Field> put;

    public Map<String, Field> getPost() {
        return post;
    }

    public Map<String, Field> getPut() {
        return put;
    }

    public void setPost(Map<String, Field> post) {
        this.post = post;
    }

    public void setPut(Map<String, Field> put) {
        this.put = put;
    }
}
