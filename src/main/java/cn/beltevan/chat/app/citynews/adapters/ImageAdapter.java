/*
 * Shows a list of picked images as rows, treating the last list entry as an add-photo tile rather
 * than a photo. Each real entry's path is loaded with Glide and gets a visible delete badge, while
 * the last slot shows a fixed icon and hides the badge. Taps on a row go to the item listener and
 * taps on a badge go to the delete listener, each with the row's position.
 */
package cn.beltevan.chat.app.citynews.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.beltevan.chat.app.picker.ImageItem;

import com.bumptech.glide.Glide;
import com.beltevan.chat.R;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private ImageAdapter.OnItemClickListener onItemClickListener;
    private ImageAdapter.OnDeleteClickListener listener;
    /**
     * Held by reference, not copied, and its final entry is reserved for the tile, so a list of
     * three shows two photos plus the tile.
     */
    private List<ImageItem> mediaBeans;


    public ImageAdapter(Context context, List<ImageItem> mediaBeans) {

        this.mContext = context;
        this.mediaBeans = mediaBeans;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.item_send_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Fetched even for the tile slot, whose item is then passed to the item listener on a tap.
        ImageItem mediaBean = mediaBeans.get(position);
        // The last item is the "add photo" placeholder
        if (position != getItemCount() - 1) {
            holder.closeImageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mediaBean.path).into(holder.imageView);
        } else {
            holder.closeImageView.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.mipmap.ic_add_photo);
        }
        // The position is captured at bind time, so both callbacks report the index this row had
        // when last bound.
        setOnItemClickListener(holder.itemView,position);
        holder.closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClickDelete(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mediaBeans.size();
    }


    /**
     * A handler is attached only if a listener is already registered, so the item listener must be
     * set before rows are bound; the inner check covers it being cleared later.
     */
    public void setOnItemClickListener(View itemView, final int position) {
        if (onItemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                       onItemClickListener.onItemClick(position,mediaBeans.get(position));
                    }
                }
            });
        }
    }
    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.onItemClickListener = mListener;
    }

    /**
     * Unlike the item listener, this one is read at click time, so it can be set at any point.
     */
    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener<T> {
        void onItemClick(int position,T item);
    }

    public interface OnDeleteClickListener {
        void onItemClickDelete(int position);
    }

    /**
     * Looks up the photo view and its delete badge once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView closeImageView;

        ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            closeImageView = view.findViewById(R.id.ivDelete);
        }
    }

}
