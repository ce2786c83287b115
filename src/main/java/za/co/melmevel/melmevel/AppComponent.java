package za.co.melmevel.melmevel;

import android.content.Context;

/**
 * The coder of the values the app keeps in its preferences (see util/StringResolver):
 * resolveSecondaryString gives the form a value is stored in, and resolvePrimaryString reads a
 * stored form back to the value.
 */
public interface AppComponent {
    String resolvePrimaryString(String value, Context context);

    String resolveSecondaryString(String value, Context context);
}
