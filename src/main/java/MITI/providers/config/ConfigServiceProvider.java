/*
 * Serves configuration and per-user preference requests from one configuration directory.
 * initProvider must run first: it finds the directory from environment parameters, loads
 * MIRSetup.xml or builds an empty Setup document, and applies a log level from the file.
 * executeServiceCall then checks that the document exists and dispatches on the local name of the
 * request's first element to one of four operations. Two operations read the shared configuration
 * document and configPath, while the preference operations read and write <userId>.xml files in
 * that directory.
 */
package MITI.providers.config;

import MITI.messages.ConfigServiceProvider.CNFG;
import MITI.messages.MIR.MIRC;
import MITI.messages.SfCommon.SFCM;
import MITI.sf.common.ServiceFaultException;
import MITI.sf.common.ServiceProvider;
import MITI.sf.common.ServiceProviderEnvironment;
import MITI.util.Exec;
import MITI.util.XmlUtil;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Holds configuration and configPath as instance state that initProvider sets and that each
 * operation reads; nothing in this class changes them afterwards.
 */
public class ConfigServiceProvider extends ServiceProvider {
    
    /**
     * Returned by getName as the name this provider is known by.
     */
    public static final String SERVICE_PROVIDER_NAME = "configuration";

    public static final String GET_CONFIG_OPTIONS_REQUEST = "GetConfigurationOptionsRequest";
    public static final String GET_CONFIG_OPTIONS_RESPONSE = "GetConfigurationOptionsResponse";

    public static final String GET_CONFIG_DIR_REQUEST = "GetConfigurationDirectoryRequest";
    public static final String GET_CONFIG_DIR_RESPONSE = "GetConfigurationDirectoryResponse";

    public static final String GET_USER_PREFERENCES_REQUEST = "GetUserPreferencesRequest";
    public static final String GET_USER_PREFERENCES_RESPONSE = "GetUserPreferencesResponse";
    public static final String SAVE_USER_PREFERENCES_REQUEST = "SaveUserPreferencesRequest";
    public static final String SAVE_USER_PREFERENCES_RESPONSE = "SaveUserPreferencesResponse";

    /**
     * Attribute names: confPath is written on the directory response, and userId is read from the
     * preference requests.
     */
    public static final String ATTR_CONF_PATH = "confPath";
    public static final String ATTR_USER_ID = "userId";
    
    public static final String ELM_PREFERENCES = "Preferences";

    public static final String PROPERTY_CONFIG_DIR = "miti.config.dir";
    /**
     * A miti.config.dir value equal to this placeholder counts as unset, so the Tomcat fallbacks
     * are tried next.
     */
    public static final String CONST_UNSET_CONFIG_DIR = "__MITI_CONFIGURATION_PATH__";
    

    /**
     * Stays null until initProvider finishes loading or building it; executeServiceCall treats
     * null as not initialized.
     */
    private Document configuration = null;
    private String configPath = null;





    /**
     * Resolution order: miti.config.dir first, then catalina.home/../conf, then
     * catalina.base/../conf, each fallback taken only if that directory exists; with catalina.home
     * "/opt/tomcat" configPath becomes "/opt/tomcat/../conf", since getAbsolutePath does not
     * normalize "..".
     */
    public void initProvider(ServiceProviderEnvironment env) throws ServiceFaultException {

        // determine location of the configuration files
        configPath = env.getParameter(PROPERTY_CONFIG_DIR);    // try miti.config.dir
        // Any other value, even a nonexistent directory, is accepted here without checking that it
        // exists.
        if (CONST_UNSET_CONFIG_DIR.equals(configPath)) {
            configPath = null;
        }

        if (configPath == null) {
            String catalinaHome = env.getParameter("catalina.home");                // try tomcat configuration
            if (catalinaHome != null) {
                File dir = new File(catalinaHome + File.separator + ".." + File.separator + "conf");
                if (dir.exists()) {
                    configPath = dir.getAbsolutePath();
                }
            }
        }

        if (configPath == null) {
            String catalinaBase = env.getParameter("catalina.base");                // try tomcat configuration
            if (catalinaBase != null) {
                File dir = new File(catalinaBase + File.separator + ".." + File.separator + "conf");
                if (dir.exists()) {
                    configPath = dir.getAbsolutePath();
                }
            }
        }


        // An empty miti.config.dir is not null, so it skips both Tomcat lookups and fails here.
        if (configPath == null || configPath.length() == 0) {
            throw new ServiceFaultException(CNFG.CONF_DIR_NOT_DEFINED.getMessage(PROPERTY_CONFIG_DIR));
        }


        // load global configuration file
        File setupFile = new File(configPath + "/MIRSetup.xml");
        // A missing setup file is not fatal: a warning and an info message are logged, and the
        // document gets a single empty Setup root, so every later getConfigurationValue lookup
        // returns null.
        if (!setupFile.exists()) {
            CNFG.FAILED_TO_FIND_CONFIG.log(setupFile.getAbsolutePath());
            CNFG.USING_DEFAULT_CONFIG.log();

            try {
                configuration = XmlUtil.getDocumentBuilder().newDocument();
                Element el = configuration.createElement("Setup");
                configuration.appendChild(el);
            }
            catch (ParserConfigurationException pce) {
                throw new ServiceFaultException(CNFG.CANNOT_CREATE_DEFAULT_CONFIG.getMessage(pce.getMessage()), pce);
            }
        }
        else {
            CNFG.LOADED_CONFIGURATION_FROM_FILE.log(setupFile.getAbsolutePath());

            try {
                // The stream is closed in finally so it is released even when parsing throws;
                // parse errors map to INVALID_CONFIG, I/O errors to CANNOT_LOAD_CONFIG, and parser
                // setup errors to XML_PARSER_INIT.
                FileInputStream in = new FileInputStream(setupFile);
                try {
                    configuration = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                }
                finally {
                    in.close();
                }
            }
            catch (IOException ioe) {
                throw new ServiceFaultException(CNFG.CANNOT_LOAD_CONFIG.getMessage(ioe.getMessage()), ioe);
            }
            catch (ParserConfigurationException pce) {
                throw new ServiceFaultException(MIRC.XML_PARSER_INIT.getMessage(pce.getMessage()), pce);
            }
            catch (SAXException se) {
                throw new ServiceFaultException(CNFG.INVALID_CONFIG.getMessage(se.getMessage()), se);
            }
        }



        // now get the log level
        String logLevelStr = null;

        // first try getting log level from the environment
        try {
            // A failure to read the environment is swallowed and leaves logLevelStr null, so the
            // configuration file is used instead.
            logLevelStr = Exec.getEnv().getProperty("MIR_LOG_LEVEL");
        }
        catch (IOException ioex) {
            // ignore this exception and simply use the default log level
        }
        
        // otherwise take it from the configuration file
        if (logLevelStr == null) {
            // Runs only when the environment gave no value; when MIR_LOG_LEVEL is present, this
            // method neither parses nor applies any level. With
            // <Setup><Log><LogLevel>3</LogLevel></Log></Setup> the global level becomes 3.
            logLevelStr = this.getConfigurationValue("Log/LogLevel");
            if (logLevelStr != null) {
                try {
                    // A non-numeric value such as "debug" throws NumberFormatException, which
                    // leaves the global level unchanged and logs it together with the rejected
                    // text.
                    int logLevelInt = Integer.parseInt(logLevelStr);
                    MIRLogger.setGlobalLevel(logLevelInt);
                    CNFG.LOG_LEVEL_IS_SET_FROM_CONFIG.log(logLevelInt);
                }
                catch (NumberFormatException ex) {
                    // log value is invalid
                    CNFG.INCORRECT_LOG_LEVEL.log(logLevelStr, MIRLogger.getGlobalLevel());
                }
            }
        }
    }





    public void deinit() {
        // nothing to clean up here
    }




    /**
     * Dispatches on the first element child of in; an unrecognized local name is rejected with
     * UNKNOWN_SERVICE, and null configuration means initProvider never ran or failed.
     */
    public void executeServiceCall(Element in, Element out, String action) throws ServiceFaultException {
        
        if (configuration == null) {
            throw new ServiceFaultException(SFCM.SERVICE_ISNT_INITIALIZED.getMessage());
        }

        // choose which operation to execute
        Element inServiceRequest = XmlUtil.getFirstElement(in);
        String operationName = inServiceRequest.getLocalName();

             if (GET_CONFIG_OPTIONS_REQUEST.equals(operationName)) getConfigOptions(in, out);
        else if (GET_CONFIG_DIR_REQUEST.equals(operationName)) getConfigDir(in, out);
        else if (GET_USER_PREFERENCES_REQUEST.equals(operationName)) getUserPreferences(in, out);
        else if (SAVE_USER_PREFERENCES_REQUEST.equals(operationName)) saveUserPreferences(in, out);
        else {
            throw new ServiceFaultException(SFCM.UNKNOWN_SERVICE.getMessage(operationName));
        }
    }






    // -------------- operations ---------------------

    private void getConfigOptions(Element in, Element out) throws ServiceFaultException {
        // create options response element
        Element respEl = XmlUtil.addChildElement(out, XmlUtil.NS_CONFIG, GET_CONFIG_OPTIONS_RESPONSE, null);        
        // Copies the root of the shared configuration document, whether loaded or the empty
        // default, into the response under the NS_SETUP namespace.
        XmlUtil.copyElementToElement(configuration.getDocumentElement(), respEl, XmlUtil.NS_SETUP);
    }




    private void getConfigDir(Element in, Element out) throws ServiceFaultException {
        // Answers with a single empty response element whose confPath attribute carries the
        // directory found by initProvider.
        XmlUtil.addChildElement(out, XmlUtil.NS_CONFIG, GET_CONFIG_DIR_RESPONSE, 
                                new String[] {ATTR_CONF_PATH, configPath});
    }





    /**
     * The response element is added before the file check, so a user without a preferences file
     * gets an empty GetUserPreferencesResponse rather than a fault.
     */
    private void getUserPreferences(Element in, Element out) throws ServiceFaultException {
        String userId = XmlUtil.getSoapBodyMessageAttributeValue(in, ATTR_USER_ID);
        if (userId == null || userId.length() == 0) {
            throw new ServiceFaultException(CNFG.USER_ID_IS_EMPTY.getMessage());
        }

        // create response element
        Element resp = XmlUtil.addChildElement(out, XmlUtil.NS_CONFIG, GET_USER_PREFERENCES_RESPONSE, null);

        // load preferences
        File prefFile = getUserPreferencesFile(userId);
        if (!prefFile.exists()) return; // no preferences for this user

        Document doc = null;
        try {
            FileInputStream fin = new FileInputStream(prefFile);
            try {
                doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(fin);
            }
            finally {
                fin.close();
            }
        }
        catch (IOException ioe) {
            throw new ServiceFaultException(CNFG.CANT_LOAD_USER_PREF.getMessage(ioe.getMessage()), ioe);
        }
        catch (ParserConfigurationException pce) {
            throw new ServiceFaultException(MIRC.XML_PARSER_INIT.getMessage(pce.getMessage()), pce);
        }
        catch (SAXException se) {
            throw new ServiceFaultException(CNFG.USER_PREF_CORRUPTED.getMessage(se.getMessage()), se);
        }

        // Only reached after a successful parse; the stored root element is copied under the
        // NS_PREFERENCES namespace.
        XmlUtil.copyElementToElement(doc.getDocumentElement(), resp, XmlUtil.NS_PREFERENCES);
    }





    /**
     * Looks for a Preferences element in NS_PREFERENCES under the request's first element,
     * serializes it as UTF-8, and writes it to the user's file, replacing any earlier content.
     */
    private void saveUserPreferences(Element in, Element out) throws ServiceFaultException {
        String userId = XmlUtil.getSoapBodyMessageAttributeValue(in, ATTR_USER_ID);
        if (userId == null || userId.length() == 0) {
            throw new ServiceFaultException(CNFG.USER_ID_IS_EMPTY.getMessage());
        }

        // check if everything else is fine
        Element reqEl = XmlUtil.getFirstElement(XmlUtil.getFirstElement(in), XmlUtil.NS_PREFERENCES, ELM_PREFERENCES);
        if (reqEl == null) {
            throw new ServiceFaultException(CNFG.NO_USER_PREF_DATA.getMessage());
        }
        
        // create text buffer that will hold the xml data
        StringBuffer sb = new StringBuffer();
        XmlUtil.printXml(reqEl, sb, "", false);
        File prefFile = getUserPreferencesFile(userId);
        try {
            FileOutputStream fout = new FileOutputStream(prefFile);
            try {
                fout.write(sb.toString().getBytes("utf-8"));
            }
            finally {
                fout.close();
            }
        }
        catch (IOException ioe) {
            throw new ServiceFaultException(CNFG.CANT_SAVE_USER_PREF.getMessage(ioe.getMessage()), ioe);
        }

        // create response element
        XmlUtil.addChildElement(out, XmlUtil.NS_CONFIG, SAVE_USER_PREFERENCES_RESPONSE, null);        
    }


    /**
     * For example, "alice" maps to <configPath>/alice.xml, and "a/b" maps to b.xml, so that ID
     * shares a file with the ID "b".
     */
    private File getUserPreferencesFile(String userId) {
        // keep only the last path component so the file stays inside the configuration directory
        return new File(configPath, new File(userId).getName() + ".xml");
    }





    // --------------- misc ---------------------
    
    protected ServiceProvider getServiceProvider() {
        // Returns this instance itself to the ServiceProvider base class.
        return this;
    }
    
    public String getName() {
        return SERVICE_PROVIDER_NAME;
    }

    /**
     * Package-private access to the shared document itself, so changes made by a caller are seen
     * by later operations.
     */
    Document getConfiguration() {
        return configuration;
    }
    
    /**
     * Returns element's value, where element is determined by a forward slash separated
     * XPath expression.
     */
    private String getConfigurationValue(String xPath) {
        // Each step takes the first child with that name and ignores any later siblings, and a
        // missing step ends the walk with null; "Log/LogLevel" starts from the document root, so
        // the root element's own name is never part of the path.
        String[] elements = xPath.split("/");
        Element el = configuration.getDocumentElement();

        for (int i = 0; i < elements.length; i++)  {
            el = XmlUtil.getFirstElement(el, elements[i]);
            if (el == null) return null;
        }
        if (el != null) return XmlUtil.getElementValue(el);
        return null;
    }
}
