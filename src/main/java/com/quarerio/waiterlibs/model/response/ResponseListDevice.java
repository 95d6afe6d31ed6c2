/*
 * Binds BaseModelResponse's type argument to an ArrayList of ModelDevice, declaring no members of
 * its own.
 */
package com.quarerio.waiterlibs.model.response;

import com.quarerio.waiterlibs.model.BaseModelResponse;
import com.quarerio.waiterlibs.model.content.ModelDevice;

import java.util.ArrayList;

public class ResponseListDevice extends BaseModelResponse<ArrayList<ModelDevice>> {
}
