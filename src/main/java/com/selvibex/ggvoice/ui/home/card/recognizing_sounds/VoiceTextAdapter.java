/*
 * Backs a list view with VoiceTextBean rows, each shown as its content text in a recycled item
 * layout. The adapter owns an ArrayList of items: addAll, remove and clear change it, and
 * getCount, getItem and getView read it by position. A child-click listener can also be stored and
 * read back.
 */
package com.selvibex.ggvoice.ui.home.card.recognizing_sounds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvibex.ggvoice.R;

import java.util.ArrayList;
import java.util.Collection;

public class VoiceTextAdapter extends BaseAdapter{
    Context mContext;
    ArrayList<VoiceTextBean> objs = new ArrayList<VoiceTextBean>();

    public VoiceTextAdapter(Context c) {
        mContext = c;
    }

    /**
     * Appends in order. notifyDataSetChanged is called only when the adapter was empty before, so
     * appending to a non-empty list leaves refreshing the view to the caller.
     */
    public void addAll(Collection<VoiceTextBean> messages) {
        if (isEmpty()) {
            objs.addAll(messages);
            notifyDataSetChanged();
        } else {
            objs.addAll(messages);
        }
    }

    public void clear() {
        objs.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return objs.isEmpty();
    }

    /**
     * Out-of-range indexes, including -1, are ignored without notifying.
     */
    public void remove(int index) {
        if (index > -1 && index < objs.size()) {
            objs.remove(index);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return objs.size();
    }
    @Override
    public VoiceTextBean getItem(int position) {
        // Returns null when there are no items; otherwise an index outside 0..size-1 throws
        // IndexOutOfBoundsException from ArrayList.
        if (null == objs || 0==objs.size()) {
            return null;
        }else{
            return objs.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so after removing index 0 the item that had id 1
        // reports id 0.
        return position;
    }
    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        VoiceTextBean obj = getItem(position);
        ViewHolder holder=null;
        // A new row is inflated only when no recycled view is passed in; its ViewHolder is kept in
        // the tag so later calls skip findViewById.
        if (converView==null) {
            converView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vocie_text,parent, false);
            holder = new ViewHolder();
            converView.setTag(holder);
            holder.tv = converView.findViewById(R.id.tv);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        holder.tv.setText(obj.getContent());
        return converView;
    }
    private static class ViewHolder {
        TextView tv;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseAdapter adapter, View view, int position);
    }

    private OnItemChildClickListener mOnItemChildClickListener;
    public OnItemChildClickListener getmOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }
    public void setmOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.mOnItemChildClickListener = onItemChildClickListener;
    }

}
