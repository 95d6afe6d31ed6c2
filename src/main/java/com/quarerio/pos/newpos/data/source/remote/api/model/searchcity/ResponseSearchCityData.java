/*
 * One city entry from a city search response, read by Gson from its "id" and "name" keys.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.searchcity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ResponseSearchCityData {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;
}
