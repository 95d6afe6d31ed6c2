/*
 * Names a BaseModelResponse whose payload is an ArrayList of Outlet objects, adding no members.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.Outlet;

import java.util.ArrayList;

public class ResponseListOutlet extends BaseModelResponse<ArrayList<Outlet>> {
}
