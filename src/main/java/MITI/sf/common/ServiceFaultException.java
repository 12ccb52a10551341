package MITI.sf.common;


// a fault that a service provider sends back to the client
public class ServiceFaultException extends Exception {

    public ServiceFaultException(String message) {
        super(message);
    }

    public ServiceFaultException(String message, Throwable cause) {
        super(message, cause);
    }
}
