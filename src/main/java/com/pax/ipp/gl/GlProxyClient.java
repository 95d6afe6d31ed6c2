/*
 * Loads the GL implementation from a dex file on the device and shares one IGL. getInstance builds
 * a DexClassLoader over the file, reflectively constructs the GLProxy class with the Context,
 * loads it with the default config and caches its IGL in a static field that getGl returns.
 */
package com.pax.ipp.gl;

import android.content.Context;

import util.GlLoadConfig;
import util.AidlLogger;

import com.pax.gl.IGL;
import com.pax.gl.IGLProxy;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;

public class GlProxyClient {
    private static GlProxyClient instance;
    private static IGL iGl;

    public static GlProxyClient getInstance(Context context) {
        // A new instance is created whenever either static field is null, so each call after a
        // failed load rebuilds the loader.
        if (instance == null || iGl == null) {
            instance = new GlProxyClient();
            try {
                // Optimised dex output goes to the app's private "dex" directory; mode 0 is
                // Context.MODE_PRIVATE.
                File dexOutputDir = context.getDir("dex", 0);
                // The context's class loader is the parent, so IGLProxy and IGL resolve to the
                // same classes on both sides and the cast below succeeds.
                DexClassLoader cl = new DexClassLoader("/data/resource/public/PaxGLImpl.dex", dexOutputDir.getAbsolutePath(), null, context.getClassLoader());
                Class loaderClass = cl.loadClass(GLPROXY_CLASS_NAME);
                // The loaded class must expose a public constructor taking exactly one Context.
                Constructor constructor = loaderClass.getConstructor(new Class[]{Context.class});
                IGLProxy glProxy = (IGLProxy) constructor.newInstance(new Object[]{context});
                glProxy.load(GlLoadConfig.DEFAULT);
                iGl = glProxy.getGL();
            } catch (Exception e) {
                // A failure is only logged. Because iGl stays null, the next call tries
                // loading again.
                AidlLogger.logException(e);
            }

        }
        return instance;
    }

    public IGL getGl() {
        return iGl;
    }

    private static final String GLPROXY_CLASS_NAME = "com.pax.gl.impl.GLProxy";
}
