/*
 * Supplies a generic RecyclerView row holder. The constructor binds ButterKnife fields on the
 * subclass and makes the whole row clickable. setData stores the row's model as the item view's
 * tag, and a row tap hands that tag to the RecyclerListener. Subclasses that call super in setData
 * keep the tag current, and findView and getlayoutInflater are lookup helpers.
 */
package com.quarerio.pos.newpos.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quarerio.pos.newpos.callback.RecyclerListener;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final RecyclerListener recyclerListener;

    public BaseViewHolder(View view, RecyclerListener recyclerListener) {
        super(view);
        this.recyclerListener = recyclerListener;
        ButterKnife.bind(this, view);
        view.setOnClickListener(this);
    }

    public void setData(T data){
        itemView.setTag(data);
    }

    @Override
    public void onClick(View v) {
        // The tag is whatever the last setData stored, so it is null if no setData has run.
        recyclerListener.onItemClick(itemView.getTag());
    }

    public <K extends View> K findView(int id){
        return (K) itemView.findViewById(id);
    }

    public LayoutInflater getlayoutInflater(Context context){
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
