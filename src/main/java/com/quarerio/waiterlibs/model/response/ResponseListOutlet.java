/*
 * Binds BaseModelResponse's type argument to an ArrayList of Outlet and adds no members.
 */
package com.quarerio.waiterlibs.model.response;

import com.quarerio.waiterlibs.model.BaseModelResponse;
import com.quarerio.waiterlibs.model.content.Outlet;

import java.util.ArrayList;

public class ResponseListOutlet extends BaseModelResponse<ArrayList<Outlet>> {}
