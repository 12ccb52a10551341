/*
 * Copies this process's environment variables into a new Properties object, read by name with
 * getProperty.
 */
package MITI.util;

import java.io.IOException;
import java.util.Properties;


public class Exec {

    // the environment of this process
    public static Properties getEnv() throws IOException {
        Properties env = new Properties();
        env.putAll(System.getenv());
        return env;
    }
}
