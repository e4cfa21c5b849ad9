/*
 * Shows DepartmentInfoRep entries as data-bound item_organization rows in a RecyclerView and sends
 * row taps to an optional OnItemClick along with the position and department. The list is replaced
 * by setData or extended by addData, and each call redraws all rows. Here the click listener is
 * attached before the data is bound.
 */
package com.lanbebex.steel.v2.viewmodel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ItemOrganizationBinding;
import com.lanbebex.steel.v2.model.DepartmentInfoRep;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DeptAdapter extends RecyclerView.Adapter<DeptAdapter.VH> {

    /**
     * Null until setData is called. getItemCount then reports 0 rows, while addData expects a list
     * to already be present.
     */
    private List<DepartmentInfoRep> data;
    private OnItemClick onItemClick = null;
    private Context context;

    public void addData(List<DepartmentInfoRep> data1){
        data.addAll(data1);
        notifyDataSetChanged();
    }

    public void setData(List<DepartmentInfoRep> data1){
        data = data1;
        notifyDataSetChanged();
    }

    public DeptAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @NotNull
    @Override
    public VH onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // The layout is inflated with no parent. onBindViewHolder later recovers the binding from
        // the returned root through DataBindingUtil.getBinding.
        ItemOrganizationBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_organization,null,false);
        return new VH(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull VH holder, int position) {
        ItemOrganizationBinding binding =  DataBindingUtil.getBinding(holder.itemView);
        // Each bind replaces the row's previous listener, so a recycled row reports its newest
        // position. That position is fixed at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick!=null){
                    onItemClick.click(position,data.get(position));
                }
            }
        });
        // executePendingBindings applies the new department right away, so a recycled row does not
        // show the old values for one frame.
        binding.setData(data.get(position));
        binding.executePendingBindings();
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
        public void click(int position, DepartmentInfoRep departmentInfoRep);
    }
}
