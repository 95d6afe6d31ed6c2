/*
 * Shows one list row with a name. ButterKnife binds the name view during the base constructor, and
 * setData keeps the model as the row tag before writing its name.
 */
package com.quarerio.pos.newpos.viewholder;

import com.quarerio.pos.R;

import android.view.View;

import butterknife.BindView;

import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelBaseList;

public class HolderList extends BaseViewHolder<ModelBaseList> {

    @BindView(R.id.name)
    public CustomTextView name;

    public HolderList(View itemView, RecyclerListener recyclerListener) {
        super(itemView, recyclerListener);
    }

    @Override
    public void setData(ModelBaseList data) {
        super.setData(data);
        name.setText(data.getName());

    }
}
