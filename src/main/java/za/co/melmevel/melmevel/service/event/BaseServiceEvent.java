package za.co.melmevel.melmevel.service.event;

import java.util.Date;

import za.co.melmevel.melmevel.domain.ServiceError;

/**
 * Base of every event the service posts on the bus: the data of a successful call, or the error of
 * a failed one, and the time the server sent its answer.
 */
public class BaseServiceEvent {

    private Object data;

    private ServiceError error;

    private Date serverSentTime;

    public boolean isError() {
        return error != null;
    }

    public ServiceError getError() {
        return error;
    }

    public void setError(ServiceError error) {
        this.error = error;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setServerSentTime(Date serverSentTime) {
        this.serverSentTime = serverSentTime;
    }
}
