/*
 * Backs a RecyclerView directly with the caller's List, so callers change that list and then
 * notify; the list is not copied. Subclasses pick a layout per view type and fill each row in
 * bindData. Once setLoadEmpty has been called, an empty list shows one placeholder row instead of
 * nothing. Count, type and bind all decide through showEmpty, so they stay consistent with each
 * other.
 */
package com.qualanex.toolslibrary.base;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualanex.toolslibrary.utils.SizeUtils;

import java.util.List;

/**
 * 列表适配器, 数据就是传入的 list; setLoadEmpty 后列表为空时显示一行"暂无数据"
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Negative, so it cannot clash with the 0 that getItemViewType returns for ordinary rows.
     */
    private static final int TYPE_EMPTY = -1;
    private final List<T> list;
    private OnItemClickListener onItemClickListener;
    private boolean loadEmpty;

    public RecyclerAdapter(List<T> list) {
        this.list = list;
    }

    protected abstract int getLayoutIdType(int viewType);

    protected abstract void bindData(RecyclerViewHolder holder, T item, int position);

    public List<T> getList() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A one-way switch: nothing clears loadEmpty, so placeholder mode lasts for the adapter's
     * lifetime.
     */
    public void setLoadEmpty() {
        loadEmpty = true;
    }

    private boolean showEmpty() {
        return loadEmpty && list.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Example: with loadEmpty set and no items this reports 1. With 3 items it reports 3,
        // whether or not loadEmpty is set.
        return showEmpty() ? 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All data rows share type 0, so getLayoutIdType receives 0 for every ordinary row.
        return showEmpty() ? TYPE_EMPTY : 0;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            TextView empty = new TextView(parent.getContext());
            empty.setText("暂无数据");
            empty.setGravity(Gravity.CENTER);
            empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(100)));
            return new RecyclerViewHolder(empty);
        }
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutIdType(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        // The placeholder has no item at position 0 to read, so binding stops here.
        if (showEmpty()) return;
        bindData(holder, list.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the adapter position at click time rather than the bound position, so the
                // index stays right after rows above it are inserted or removed. It can be
                // NO_POSITION (-1) while the row is being removed.
                if (onItemClickListener != null) onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
