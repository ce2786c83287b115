package za.co.melmevel.melmevel;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stores a value as its UTF-8 bytes in Base64 behind a marker, and reads such a form back. Callers
 * pass their defaults ("false", "") through resolvePrimaryString as they are, so a value without the
 * marker is read as it stands. The context is not needed (DrawerActivity passes none).
 */
public class CacheImpl implements AppComponent {
    private static final String STORED = "s:";

    @Override
    public String resolvePrimaryString(String value, Context context) {
        if (value == null || !value.startsWith(STORED)) {
            return value;
        }
        return new String(Base64.decode(value.substring(STORED.length()), Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    @Override
    public String resolveSecondaryString(String value, Context context) {
        if (value == null) {
            return null;
        }
        return STORED + Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
