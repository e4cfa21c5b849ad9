/*
 * Lists ContactRep entries in a RecyclerView, one data-bound item_contact_home_layout row each,
 * and passes a tap on a row to an optional OnItemClick with its position and entry. setData swaps
 * in a new list and addData appends to the current one, and both refresh every row. Rows are bound
 * as they are, with no name fallback.
 */
package com.lanbebex.steel.v2.viewmodel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ItemContactHomeLayoutBinding;
import com.lanbebex.steel.v2.model.ContactRep;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ContactHomeAdapter extends RecyclerView.Adapter<ContactHomeAdapter.VH> {

    /**
     * The list is null until setData. getItemCount returns 0 for null, but addData would call
     * addAll on null, so setData must be called first.
     */
    private List<ContactRep> data;
    private OnItemClick onItemClick = null;
    private Context context;
    public void addData(List<ContactRep> data1){
        data.addAll(data1);
        notifyDataSetChanged();
    }

    public void setData(List<ContactRep> data1){
        data = data1;
        notifyDataSetChanged();
    }

    public ContactHomeAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @NotNull
    @Override
    public VH onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // The root is inflated without a parent and without attaching. The binding stays tied to
        // the root view and is found again in onBindViewHolder.
        ItemContactHomeLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_contact_home_layout,null,false);
        return new VH(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull VH holder, @SuppressLint("RecyclerView") int position) {
        // The binding is looked up from itemView because VH stores nothing beyond the view.
        ItemContactHomeLayoutBinding binding =  DataBindingUtil.getBinding(holder.itemView);

        binding.setData(data.get(position));
        binding.executePendingBindings();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick!=null){
                    // The listener uses the bind-time position and reads the entry from the list
                    // at tap time. A null onItemClick makes taps do nothing.
                    onItemClick.click(position,data.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data!=null?data.size():0;
    }

    public class VH extends RecyclerView.ViewHolder{

        public VH(@NonNull @NotNull View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick{
        public void click(int position, ContactRep contactRep);
    }
}
