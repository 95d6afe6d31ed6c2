/*
 * Holds a public QuarerioApplication field that callers set directly.
 */
package com.quarerio.pos.di;

import com.quarerio.pos.controller.QuarerioApplication;

public class NetworkingService {

    public QuarerioApplication quarerioApplication;

    public void loginEcash() {

    }

}
