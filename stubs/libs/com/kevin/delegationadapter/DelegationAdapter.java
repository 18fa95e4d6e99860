// Stand-in for the DelegationAdapter of the Kevin DelegationAdapter library, which no registry serves:
// a RecyclerView adapter over a list of items of any type, each row created and bound by the first
// added delegate whose item type (its T) matches and whose isForViewType accepts the item.
package com.kevin.delegationadapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DelegationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int NO_DELEGATE = Integer.MAX_VALUE;
    private final List<AdapterDelegate> delegates = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();

    public DelegationAdapter addDelegate(AdapterDelegate delegate) {
        delegates.add(delegate);
        return this;
    }

    public void addDataItem(Object item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void clearAllData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            AdapterDelegate delegate = delegates.get(i);
            Class<?> type = itemType(delegate);
            if (item != null && type != null && !type.isInstance(item)) continue;
            try {
                if (delegate.isForViewType(item, position)) return i;
            } catch (ClassCastException wrongType) {
                // the delegate is for another item type
            }
        }
        return NO_DELEGATE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NO_DELEGATE) return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == NO_DELEGATE) return;
        delegates.get(viewType).onBindViewHolder(holder, position, items.get(position));
    }

    /** The T of AdapterDelegate<T, VH> as the delegate's class declares it, if it is a class. */
    private static Class<?> itemType(AdapterDelegate delegate) {
        Class<?> cls = delegate.getClass();
        while (cls != null && cls.getSuperclass() != AdapterDelegate.class) cls = cls.getSuperclass();
        if (cls == null) return null;
        Type superType = cls.getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) return null;
        Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
        return arg instanceof Class ? (Class<?>) arg : null;
    }
}
