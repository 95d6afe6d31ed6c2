/*
 * Carries a batch of tables plus a flag saying whether the batch replaces everything, in a form
 * that can cross a Parcel. The list goes first, through ModelTableV2's own parcel code, then the
 * flag byte.
 */
package com.quarerio.pos.newpos.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class ModelTableV2Doc implements Parcelable {
    private ArrayList<ModelTableV2> list;
    private boolean isReplaceAll;

    public ModelTableV2Doc(Parcel in) {
        // Each element is rebuilt by ModelTableV2.CREATOR, so only its parcelled fields survive.
        list = in.createTypedArrayList(ModelTableV2.CREATOR);
        isReplaceAll = in.readByte() != 0;
    }

    public static final Creator<ModelTableV2Doc> CREATOR = new Creator<ModelTableV2Doc>() {
        @Override
        public ModelTableV2Doc createFromParcel(Parcel in) {
            return new ModelTableV2Doc(in);
        }

        @Override
        public ModelTableV2Doc[] newArray(int size) {
            return new ModelTableV2Doc[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeByte((byte) (isReplaceAll ? 1 : 0));
    }
}
