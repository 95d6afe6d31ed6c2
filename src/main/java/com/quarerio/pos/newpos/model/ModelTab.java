/*
 * Describes a tab by title, image id, Fragment and a free tag object, with setters that can be
 * chained.
 */
package com.quarerio.pos.newpos.model;

import androidx.fragment.app.Fragment;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ModelTab {

    private String title;
    private int imageId;
    private Fragment fragment;
    private Object tag;
}
