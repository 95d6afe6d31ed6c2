// Stand-in for the PAX GL SDK class of the same name (not published); a stand-in.
// GlProxyClient loads its implementation from the terminal's own dex file, which is not here.
package com.pax.gl;

public interface IGLProxy {
    void load(int config);

    IGL getGL();
}
