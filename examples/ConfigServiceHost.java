/*
 * Plays the part of the SOAP service framework that loads ConfigServiceProvider, and no more:
 * it takes its parameters from the Java system properties, hands the Body of the SOAP request
 * in the file named by its argument to the provider and prints the response envelope, or a SOAP Fault.
 *
 *   java -cp target/classes -Dmiti.config.dir=conf examples/ConfigServiceHost.java examples/get-options.xml
 */
import MITI.providers.config.ConfigServiceProvider;
import MITI.sf.common.ServiceFaultException;
import MITI.sf.common.ServiceProvider;
import MITI.util.XmlUtil;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ConfigServiceHost {

    static final String NS_SOAP = "http://schemas.xmlsoap.org/soap/envelope/";

    public static void main(String[] args) throws Exception {
        Document response = XmlUtil.getDocumentBuilder().newDocument();
        Element envelope = (Element) response.appendChild(response.createElementNS(NS_SOAP, "soap:Envelope"));
        Element out = XmlUtil.addChildElement(envelope, NS_SOAP, "soap:Body", null);

        ServiceProvider provider = new ConfigServiceProvider();
        int status = 0;
        try {
            provider.initProvider(System::getProperty);
            Document request = XmlUtil.getDocumentBuilder().parse(new File(args[0]));
            Element in = XmlUtil.getFirstElement(request.getDocumentElement(), NS_SOAP, "Body");
            provider.executeServiceCall(in, out, null);    // a file brings no SOAPAction
        }
        catch (ServiceFaultException ex) {
            out.setTextContent(null);
            Element fault = XmlUtil.addChildElement(out, NS_SOAP, "soap:Fault", null);
            XmlUtil.addChildElement(fault, null, "faultcode", null).setTextContent("soap:Server");
            XmlUtil.addChildElement(fault, null, "faultstring", null).setTextContent(ex.getMessage());
            status = 1;
        }

        StringBuffer sb = new StringBuffer();
        XmlUtil.printXml(envelope, sb, "", true);
        System.out.println(sb);
        provider.deinit();
        System.exit(status);
    }
}
