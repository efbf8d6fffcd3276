package com.pelvavo.baselibrary.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are data-binding layouts. A row is filled through the hooks bindItem,
 * bindData, bindViewHolder and convert, called in that order (each hands on to the next), so a
 * subclass overrides whichever one it likes and calls super. A tap on a row reaches onItemClick.
 */
public class RecyclerViewBaseAdapter<T> extends RecyclerView.Adapter<RecyclerViewBaseAdapter.MyViewHolder> {

    /**
     * A row and its binding.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final ViewDataBinding binding;

        public MyViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

    protected final int layoutId;
    protected final Context mContext;
    protected final Context context;
    protected final List<T> dataList = new ArrayList<>();
    protected ItemClickListener<T> mOnItemClickListener;
    protected OnItemClickListener<T> onItemClickListener;

    public RecyclerViewBaseAdapter(int layoutId, Context context, List<T> list) {
        this.layoutId = layoutId;
        this.mContext = context;
        this.context = context;
        if (list != null) {
            dataList.addAll(list);
        }
    }

    public List<T> getDataList() {
        return dataList;
    }

    /** Shows list in place of the current rows (a copy of it is kept). */
    public void setData(List<T> list) {
        List<T> copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        dataList.clear();
        dataList.addAll(copy);
        notifyDataSetChanged();
    }

    public void setNewData(List<T> list) {
        setData(list);
    }

    public void replaceData(List<T> list) {
        setData(list);
    }

    public void addData(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = dataList.size();
        dataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Bound by the root's tag, so that a layout named by an alias (item_fankui) binds too.
        ViewDataBinding binding = DataBindingUtil.bind(LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false));
        MyViewHolder holder = new MyViewHolder(binding);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onItemClick(holder, position, dataList.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        bindItem(holder, position, dataList.get(position));
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void bindItem(MyViewHolder holder, int position, T item) {
        bindData(holder, position, item);
    }

    protected void bindData(MyViewHolder holder, int position, T item) {
        bindViewHolder(holder, position, item);
    }

    protected void bindViewHolder(MyViewHolder holder, int position, T item) {
        convert(holder, position, item);
    }

    protected void convert(MyViewHolder holder, int position, T item) {
    }

    /** Tells the listeners; the ItemClickListener gets the row's own view id. */
    protected void onItemClick(MyViewHolder holder, int position, T item) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder, position, item);
        }
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(holder, position, item, holder.itemView.getId());
        }
    }
}
