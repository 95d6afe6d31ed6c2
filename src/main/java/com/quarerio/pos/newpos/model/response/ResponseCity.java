package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.City;

import java.util.ArrayList;

public class ResponseCity extends BaseModelResponse<ArrayList<City>> {
}
