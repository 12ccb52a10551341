package MITI.sf.common;

import org.w3c.dom.Element;


// a plug-in of the service framework; in and out are the SOAP Body elements of the request and the response
public abstract class ServiceProvider {

    public abstract void initProvider(ServiceProviderEnvironment env) throws ServiceFaultException;

    public abstract void deinit();

    public abstract void executeServiceCall(Element in, Element out, String action) throws ServiceFaultException;

    protected abstract ServiceProvider getServiceProvider();

    public abstract String getName();
}
