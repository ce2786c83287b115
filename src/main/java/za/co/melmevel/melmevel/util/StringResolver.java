/*
 * Static pass-throughs that forward a country code and context to the given AppComponent's primary
 * or secondary string resolver and return its result unchanged.
 */
package za.co.melmevel.melmevel.util;

import android.content.Context;

import za.co.melmevel.melmevel.AppComponent;

public class StringResolver {

    public static String resolveFirst(String countryCode, Context context, AppComponent appComponent){
        return appComponent.resolvePrimaryString(countryCode, context);
    }

    public static String resolveSecond(String countryCode, Context context, AppComponent appComponent){
        return appComponent.resolveSecondaryString(countryCode,context);
    }

}
