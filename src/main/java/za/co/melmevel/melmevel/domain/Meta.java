/*
 * Groups a nested CurrencyCloud value, read from the "currency_cloud" key, with three strings
 * whose JSON keys are their field names under Gson's default naming.
 */
package za.co.melmevel.melmevel.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Meta implements Serializable {

    @SerializedName("currency_cloud")
    private CurrencyCloud currencyCloud;

    String allocation_type;
    String bucket_key;
    String bucket_url;


    public String getAllocation_type() {
        return allocation_type;
    }

    public String getBucket_key() {
        return bucket_key;
    }

    public String getBucket_url() {
        return bucket_url;
    }

    public CurrencyCloud getCurrencyCloud() {
        return currencyCloud;
    }

    public void setAllocation_type(String allocation_type) {
        this.allocation_type = allocation_type;
    }

    public void setBucket_key(String bucket_key) {
        this.bucket_key = bucket_key;
    }

    public void setBucket_url(String bucket_url) {
        this.bucket_url = bucket_url;
    }

    public void setCurrencyCloud(CurrencyCloud currencyCloud) {
        this.currencyCloud = currencyCloud;
    }
}
