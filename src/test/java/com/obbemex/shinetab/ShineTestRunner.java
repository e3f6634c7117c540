package com.obbemex.shinetab;

import GlobalFunctions.Databasehelper;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.File;

import standins.StandIns;

/**
 * Robolectric with the app's own httpclient 4.5 for org.apache.http, as the app bundles it,
 * instead of the older copy inside android-all. Starts the stand-in servers (stubs/servers) once per
 * JVM; their package stays outside the sandbox, so a test fills the same stand-in that answers the app.
 */
public class ShineTestRunner extends RobolectricTestRunner {
    public ShineTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StandIns.start();
    }

    /** The databases live at a fixed path outside Robolectric's sandbox: each test starts without them. */
    public static void deleteDatabases() {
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
