/*
 * An adapter in which each row is a RecyclerDataHolder that creates and binds its own view. View
 * types are indexes into holderTypes, a list of holder classes filled lazily by getItemViewType.
 * onCreateViewHolder maps an index back to a class and asks a holder of that class to create the
 * view. onBindViewHolder passes each row's holder its own data.
 */
package com.mivovio.thllibrary.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 通用适配器; 每项由 RecyclerDataHolder 创建和绑定, 同一类的 holder 共用一种 viewType
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<RecyclerDataHolder> dataHolders = new ArrayList<>();
    // Only grows, so an index given to a class stays its view type for the adapter's life, even
    // after all holders of that class are removed.
    private final List<Class<?>> holderTypes = new ArrayList<>();

    public RecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setDataHolders(List<RecyclerDataHolder> holders) {
        dataHolders.clear();
        if (holders != null) {
            dataHolders.addAll(holders);
        }
        notifyDataSetChanged();
    }

    public void addDataHolder(RecyclerDataHolder holder) {
        dataHolders.add(holder);
        notifyItemInserted(dataHolders.size() - 1);
    }

    public void removeDataHolder(int position) {
        dataHolders.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows after the removed one so that holders using the position argument see
        // the shifted positions; removing row 1 of 5 rebinds positions 1 to 3.
        notifyItemRangeChanged(position, dataHolders.size() - position);
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> type = dataHolders.get(position).getClass();
        // Holders of classes A, B, A give view types 0, 1, 0.
        if (!holderTypes.contains(type)) {
            holderTypes.add(type);
        }
        return holderTypes.indexOf(type);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Takes the first holder of the matching class, and throws if no holder of that class is
        // left in the list.
        for (RecyclerDataHolder holder : dataHolders) {
            if (holder.getClass() == holderTypes.get(viewType)) {
                return holder.onCreateViewHolder(mContext, parent, viewType);
            }
        }
        throw new IllegalStateException("no data holder for view type " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerDataHolder dataHolder = dataHolders.get(position);
        dataHolder.onBindViewHolder(mContext, position, holder, dataHolder.getData());
    }

    @Override
    public int getItemCount() {
        return dataHolders.size();
    }
}
