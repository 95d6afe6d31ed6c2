/*
 * Binds BaseModelResponse's type argument to an ArrayList of Employee and adds no members.
 */
package com.quarerio.waiterlibs.model.response;

import com.quarerio.waiterlibs.model.BaseModelResponse;
import com.quarerio.waiterlibs.model.employee.Employee;

import java.util.ArrayList;

public class ResponseUser extends BaseModelResponse<ArrayList<Employee>> {
}
