/*
 * Shows staff members in a RecyclerView, one data-bound item_contact_layout row each, and reports
 * taps to an optional OnItemClick with the row position and its StaffInfoRep. setData replaces the
 * backing list and addData appends to it, and both redraw the whole list. Before each row is
 * bound, getName picks the first non-null name field and writes it into the model's show name,
 * which the layout then reads.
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
import com.lanbebex.steel.databinding.ItemContactLayoutBinding;
import com.lanbebex.steel.v2.model.StaffInfoRep;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.VH> {

    /**
     * This stays null until setData runs. getItemCount treats null as 0 rows, but addData calls
     * addAll on it directly, so setData has to come first.
     */
    private List<StaffInfoRep> data;
    private OnItemClick onItemClick = null;
    private Context context;
    public void addData(List<StaffInfoRep> data1){
        data.addAll(data1);
        notifyDataSetChanged();
    }

    public void setData(List<StaffInfoRep> data1){
        // The caller's list object is stored by reference, so the adapter sees later changes the
        // caller makes to it, and they are drawn at the next notify.
        data = data1;
        notifyDataSetChanged();
    }

    public ContactAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @NotNull
    @Override
    public VH onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // No parent is passed, so the layout_width and layout_height set on the row's root are not
        // resolved against the list.
        ItemContactLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_contact_layout,null,false);
        return new VH(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull VH holder, @SuppressLint("RecyclerView") int position) {
        // VH keeps no binding of its own, so the binding is fetched back from the row view. This
        // only works because onCreateViewHolder built the row through DataBindingUtil.
        ItemContactLayoutBinding binding =  DataBindingUtil.getBinding(holder.itemView);

        // This writes into the shared StaffInfoRep on every bind, so the model itself holds the
        // chosen name when the binding reads it.
        data.get(position).setShowName(getName(data.get(position)));

        binding.setData(data.get(position));
        binding.executePendingBindings();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick!=null){
                    // The position is the one captured when this row was bound, and the model is
                    // looked up again from the current list at the moment of the tap.
                    onItemClick.click(position,data.get(position));
                }
            }
        });
    }

    /**
     * Returns the first non-null value in this order: remarkName, name, nick, nickName,
     * displayName, and finally loginName. For example, if remarkName is null and name is "Li", the
     * result is "Li". Only null is skipped, so a set but blank value still wins over the fields
     * after it.
     */
    private String getName(StaffInfoRep staffInfoRep){
        if (staffInfoRep.getRemarkName()!=null){
            return staffInfoRep.getRemarkName();
        }
        if (staffInfoRep.getName()!=null){
            return staffInfoRep.getName();
        }
        if (staffInfoRep.getNick()!=null){
            return staffInfoRep.getNick();
        }
        if (staffInfoRep.getNickName()!=null){
            return staffInfoRep.getNickName();
        }
        if (staffInfoRep.getDisplayName()!=null){
            return staffInfoRep.getDisplayName();
        }

        return staffInfoRep.getLoginName();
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
        public void click(int position, StaffInfoRep staffInfoRep);
    }
}
