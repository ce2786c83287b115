package com.garvolor.sdk.android;

/**
 * The SDK's raw files, named for its screens and flows.
 */
final public class RawIds {
    public static final int firstCertificate = R.raw.iid_first_certificate;
    public static final int secondCertificate = R.raw.iid_second_certificate;
}
