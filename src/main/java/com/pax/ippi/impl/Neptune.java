/*
 * Bundles the DAL, GL and EMV interface objects given to the constructor, and returns each one
 * unchanged through its getter.
 */
package com.pax.ippi.impl;

import com.pax.gl.IGL;
import com.pax.ippi.dal.interfaces.IDal;
import com.pax.ippi.emv.interfaces.IEmv;

public class Neptune {
    private IDal dal;
    private IGL gl;
    private IEmv emv;

    public Neptune(IDal dal, IGL gl, IEmv emv) {
        this.dal = dal;
        this.gl = gl;
        this.emv = emv;
    }

    public IDal getDal() {
        return dal;
    }

    public IEmv getEmv() {
        return emv;
    }

    public IGL getGl() {
        return gl;
    }
}
