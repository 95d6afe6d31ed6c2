/*
 * Describes one tab by title, image id and fragment, and its chained setters return this.
 */
package com.quarerio.waiterlibs.model.content;

import android.app.Fragment;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ModelTab {
    private String title;
    private int imageId;
    private Fragment fragment;
}
