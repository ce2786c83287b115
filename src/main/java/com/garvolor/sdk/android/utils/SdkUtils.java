/*
 * Helpers for the SDK's capture and network code. Bitmaps are scaled, JPEG-compressed with a 300
 * dpi JFIF density patched in, and Base64-encoded. Volley errors become a status code, a localized
 * message and the server's error code, all passed to a ResponseListener. Per-session attempt
 * counters for liveness and document scans are updated and compared with server-configured limits,
 * sharing the state held by the Session singleton. decryptAes and the environment check stand
 * alone.
 */
package com.garvolor.sdk.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.garvolor.sdk.android.DocumentScanner;
import com.garvolor.sdk.android.Liveness;
import com.garvolor.sdk.android.R;
import com.garvolor.sdk.android.Security.ErrorResponse;
import com.garvolor.sdk.android.activities.manager.ActivityManagerState;
import com.garvolor.sdk.android.activities.manager.SdkInitializer;
import com.garvolor.sdk.android.interfaces.ResponseListener;
import com.garvolor.sdk.android.models.ImageSize;
import com.garvolor.sdk.android.session.ServerConfig;
import com.garvolor.sdk.android.session.Session;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkUtils {
    /**
     * Scales to the exact requested width and height, compresses, then encodes; Base64.DEFAULT
     * wraps output lines, so the returned string contains newlines.
     */
    public static String encodeBitmap(@NonNull Bitmap bitmap, ImageSize sizeLimits) {

        byte[] compressed = compressToJpeg(scaleBitmap(bitmap, sizeLimits));
        return Base64.encodeToString(compressed, Base64.DEFAULT);

    }

    /**
     * Stretches to the target size without keeping the aspect ratio, and with filtering off, so
     * pixels are picked rather than blended.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, ImageSize sizeLimits) {
        return Bitmap.createScaledBitmap(bitmap, sizeLimits.getWidth(), sizeLimits.getHeight(), false);
    }

    /**
     * Uses JPEG quality 80; the header patch edits the compressed bytes in place, so both the
     * logged description and the returned array carry the new density.
     */
    public static byte[] compressToJpeg(Bitmap bitmap) {
        byte[] rawBytes;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        rawBytes = out.toByteArray();
        // write a 300 dpi density into the JFIF header
        writeHeader(rawBytes, 300);
        IIDLog.info("VerifySdk", DocumentScanner.INTERNAL_TAG + ImageUtils.describeImage(rawBytes));
        return rawBytes;
    }

    /**
     * Overwrites the JFIF APP0 density fields: offset 13 is the units byte (1 means dots per
     * inch), 14-15 the horizontal and 16-17 the vertical density, big-endian. For 300 each pair
     * becomes 0x01 0x2C. The array must start with a JFIF APP0 segment and be at least 18 bytes
     * long.
     */
    private static void writeHeader(byte[] jpeg, int density) {
        final byte APP0_MARKER_POSITION = 13;

        jpeg[APP0_MARKER_POSITION + 0] = 1;
        jpeg[APP0_MARKER_POSITION + 1] = (byte) (density >> 8);
        jpeg[APP0_MARKER_POSITION + 2] = (byte) (density & 0xFF);
        jpeg[APP0_MARKER_POSITION + 3] = (byte) (density >> 8);
        jpeg[APP0_MARKER_POSITION + 4] = (byte) (density & 0xFF);
    }

    /**
     * True only when there is an active network that is both available and connected; no active
     * network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() &&
                activeNetworkInfo.isConnected();
    }

    /**
     * Decrypts AES in ECB mode with PKCS7 padding through the provider registered as BC, returning
     * trimmed text or an empty string. The key is the key string lower-cased with dashes removed,
     * taken as UTF-8 bytes; a length other than 16, 24 or 32 bytes fails at init and yields an
     * empty string.
     */
    public static String decryptAes(byte[] value, String keyString) {
        String pureKey = keyString.toLowerCase().replace("-", "");
        String plainText = "";

        if(value.length ==0){
            return plainText;
        }
        SecretKeySpec key = new SecretKeySpec(pureKey.getBytes(StandardCharsets.UTF_8), "AES");
        Cipher cipher = null;
        byte[] recovered = new byte[0];

        try {
            cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // The buffer is sized by getOutputSize, which can exceed the real plaintext; update
            // may hold back the last block for padding, and doFinal writes it right after the
            // bytes update produced.
            recovered = new byte[cipher.getOutputSize(value.length)];
            int bytesDecryptedBeforeAndIncludingFinalization = cipher.update(
                    value, 0, value.length, recovered, 0);
            cipher.doFinal(
                    recovered, bytesDecryptedBeforeAndIncludingFinalization);
        } catch (NoSuchAlgorithmException e) {
            // Every failure path ends with an empty string: these three leave recovered empty, and
            // the later catches return plainText directly.
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return plainText;
        } catch (ShortBufferException e) {
            e.printStackTrace();
            return plainText;
        } catch (BadPaddingException e) {
            e.printStackTrace();
            return plainText;
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            return plainText;
        }

        plainText = new String(recovered).trim();

        return plainText;

    }

    /**
     * Converts a Volley failure into one onErrorResponse call. With an HTTP response, the status
     * code is kept, the body is decoded with the charset from its headers and wrapped as JSON, and
     * errorMessages picks the message and server error code; without one, the code is 0 and the
     * generic unexpected-error text is used.
     */
    public static void reportError(Context context, VolleyError volleyError, ResponseListener listener) {

        String errorCode;
        String errorMessage = "";
        String errorCodeString = "";
        JsonWrapper errorDetails = null;
        JSONObject jsonObject = null;
        if (volleyError.networkResponse != null) {
            NetworkResponse networkResponse = volleyError.networkResponse;
            errorCode = String.valueOf(networkResponse.statusCode);
            String data = null;
            try {
                data = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
                errorDetails = JsonWrapper.wrap(data);
                jsonObject = errorDetails.getJsonObject();
                IIDLog.error("VerifySdk", errorDetails.toString());
            } catch (UnsupportedEncodingException e) {
                // If the body cannot be decoded, errorDetails stays null and the message falls
                // back to the one for the HTTP status.
                e.printStackTrace();
            }
            if (errorDetails != null) {
                String[] messages = errorMessages(context, errorDetails.getJsonObject(), Integer.parseInt(errorCode));
                errorMessage = messages[0];
                errorCodeString = messages[1];
            } else {
                errorMessage = statusMessage(context, Integer.parseInt(errorCode));
            }
        } else {
            IIDLog.error("VerifySdk", "Error", volleyError);
            errorCode = "0";
            errorMessage = statusMessage(context, 0);

        }

        // The listener also receives the parsed body, which is null when there was no response or
        // decoding failed.
        ErrorResponse error = new ErrorResponse(Integer.parseInt(errorCode), errorMessage, errorCodeString);
        listener.onErrorResponse(error.getErrorCode(), error.getErrorMessage(), error.getExtras(), jsonObject);
    }

    /**
     * Returns a pair: the message to show, then the server error code, which is filled only when
     * it came from the first entry of an errors array. E.g.
     * {"errors":[{"errorCode":"RSA_ID_INVALID"}]} gives the RSA ID invalid text and
     * "RSA_ID_INVALID", while a top-level {"errorCode":"RSA_ID_INVALID"} gives the same text and
     * an empty code.
     */
    private static String[] errorMessages(Context context, JSONObject jsonObject, int statusCode) {
        JSONArray errors = JsonHelper.optJSONArray(jsonObject, "errors");
        String errorString = "";
        String errorCode = "";
        String errorCodeString = "";
        if (errors != null) {
            JSONObject errorsDetail = JsonHelper.getObjectAt(errors, 0);
            if (errorsDetail != null) {
                errorCode = JsonHelper.optFirstString(errorsDetail, "errorCode");
            }
            errorCodeString = errorCode;
        } else {
            errorCode = JsonHelper.optFirstString(jsonObject, "errorCode");
        }

        // With no error code, the message depends only on the HTTP status.
        if (errorCode.isEmpty()) {
            if (jsonObject != null) {
                IIDLog.info("VerifySdk", jsonObject.toString());
            }
            errorString = statusMessage(context, statusCode);
        } else {

            switch (errorCode) {
                case "DOC_FACES_NONE":
                    errorString = context.getString(R.string.document_scan_no_faces);
                    break;
                case "FR_FACE_COUNT":
                case "PASSPORT_FACES_INVALID":
                case "DOC_FACES_INVALID":
                    errorString = context.getString(R.string.document_scan_multiple_faces);
                    break;
                case "OCR_CONFIDENCE_LOW":
                    errorString = context.getString(R.string.document_scan_low_ocr_confidence);
                    break;
                case "OCR_FIELDCOUNT_LOW":
                    errorString = context.getString(R.string.document_scan_low_ocr_fields);
                    break;
                case "RSA_ID_NOT_FOUND":
                    errorString = context.getString(R.string.rsa_id_not_found);
                    break;
                case "RSA_ID_INVALID":
                    errorString = context.getString(R.string.rsa_id_invalid);
                    break;
                case "RSA_ID_MISMATCH":
                    errorString = context.getString(R.string.rsa_id_mismatch);
                    break;
                case "DOC_TYPE_MISMATCH":
                    errorString = context.getString(R.string.document_scan_dogtag_document_mismatch);
                    break;
                case "DOC_SIDE_MISMATCH":
                    errorString = context.getString(R.string.document_scan_dogtag_document_side_mismatch);
                    break;

                case "DOC_AUTH_REQUIRED":
                    errorString = context.getString(R.string.document_authentication_required);
                    break;
                case "LIVENESS_REQUIRED":
                    errorString = context.getString(R.string.failed_liveness_detection);
                    break;
                case "REQUEST_LIMIT":
                    // The same limit code gets a liveness or document message depending on the
                    // flow recorded in ActivityManagerState.
                    if (ActivityManagerState.mode == ActivityManagerState.FlowType.LIVENESS) {
                        errorString = context.getString(R.string.failed_liveness_attempt);
                    } else {
                        errorString = context.getString(R.string.failed_document_attempt);
                    }
                    break;
                case "METHOD_NOT_ENABLED":
                    errorString = context.getString(R.string.failed_liveness_invalid_mode);
                    break;
                case "NOT_VERIFY_CLIENT":
                    errorString = context.getString(R.string.failed_administrator_contact);
                    break;
                case "PAYLOAD_INVALID":
                    errorString = context.getString(R.string.failed_invalid_parameters);
                    break;
                case "NOT_ENROLLED":
                    errorString = context.getString(R.string.lt_not_enrolled_error);
                    break;
                case "TOKEN_INVALID":
                    errorString = context.getString(R.string.faild_token_new_session);
                    break;
                case "DOC_CAPTURE_DISABLED":
                    errorString = context.getString(R.string.failed_document_verification);
                    break;
                default:
                    // Unknown codes show the server's own message field, falling back to the 400
                    // bad-request text when it is empty.
                    IIDLog.info("VerifySdk", jsonObject.toString());
                    errorString = JsonHelper.optFirstString(jsonObject, "message");
                    if (errorString.isEmpty()) {
                        errorString = statusMessage(context, 400);
                    }
                    break;
            }
        }
        return new String[]{errorString, errorCodeString};
    }

    /**
     * Maps an HTTP status to a localized message; 408 and 504 share the timeout text, 500 and 501
     * the internal-error text, and 0 or any unlisted status, including 2xx codes, gets the generic
     * unexpected-error text.
     */
    public static String statusMessage(Context context, int statusCode) {
        String errorString;
        switch (statusCode) {
            case 404:
                errorString = context.getString(R.string.not_found);
                break;
            case 408:
            case 504:
                errorString = context.getString(R.string.request_time_out);
                break;
            case 405:
                errorString = context.getString(R.string.method_not_allowed);
                break;
            case 500:
                errorString = context.getString(R.string.server_internal_error);
                break;
            case 501:
                errorString = context.getString(R.string.server_internal_error);
                break;
            case 502:
                errorString = context.getString(R.string.server_issue_bad_gateway);
                break;
            case 503:
                errorString = context.getString(R.string.server_issue_service_unavailable);
                break;
            case 400:
                errorString = context.getString(R.string.bad_request);
                break;
            case 403:
                errorString = context.getString(R.string.forbidden);
                break;
            case 401:
                errorString = context.getString(R.string.unauthorised);
                break;
            case 0:
            default:
                errorString = context.getString(R.string.validation_unexpected_error);
                break;
        }
        return errorString;
    }

    /**
     * Stores the attempt count for the given capture type in the session. Passing -1 means
     * increment the stored count instead: with 2 stored, logAttempts(SCAN, -1) stores 3, while any
     * other value is stored as given.
     */
    public static void logAttempts(CaptureType captureType, int currentAttempts) {
        if (currentAttempts == -1) {
            if (captureType == CaptureType.LIVENESS) {
                currentAttempts = Session.getInstance().getLivenessState().getCurrentAttempts();
                currentAttempts = currentAttempts + 1;

            } else if (captureType == CaptureType.SCAN) {
                currentAttempts = Session.getInstance().getScanState().getCurrentAttempts();
                currentAttempts = currentAttempts + 1;

            }
        }

        if (captureType == CaptureType.LIVENESS) {
            Session.getInstance().getLivenessState().setCurrentAttempts(currentAttempts);
            IIDLog.debug("VerifySdk", Liveness.INTERNAL_TAG + "CurrentAttempts: " + currentAttempts);
        } else if (captureType == CaptureType.SCAN) {
            Session.getInstance().getScanState().setCurrentAttempts(currentAttempts);
            IIDLog.debug("VerifySdk", DocumentScanner.INTERNAL_TAG + "CurrentAttempts: " + currentAttempts);

        }
    }

    /**
     * True when the session's current attempt count differs from the server's maximum for that
     * type; liveness uses the liveness limit and scans the front document-auth limit. With a limit
     * of 3 and 3 attempts recorded it returns false; a null type returns true.
     */
    public static boolean hasAttemptsChanged(CaptureType captureType) {


        ServerConfig serverConfigurations = Session.getInstance().getConfig();
        if (captureType == CaptureType.LIVENESS) {
            return Session.getInstance().getLivenessState().getCurrentAttempts() != serverConfigurations.getLivenessMaxAttempts();

        } else if (captureType == CaptureType.SCAN) {
            return Session.getInstance().getScanState().getCurrentAttempts() != serverConfigurations.getDocAuthFrontMaxAttempts();

        }
        return true;
    }

    /**
     * Null is rejected; otherwise the lower-cased name passes if either SdkInitializer check
     * accepts it.
     */
    public static boolean isValidEnvironment(String environment) {
        if (environment == null) {
            return false;
        }
        if (SdkInitializer.isNonProdEnvironment(environment.toLowerCase()) || SdkInitializer.containsApiKeyword(environment.toLowerCase())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Selects which session state, liveness or scan, the attempt helpers read and write.
     */
    public enum CaptureType {
        LIVENESS,
        SCAN
    }
}
