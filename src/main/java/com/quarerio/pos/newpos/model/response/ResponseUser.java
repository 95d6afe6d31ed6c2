/*
 * Fixes BaseModelResponse's type argument to ArrayList<Employee>, typing the generic payload as an
 * employee list.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.employee.Employee;

import java.util.ArrayList;

public class ResponseUser extends BaseModelResponse<ArrayList<Employee>> {
}
