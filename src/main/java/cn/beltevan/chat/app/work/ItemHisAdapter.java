/*
 * Binds a list of work-order history items to rows in a RecyclerView. Each row shows the title,
 * amount, receiver, formatted time and status. The rating views appear only for orders with the
 * status "已结单" that have a positive score. Up to four image slots are filled through Glide. A row
 * tap sends the bound position and item to the supplied listener. The adapter reads the caller's
 * list directly, so the caller changes that list and then calls notifyDataSetChanged.
 */
package cn.beltevan.chat.app.work;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import cn.beltevan.chat.app.OnItemClickListener;
import cn.beltevan.chat.app.utils.FormatUtil;
import cn.beltevan.chat.kit.utils.StringUtil;

import com.bumptech.glide.Glide;
import com.beltevan.chat.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class ItemHisAdapter extends RecyclerView.Adapter<ItemHisAdapter.ViewHolder> {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private Context context;
    private List<ItemHis> itemHisList;
    private OnItemClickListener onItemClickListener;

    /**
     * The list reference is stored as given. The activity clears and appends to that same list,
     * and the adapter sees those changes.
     */
    public ItemHisAdapter(Context context, List<ItemHis> orderHisList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.itemHisList = orderHisList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ItemHisAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_his, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Context.getColor(int) exists only from API 23 (M), which is why this method carries the
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull ItemHisAdapter.ViewHolder holder, int position) {
        ItemHis itemHis = itemHisList.get(position);
        holder.tvTitle.setText(itemHis.getTitle());
        holder.tvMoneySum.setText("金额：" + itemHis.getMoneySum());
        holder.tvReceiptPerson.setText(itemHis.getReceiptPerson());
        // The time is formatted only when present. A null or empty value leaves the time view as
        // it is.
        if (StringUtil.isNotEmpty(itemHis.getCreateTime())) {
            holder.createTime.setText(FormatUtil.formatServiceTime(itemHis.getCreateTime()));
        }

        // Only this status enables the label, draws it in gray0 and may show a rating. Every other
        // status draws the label in white, disables it and hides all three rating views.
        if ("已结单".equals(itemHis.getType())) {
            holder.tvType.setText(itemHis.getType());
            holder.tvType.setTextColor(context.getColor(R.color.gray0));
            holder.tvType.setEnabled(true);
            // A score of 0 or less counts as not rated, and the rating name, bar and description
            // are hidden.
            if (itemHis.getScore() > 0) {
                holder.tvRatingBarName.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.tvRatingBarDecs.setVisibility(View.VISIBLE);

                holder.ratingBar.setRating(itemHis.getScore());
                // The cast truncates, so 3.7 becomes 3 ("一般"); a score below 1, such as 0.5,
                // counts as 1 ("非常差").
                holder.tvRatingBarDecs.setText(getGrage(Math.max(1, (int) itemHis.getScore())));
            } else {
                holder.tvRatingBarName.setVisibility(View.GONE);
                holder.ratingBar.setVisibility(View.GONE);
                holder.tvRatingBarDecs.setVisibility(View.GONE);
            }
        } else {
            holder.tvRatingBarName.setVisibility(View.GONE);
            holder.ratingBar.setVisibility(View.GONE);
            holder.tvRatingBarDecs.setVisibility(View.GONE);
            holder.tvType.setText(itemHis.getType());
            holder.tvType.setTextColor(context.getColor(R.color.white));
            holder.tvType.setEnabled(false);
        }

        // A null or empty URL list hides the whole image area.
        if (itemHis.getImageUrls() != null && itemHis.getImageUrls().size() > 0) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            // All four slots stop drawing first, and only the filled slots draw again. With 2
            // URLs, slots 3 and 4 stay blank even if a reused holder showed images there before.
            holder.imageView1.setWillNotDraw(true);
            holder.imageView2.setWillNotDraw(true);
            holder.imageView3.setWillNotDraw(true);
            holder.imageView4.setWillNotDraw(true);

            // The loop stops at the smaller of the list size and 4. With 6 URLs, only indices 0 to
            // 3 are loaded.
            for (int i = 0; i < itemHis.getImageUrls().size() && i < 4; i++) {
                String imageUrl = itemHis.getImageUrls().get(i);
                // Only the first four images are shown, one per slot.
                ImageView imageView = getImageView(holder, i);
                imageView.setWillNotDraw(false);
                Glide.with(context).load(imageUrl).into(imageView);
            }
        } else {
            holder.imageLayout.setVisibility(View.GONE);
        }
        // The click reports the position and item captured at bind time. With a null listener, a
        // tap does nothing.
        holder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, itemHis);
                }
            }
        });
    }

    /**
     * Maps index 1 to imageView2, 2 to imageView3 and 3 to imageView4. Index 0 and any other value
     * fall back to imageView1.
     */
    private ImageView getImageView(@NonNull ItemHisAdapter.ViewHolder holder, int i) {
        switch (i) {
            case 1:
                return holder.imageView2;
            case 2:
                return holder.imageView3;
            case 3:
                return holder.imageView4;
            default:
                return holder.imageView1;
        }
    }

    /**
     * Maps 1 to 4 to a rating label. The value 5, or anything else outside 1 to 4, returns the
     * default "非常好". For example, 4 gives "好" and 7 gives "非常好".
     */
    private String getGrage(int grage) {
        switch (grage) {
            case 1:
                return "非常差";
            case 2:
                return "差";
            case 3:
                return "一般";
            case 4:
                return "好";
            default:
                return "非常好";
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list's current size.
        return itemHisList.size();
    }

    /**
     * Looks up every row view once, when the holder is created, so binding only sets data on them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View layoutParent;
        TextView tvTitle;
        TextView tvType;
        TextView tvMoneySum;
        TextView tvReceiptPerson;
        TextView createTime;

        View imageLayout;
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
        ImageView imageView4;
        TextView tvRatingBarName;
        RatingBar ratingBar;
        TextView tvRatingBarDecs;

        ViewHolder(View view) {
            super(view);
            layoutParent = view.findViewById(R.id.layoutParent);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvType = view.findViewById(R.id.tvType);
            tvMoneySum = view.findViewById(R.id.tvMoneySum);
            tvReceiptPerson = view.findViewById(R.id.tvReceiptPerson);
            createTime = view.findViewById(R.id.createTime);
            imageLayout = view.findViewById(R.id.imageLayout);
            imageView1 = view.findViewById(R.id.imageView1);
            imageView2 = view.findViewById(R.id.imageView2);
            imageView3 = view.findViewById(R.id.imageView3);
            imageView4 = view.findViewById(R.id.imageView4);
            tvRatingBarName = view.findViewById(R.id.tvRatingBarName);
            ratingBar = view.findViewById(R.id.ratingBar);
            tvRatingBarDecs = view.findViewById(R.id.tvRatingBarDecs);
        }
    }

}
