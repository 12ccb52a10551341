/*
 * Tests ConfigServiceProvider through its ServiceProvider interface: start builds and initializes
 * a provider from a parameter map, optionally writing MIRSetup.xml into a temporary configuration
 * folder, and call wraps a request element in a SOAP envelope, passes its Body and returns the
 * element the provider appends. Faults are read from the ServiceFaultException message, whose
 * bracketed code tells the cases apart. Tests that change the static MIRLogger level restore it
 * afterwards.
 */
package MITI.providers.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import MITI.sf.common.ServiceFaultException;
import MITI.sf.common.ServiceProvider;
import MITI.util.XmlUtil;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;


// drives the provider as examples/ConfigServiceHost.java does
public class ConfigServiceProviderTest {

    static final String NS_SOAP = "http://schemas.xmlsoap.org/soap/envelope/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ServiceProvider start(Map<String, String> params) throws ServiceFaultException {
        ServiceProvider provider = new ConfigServiceProvider();
        // The map's get method serves as the ServiceProviderEnvironment, so a parameter that is
        // not in the map reads as null.
        provider.initProvider(params::get);
        return provider;
    }

    private ServiceProvider start(String setup) throws Exception {
        // With null no file is written, which covers the provider running without a setup file.
        if (setup != null) Files.writeString(new File(tmp.getRoot(), "MIRSetup.xml").toPath(), setup);
        return start(Map.of(ConfigServiceProvider.PROPERTY_CONFIG_DIR, tmp.getRoot().getPath()));
    }

    // the response element that the provider puts into the SOAP Body
    private Element call(ServiceProvider provider, String request) throws Exception {
        // The builder is namespace aware, so getFirstElement can find Body by the SOAP namespace.
        Document req = XmlUtil.getDocumentBuilder().parse(new InputSource(new StringReader(
            "<s:Envelope xmlns:s='" + NS_SOAP + "'><s:Body>" + request + "</s:Body></s:Envelope>")));
        Document resp = XmlUtil.getDocumentBuilder().newDocument();
        Element out = (Element) resp.appendChild(resp.createElementNS(NS_SOAP, "s:Body"));
        provider.executeServiceCall(XmlUtil.getFirstElement(req.getDocumentElement(), NS_SOAP, "Body"), out, null);
        // Null when the provider appends no element to the Body.
        return XmlUtil.getFirstElement(out);
    }

    private String fault(ServiceProvider provider, String request) {
        return assertThrows(ServiceFaultException.class, () -> call(provider, request)).getMessage();
    }

    @Test
    public void startLoadsSetupAndSetsLogLevel() throws Exception {
        // MIRLogger keeps its level in a static field, so it is saved here and put back in finally
        // to leave other tests unaffected.
        int level = MIRLogger.getGlobalLevel();
        try {
            Element options = call(start("<Setup><Log><LogLevel>2</LogLevel></Log></Setup>"), "<GetConfigurationOptionsRequest/>");
            assertEquals(2, MIRLogger.getGlobalLevel());
            assertEquals(ConfigServiceProvider.GET_CONFIG_OPTIONS_RESPONSE, options.getLocalName());
            Element setup = XmlUtil.getFirstElement(options, XmlUtil.NS_SETUP, "Setup");
            assertEquals("2", XmlUtil.getFirstElement(XmlUtil.getFirstElement(setup, XmlUtil.NS_SETUP, "Log"), XmlUtil.NS_SETUP, "LogLevel").getTextContent());

            // A level that is not a number leaves the level set by the previous start, 2,
            // unchanged.
            start("<Setup><Log><LogLevel>high</LogLevel></Log></Setup>");
            assertEquals(2, MIRLogger.getGlobalLevel());
        }
        finally {
            MIRLogger.setGlobalLevel(level);
        }
    }

    @Test
    public void startWithoutSetupFileUsesEmptySetup() throws Exception {
        Element options = call(start((String) null), "<GetConfigurationOptionsRequest/>");
        Element setup = XmlUtil.getFirstElement(options, XmlUtil.NS_SETUP, "Setup");
        assertEquals(null, XmlUtil.getFirstElement(setup));
    }

    @Test
    public void startFaults() throws Exception {
        // Three separate faults: an unparsable setup file gives CNFG_4, a map without the
        // directory parameter CNFG_1, and a call on a provider that was never initialized SFCM_1.
        assertTrue(assertThrows(ServiceFaultException.class, () -> start("not xml")).getMessage().startsWith("[CNFG_4]"));
        assertEquals("[CNFG_1] Configuration directory (miti.config.dir) is not defined.",
                     assertThrows(ServiceFaultException.class, () -> start(Map.of())).getMessage());
        assertEquals("[SFCM_1] Service is not initialized.", fault(new ConfigServiceProvider(), "<GetConfigurationOptionsRequest/>"));
    }

    @Test
    public void configurationDirectoryFallsBackToCatalinaHome() throws Exception {
        File conf = tmp.newFolder("conf");
        Map<String, String> params = new HashMap<String, String>();
        // With the directory parameter set to the unset marker, the folder is expected beside
        // catalina.home: home is tmp/home, the answer tmp/conf. Canonical files are compared so
        // that a path spelled with .. still matches.
        params.put(ConfigServiceProvider.PROPERTY_CONFIG_DIR, ConfigServiceProvider.CONST_UNSET_CONFIG_DIR);
        params.put("catalina.home", tmp.newFolder("home").getPath());

        Element dir = call(start(params), "<GetConfigurationDirectoryRequest/>");
        assertEquals(conf.getCanonicalFile(), new File(dir.getAttribute(ConfigServiceProvider.ATTR_CONF_PATH)).getCanonicalFile());
    }

    @Test
    public void savedPreferencesComeBack() throws Exception {
        ServiceProvider provider = start("<Setup/>");
        // The attribute and text hold a quote, < and & so that escaping on save and unescaping on
        // load are both checked.
        String prefs = "<p:Preferences xmlns:p='" + XmlUtil.NS_PREFERENCES + "'><p:Item name='a&quot;&lt;b'>x &amp; &lt;y&gt;</p:Item></p:Preferences>";
        Element saved = call(provider, "<SaveUserPreferencesRequest userId='../u'>" + prefs + "</SaveUserPreferencesRequest>");
        assertEquals(ConfigServiceProvider.SAVE_USER_PREFERENCES_RESPONSE, saved.getLocalName());
        // The userId ../u is expected to store u.xml in the configuration folder itself, not above
        // it.
        assertTrue(new File(tmp.getRoot(), "u.xml").exists());

        Element got = call(provider, "<GetUserPreferencesRequest userId='u'/>");
        Element item = XmlUtil.getFirstElement(XmlUtil.getFirstElement(got, XmlUtil.NS_PREFERENCES, "Preferences"), XmlUtil.NS_PREFERENCES, "Item");
        assertEquals("a\"<b", item.getAttribute("name"));
        assertEquals("x & <y>", item.getTextContent());
    }

    @Test
    public void preferencesFaultsAndEmptyAnswer() throws Exception {
        ServiceProvider provider = start("<Setup/>");
        // An unknown user gets an empty response element rather than a fault.
        assertFalse(call(provider, "<GetUserPreferencesRequest userId='nobody'/>").hasChildNodes());
        assertTrue(fault(provider, "<GetUserPreferencesRequest/>").startsWith("[CNFG_5]"));
        // Preferences outside the preferences namespace are refused with CNFG_8.
        assertTrue(fault(provider, "<SaveUserPreferencesRequest userId='u'><Preferences/></SaveUserPreferencesRequest>").startsWith("[CNFG_8]"));

        // An unclosed root element makes the stored file unparsable, which gives CNFG_7 on
        // reading.
        Files.writeString(new File(tmp.getRoot(), "bad.xml").toPath(), "<Preferences>");
        assertTrue(fault(provider, "<GetUserPreferencesRequest userId='bad'/>").startsWith("[CNFG_7]"));
        assertEquals("[SFCM_2] Unknown service: OtherRequest", fault(provider, "<OtherRequest/>"));
    }
}
