/*
 * Shows the picked media as a grid whose last cell is an add cell while fewer than selectMax items
 * are held. getItemCount and getItemViewType decide that from data.size(). onBindViewHolder fills
 * picture cells through GlideEngine, shows a duration for videos, and wires delete, tap and add to
 * the caller's OnItemClickListener. Deleting edits data and notifies the adapter so positions stay
 * in step. Every cell uses the same square view; binding alone makes it a picture or an add cell.
 */
package com.selvibex.ggvoice.widget.pictureselector;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of picked pictures on a form (feedback, report, post): one square cell per picture
 * with a delete mark, and an "add" cell at the end while fewer than selectMax are picked. Cells
 * are built in code.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * TYPE_CAMERA is the add cell, which opens the picker.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context context;
    private final ArrayList<LocalMedia> data = new ArrayList<>();
    /**
     * itemCount depends on this. Changing it after cells are shown needs a notify from the caller.
     */
    private int selectMax = 9;
    private OnItemClickListener listener;

    public GridImageAdapter(Context context, List<LocalMedia> result) {
        this.context = context;
        if (result != null) {
            // The list is copied, so later changes to result do not reach the adapter.
            data.addAll(result);
        }
    }

    /**
     * The picked pictures, in order; callers change it in place and notify the adapter.
     */
    public ArrayList<LocalMedia> getData() {
        return data;
    }

    public int getSelectMax() {
        return selectMax;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, 3 picked with a maximum of 9 gives 4 cells. With 9 picked there are 9 cells
        // and no add cell.
        return data.size() < selectMax ? data.size() + 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // position equals data.size() only when the add cell exists, since that is the cell past
        // the last picture.
        return position == data.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Square cells take their height from the column width set by the grid.
        SquareFrameLayout cell = new SquareFrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int markSize = DensityUtil.dip2px(context, 20);
        ImageView delete = new ImageView(context);
        delete.setImageResource(R.drawable.ps_ic_delete);
        // The delete mark sits at the top-right corner at 20 dp square.
        cell.addView(delete, new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END));

        TextView duration = new TextView(context);
        duration.setTextColor(Color.WHITE);
        duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        int padding = DensityUtil.dip2px(context, 4);
        duration.setPadding(padding, padding, padding, padding);
        cell.addView(duration, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

        return new ViewHolder(cell, image, delete, duration);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // The add cell shows the camera icon centred on a flat background, with no delete mark
            // or duration.
            holder.image.setImageResource(R.drawable.ps_ic_camera);
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            holder.image.setBackgroundColor(Color.parseColor("#F2F2F2"));
            holder.delete.setVisibility(View.GONE);
            holder.duration.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.openPicture();
                }
            });
            return;
        }
        LocalMedia media = data.get(position);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.image.setBackgroundColor(Color.TRANSPARENT);
        // Loads the cropped or compressed file when there is one, via the 200 px grid request.
        GlideEngine.createGlideEngine().loadGridImage(context, pathOf(media), holder.image);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(v -> {
            // Reads the position at click time, since earlier deletions shift cells after binding.
            // The size check stops a stale index from removing past the end.
            int index = holder.getAbsoluteAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < data.size()) {
                data.remove(index);
                notifyItemRemoved(index);
                // For example, with a maximum of 9 and 9 picked there is no add cell. Deleting one
                // leaves 8, so the add cell reappears at position 8.
                if (data.size() == selectMax - 1) notifyItemInserted(data.size()); // the add cell comes back
                // Rebinds from the removed spot through the add cell: data.size() + 1 - index
                // cells. For example, with 5 picked, deleting index 2 rebinds positions 2, 3 and
                // 4.
                notifyItemRangeChanged(index, data.size() + 1 - index);
            }
        });
        if (PictureMimeType.isHasVideo(media.getMimeType())) {
            holder.duration.setVisibility(View.VISIBLE);
            // Only videos show their length, formatted from the media duration.
            holder.duration.setText(DateUtils.formatDurationTime(media.getDuration()));
        } else {
            holder.duration.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAbsoluteAdapterPosition();
            // NO_POSITION means the cell is being removed, and the tap is ignored.
            if (listener != null && index != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, index);
            }
        });
    }

    /**
     * The cropped, then compressed, then original file.
     */
    private static String pathOf(LocalMedia media) {
        // A flag alone is not enough; each path must also be present, else the next source is
        // tried.
        if (media.isCut() && media.getCutPath() != null) {
            return media.getCutPath();
        }
        if (media.isCompressed() && media.getCompressPath() != null) {
            return media.getCompressPath();
        }
        return media.getAvailablePath();
    }

    public interface OnItemClickListener {
        /**
         * A picked picture was tapped (e.g. to preview it).
         */
        void onItemClick(View v, int position);

        /**
         * The "add" cell was tapped.
         */
        void openPicture();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;
        final TextView duration;

        ViewHolder(View itemView, ImageView image, ImageView delete, TextView duration) {
            super(itemView);
            this.image = image;
            this.delete = delete;
            this.duration = duration;
        }
    }

    /**
     * A cell as tall as it is wide.
     */
    static class SquareFrameLayout extends FrameLayout {
        SquareFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width spec is passed as the height spec too, so the cell is measured as tall as
            // it is wide.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
