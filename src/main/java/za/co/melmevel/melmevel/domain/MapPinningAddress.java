/*
 * Lets an android.location.Address travel as a java.io.Serializable value. The superclass gets
 * only the constructor's locale, and every other overridden call goes to the wrapped instance.
 * Because of that, the superclass's own address fields stay empty, and any caller still holding
 * the wrapped Address sees each change made through this wrapper. Parcel writing and toString also
 * go to the wrapped object, while getLocale answers from the superclass.
 */
package za.co.melmevel.melmevel.domain;

import android.location.Address;
import android.os.Bundle;
import android.os.Parcel;

import java.io.Serializable;
import java.util.Locale;

/**
 * Serializable wrapper that delegates to a wrapped {@link Address}; only the locale is its own.
 */
public class MapPinningAddress extends Address implements Serializable {

    /**
     * Must be non-null: nothing checks it, and every forwarded call would throw
     * NullPointerException on a null reference.
     */
    private Address address;

    /**
     * The locale given here and the wrapped address's own locale can differ: getLocale returns
     * this one, while toString and writeToParcel use the wrapped object's.
     */
    public MapPinningAddress(Address address, Locale locale){
        super(locale);
        this.address = address;
    }

    @Override
    public void clearLatitude() {
        address.clearLatitude();
    }

    @Override
    public void clearLongitude() {
        address.clearLongitude();
    }

    @Override
    public int describeContents() {
        return address.describeContents();
    }

    @Override
    public String getAddressLine(int index) {
        // This and getMaxAddressLineIndex read the same wrapped instance, so a loop from 0 up to
        // that index stays in step with it.
        return address.getAddressLine(index);
    }

    @Override
    public String getAdminArea() {
        return address.getAdminArea();
    }

    @Override
    public String getCountryCode() {
        return address.getCountryCode();
    }

    @Override
    public String getCountryName() {
        return address.getCountryName();
    }

    @Override
    public Bundle getExtras() {
        return address.getExtras();
    }

    @Override
    public String getFeatureName() {
        return address.getFeatureName();
    }

    @Override
    public double getLatitude() {
        return address.getLatitude();
    }

    @Override
    public Locale getLocale() {
        // Unlike the other accessors this reads the superclass, so it reports the constructor's
        // locale rather than the wrapped address's.
        return super.getLocale();
    }

    @Override
    public String getLocality() {
        return address.getLocality();
    }

    @Override
    public double getLongitude() {
        return address.getLongitude();
    }

    @Override
    public int getMaxAddressLineIndex() {
        return address.getMaxAddressLineIndex();
    }

    @Override
    public String getPhone() {
        return address.getPhone();
    }

    @Override
    public String getPostalCode() {
        return address.getPostalCode();
    }

    @Override
    public String getPremises() {
        return address.getPremises();
    }

    @Override
    public String getSubAdminArea() {
        return address.getSubAdminArea();
    }

    @Override
    public String getSubLocality() {
        return address.getSubLocality();
    }

    @Override
    public String getSubThoroughfare() {
        return address.getSubThoroughfare();
    }

    @Override
    public String getThoroughfare() {
        return address.getThoroughfare();
    }

    @Override
    public String getUrl() {
        return address.getUrl();
    }

    @Override
    public boolean hasLatitude() {
        return address.hasLatitude();
    }

    @Override
    public boolean hasLongitude() {
        return address.hasLongitude();
    }

    @Override
    public void setAddressLine(int index, String line) {
        // Writes into the wrapped address, so a line added here also shows up in the caller's
        // original Address object.
        address.setAddressLine(index, line);
    }

    @Override
    public void setAdminArea(String adminArea) {
        address.setAdminArea(adminArea);
    }

    @Override
    public void setCountryCode(String countryCode) {
        address.setCountryCode(countryCode);
    }

    @Override
    public void setCountryName(String countryName) {
        address.setCountryName(countryName);
    }

    @Override
    public void setExtras(Bundle extras) {
        address.setExtras(extras);
    }

    @Override
    public void setFeatureName(String featureName) {
        address.setFeatureName(featureName);
    }

    @Override
    public void setLatitude(double latitude) {
        // setLatitude, hasLatitude and clearLatitude all reach the same wrapped object, so the
        // flag and the value stay together there.
        address.setLatitude(latitude);
    }

    @Override
    public void setLocality(String locality) {
        address.setLocality(locality);
    }

    @Override
    public void setLongitude(double longitude) {
        address.setLongitude(longitude);
    }

    @Override
    public void setPhone(String phone) {
        address.setPhone(phone);
    }

    @Override
    public void setPostalCode(String postalCode) {
        address.setPostalCode(postalCode);
    }

    @Override
    public void setPremises(String premises) {
        address.setPremises(premises);
    }

    @Override
    public void setSubAdminArea(String subAdminArea) {
        address.setSubAdminArea(subAdminArea);
    }

    @Override
    public void setSubLocality(String subLocality) {
        address.setSubLocality(subLocality);
    }

    @Override
    public void setSubThoroughfare(String subThoroughfare) {
        address.setSubThoroughfare(subThoroughfare);
    }

    @Override
    public void setThoroughfare(String thoroughfare) {
        address.setThoroughfare(thoroughfare);
    }

    @Override
    public void setUrl(String url) {
        address.setUrl(url);
    }

    @Override
    public String toString() {
        // Describes the wrapped address, so the locale it prints is that object's, not the one
        // getLocale returns.
        return address.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the wrapped address's data goes into the parcel; the locale passed to the
        // constructor is not written.
        address.writeToParcel(dest, flags);
    }
}
