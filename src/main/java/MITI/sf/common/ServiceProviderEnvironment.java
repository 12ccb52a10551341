package MITI.sf.common;


// how the service framework hands a provider its parameters
public interface ServiceProviderEnvironment {

    String getParameter(String name);
}
