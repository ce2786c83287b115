/*
 * Turns Retrofit callbacks into EventBus events. BaseCallback wraps a BaseServiceEvent. On success
 * it stamps the event with the server's Date header time and posts it with the response data. On
 * failure, handleError parses the error body into a ServiceError, posts the event and then posts a
 * follow-up event for 401, for certain 403 codes or for 410. gson, bus and networkErrorMessage
 * must be set before any callback fires, since parsing and posting use them.
 */
package za.co.melmevel.melmevel.service;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import za.co.melmevel.melmevel.domain.ServerErrorCode;
import za.co.melmevel.melmevel.domain.ServiceError;
import za.co.melmevel.melmevel.service.event.BaseServiceEvent;
import za.co.melmevel.melmevel.service.event.PasswordUpdateRequiredEvent;
import za.co.melmevel.melmevel.service.event.SecurityQuestionUpdateRequiredEvent;
import za.co.melmevel.melmevel.service.event.TermsAndConditionsRequiredEvent;
import za.co.melmevel.melmevel.service.event.Unauthorised401Event;
import za.co.melmevel.melmevel.service.event.UnhandledForbidden403Event;

/**
 * Base service class which include some helper methods to implement async callbacks
 * and handle the errors from our APIs
 */
public class BaseService {

    /**
     * Turns a JSON object error body into a map from each key to its messages. Each element of an
     * array value becomes one string; any other value becomes a single string. Example:
     * {"email":["a","b"],"detail":"c"} gives email→[a, b] and detail→[c]. Throws JSONException if
     * the text is not a JSON object.
     */
    public static HashMap<String, ArrayList<String>> generateErrorMap(String jsonString) throws JSONException {
        HashMap<String, ArrayList<String>> errorMap = new HashMap<>();
        JSONObject jObj = new JSONObject(jsonString);
        Iterator<String> keys = jObj.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            ArrayList<String> list = new ArrayList<>();
            JSONArray jArray = jObj.optJSONArray(key);
            if (jArray != null) {
                for (int i = 0; i < jArray.length(); i++) {
                    list.add(jArray.getString(i));
                }
            }

            if (jArray == null) {
                // For a non-array value, optString returns the value as text, so a number 5
                // becomes "5" and a nested object becomes its JSON text.
                String someOtherValue = jObj.optString(key);
                if (someOtherValue != null) {
                    list.add(someOtherValue);
                }
            }
            errorMap.put(key, list);
        }
        return errorMap;
    }

    private static final String TAG = "BaseService";

    // ============================================================================================
    // Attributes
    // ============================================================================================

    Gson gson;

    /**
     * Receives every event posted by handleSuccess and handleError.
     */
    EventBus bus;

    /**
     * Replaces the message of any error whose Retrofit kind is NETWORK.
     */
    String networkErrorMessage;

    /** callback class to handle async calls to the api */
    public class BaseCallback<T> implements Callback<T> {
        /**
         * The same event object is filled in and posted for both success and failure.
         */
        BaseServiceEvent baseServiceEvent;

        public BaseCallback(BaseServiceEvent baseServiceEvent) {
            this.baseServiceEvent = baseServiceEvent;
        }

        @Override
        public void failure(RetrofitError error) {
            handleError(baseServiceEvent, error);
        }

        @Override
        public void success(T data, Response response) {
            // Device time is the default. Each header named exactly "Date" overrides it, so the
            // last one wins, and the case-sensitive compare ignores a lowercase "date". new
            // Date(String) parses HTTP date text such as "Tue, 02 Jan 2020 03:04:05 GMT".
            baseServiceEvent.setServerSentTime(new Date());

            for (Header header : response.getHeaders()) {
                if (header.getName().equals("Date")) {
                    baseServiceEvent.setServerSentTime(new Date(header.getValue()));
                }
            }

            handleSuccess(baseServiceEvent, data);
        }
    }

    // ============================================================================================
    // Helper - Handle success
    // ============================================================================================

    /**
     * Send out a success event containing the given data
     *
     * @param event The success event to be sent out
     * @param data  The data to be reported as the success data
     * @return The success event sent out
     */
    protected BaseServiceEvent handleSuccess(BaseServiceEvent event, Object data) {
        // The data is attached before the event is passed to bus.post.
        event.setData(data);
        bus.post(event);
        return event;
    }


    // ============================================================================================
    // Helper - handle errors
    // ============================================================================================

    protected BaseServiceEvent handleError(BaseServiceEvent event,
                                           RetrofitError retrofitError) {
        // The event is posted with its error before any follow-up event, so listeners see the
        // failed call first.
        ServiceError error = parseError(retrofitError);
        event.setError(error);

        retrofitError.printStackTrace();
        bus.post(event);

        if (error.getStatusCode() == 401) {
            bus.post(new Unauthorised401Event());
        }
        else if (error.getStatusCode() == 403) {
            // A 403 with a code key but an unknown code posts no follow-up; only a 403 without a
            // code key posts UnhandledForbidden403Event.
            if (error.getErrorMap() != null
                && error.getErrorMap().containsKey("code")) {

                ArrayList<String> errorCodes = error.getErrorMap().get("code");
                // An empty code list becomes "", which matches no known code, so nothing extra is
                // posted.
                String errorCode = errorCodes.isEmpty() ? "" : errorCodes.get(0);
                if (errorCode.equals(String.valueOf(ServerErrorCode.PASSWORD_MUST_BE_UPDATED.getCode()))) {
                    bus.post(new PasswordUpdateRequiredEvent());
                }
                else if (errorCode.equals(String.valueOf(ServerErrorCode.SECURITY_QUESTIONS_REQUIRED.getCode()))) {
                    bus.post(new SecurityQuestionUpdateRequiredEvent());
                }
                else if (errorCode.equals(String.valueOf(ServerErrorCode.TERMS_AND_CONDITIONS_MUST_BE_ACCEPTED.getCode()))) {
                    bus.post(new TermsAndConditionsRequiredEvent());
                }
            } else {
                bus.post(new UnhandledForbidden403Event());
            }
        }

        else if (error.getStatusCode() == 410) {
            bus.post(new ApiVersionErrorEvent());
        }

        return event;
    }

    /**
     * Builds a ServiceError with isError set in every branch. A response body is read as JSON for
     * the error fields and the error map. A body that is not valid JSON becomes the message text.
     * With no body, the Retrofit message and any status are used.
     */
    protected ServiceError parseError(RetrofitError retrofitError) {
        ServiceError error = null;
        if ((retrofitError != null)
            && (retrofitError.getResponse() != null)
            && (retrofitError.getResponse().getBody() != null)) {
            try {
                // The body bytes are decoded with the platform default charset.
                String jsonErrorString = new String(((TypedByteArray) retrofitError.getResponse()
                        .getBody()).getBytes());
                error = gson.fromJson(jsonErrorString, ServiceError.class);
                // Gson returns null for an empty body, so a bare ServiceError is created to hold
                // the status.
                if (error == null) {
                    error = new ServiceError();
                }
                error.setStatusCode(retrofitError.getResponse().getStatus());
                error.setIsError(true);
                try {
                    error.setErrorMap(generateErrorMap(jsonErrorString));

                } catch (JSONException e) {
                    // A failure to build the error map is only logged; the parsed error is still
                    // returned, without setErrorMap having been called.
                    Log.e("BaseService", e.getMessage(), e);
                }
            }
            catch (JsonSyntaxException e) {
                error = new ServiceError();
                error.setMessage(new String(((TypedByteArray) retrofitError
                        .getResponse().getBody()).getBytes()));
                error.setIsError(true);
                error.setStatusCode(retrofitError.getResponse().getStatus());
            }
        }
        else {
            error = new ServiceError();
            error.setIsError(true);
            if (retrofitError != null) {
                error.setMessage(retrofitError.getMessage());
                if (retrofitError.getResponse() != null) {
                    error.setStatusCode(retrofitError.getResponse().getStatus());
                }
            }
        }

        // This runs after every branch, so a network failure always reports networkErrorMessage in
        // place of any parsed text.
        if (retrofitError != null && retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
            error.setIsNetworkError(true);
            error.setMessage(networkErrorMessage);
        }

        return error;
    }
}
