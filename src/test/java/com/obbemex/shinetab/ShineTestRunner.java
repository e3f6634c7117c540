package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

import standins.StandIns;

/**
 * Robolectric with the app's own httpclient 4.5 for org.apache.http, as the app bundles it,
 * instead of the older copy inside android-all. Starts the stand-in servers (stubs/servers) once per
 * JVM; their package stays outside the sandbox, so a test fills the same stand-in that answers the app.
 * An HttpURLConnection sends a URL's characters that a URI does not allow percent-encoded, as Android's does
 * (the JDK's sends them as they are, and the stand-ins' server refuses such a request).
 */
public class ShineTestRunner extends RobolectricTestRunner {
    public ShineTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Runs for every test class; the guard in encodeUrlsAsAndroid matters because URL takes a
        // factory only once per JVM, and a second call throws an Error.
        StandIns.start();
        encodeUrlsAsAndroid();
    }

    private static boolean urlsEncoded;

    private static synchronized void encodeUrlsAsAndroid() {
        if (urlsEncoded) return;
        urlsEncoded = true;
        try {
            // Made before the factory is set, so they keep the JDK's handlers; the re-encoded URL
            // is resolved against them and never loops back into this factory.
            URL http = new URL("http://localhost/"), https = new URL("https://localhost/"); // the JDK's handlers
            // Only http and https are wrapped; returning null leaves every other protocol to the
            // JDK.
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("http") && !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return openConnection(u, null);
                }

                @Override
                protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
                    StringBuilder spec = new StringBuilder();
                    // Each UTF-8 byte that is a control, space, non-ASCII or one of the listed
                    // characters becomes %XX: "a b|é" gives "a%20b%7C%C3%A9"; an existing "%"
                    // passes unchanged.
                    for (byte b : u.toExternalForm().getBytes(StandardCharsets.UTF_8))
                        spec.append(b > ' ' && b < 127 && "\"<>\\^`{|}".indexOf(b) < 0 ? String.valueOf((char) b) : String.format("%%%02X", b & 0xFF));
                    URL encoded = new URL(protocol.equals("https") ? https : http, spec.toString());
                    return proxy == null ? encoded.openConnection() : encoded.openConnection(proxy);
                }

                @Override
                protected int getDefaultPort() {
                    return protocol.equals("https") ? 443 : 80;
                }
            });
        } catch (Error | IOException e) {
            e.printStackTrace();
        }
    }

    /** The databases live at a fixed path outside Robolectric's sandbox: each test starts without them. */
    public static void deleteDatabases() {
        // listFiles gives null when the folder is missing; only its direct entries are deleted.
        File[] files = new File(Databasehelper.DB_PATH).listFiles();
        if (files != null)
            for (File file : files) file.delete();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http").doNotAcquirePackage("standins").build();
    }
}
