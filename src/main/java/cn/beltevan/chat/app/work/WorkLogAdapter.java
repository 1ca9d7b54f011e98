/*
 * Binds a list of WorkLog entries to rows showing title, content, creation time and up to eight
 * image slots in two rows, with the images loaded by Glide. Long-pressing a row passes that
 * entry's id to the WorkLogListener given at construction, and the listener's return value decides
 * whether the press is consumed. The list is stored without copying, so a caller that changes it
 * must notify the adapter.
 */
package cn.beltevan.chat.app.work;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beltevan.chat.R;

import java.util.List;

/**
 * 工作日志、动态-适配器
 */
public class WorkLogAdapter extends RecyclerView.Adapter<WorkLogAdapter.ViewHolder> {
    private List<WorkLog> workLogList;
    private Context context;

    private WorkLogListener workLogListener;

    public WorkLogAdapter(Context context, List<WorkLog> workLogList, WorkLogListener workLogListener) {
        this.context = context;
        this.workLogList = workLogList;
        this.workLogListener = workLogListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_work_log, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        WorkLog workLog = workLogList.get(position);
        viewHolder.tvTitle.setText(workLog.getTitle());
        viewHolder.tvContent.setText(workLog.getContent());
        viewHolder.createTime.setText(workLog.getCreateTime());
        // A null or empty URL list hides the whole image area.
        if (workLog.getImageUrls() != null && workLog.getImageUrls().size() > 0) {
            viewHolder.layoutBottom.setVisibility(View.VISIBLE);
            // URL i goes to slot i through getImageView, e.g. the third URL (i = 2) lands in
            // imageView3.
            for (int i = 0; i < workLog.getImageUrls().size(); i++) {
                String imageUrl = workLog.getImageUrls().get(i);
                ImageView imageView = getImageView(viewHolder, i);
                Glide.with(context).load(imageUrl).into(imageView);
            }
            // Slots left from an earlier entry with more images are cleared.
            for (int i = workLog.getImageUrls().size(); i < 8; i++) {
                Glide.with(context).clear(getImageView(viewHolder, i));
            }

            // The second image row is shown only above four images: five images show it, four hide
            // it.
            if (workLog.getImageUrls().size() > 4) {
                viewHolder.layoutBottom2.setVisibility(View.VISIBLE);
            } else {
                viewHolder.layoutBottom2.setVisibility(View.GONE);
            }
        } else {
            viewHolder.layoutBottom.setVisibility(View.GONE);
        }

        //长按删除
        viewHolder.layoutParent.setOnLongClickListener(v -> {
            return workLogListener.delete(v, workLog.getId());
        });
    }

    /**
     * Maps a zero-based slot index to its view; index 0 and any index outside 1–7 fall to
     * imageView1.
     */
    private ImageView getImageView(ViewHolder viewHolder, int i) {
        switch (i) {
            case 1:
                return viewHolder.imageView2;
            case 2:
                return viewHolder.imageView3;
            case 3:
                return viewHolder.imageView4;
            case 4:
                return viewHolder.imageView5;
            case 5:
                return viewHolder.imageView6;
            case 6:
                return viewHolder.imageView7;
            case 7:
                return viewHolder.imageView8;
            default:
                return viewHolder.imageView1;
        }
    }

    @Override
    public int getItemCount() {
        return workLogList.size();
    }

    //内部类
    static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutParent;
        TextView tvTitle;
        TextView tvContent;
        TextView createTime;
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
        ImageView imageView4;
        ImageView imageView5;
        ImageView imageView6;
        ImageView imageView7;
        ImageView imageView8;
        LinearLayout layoutBottom;
        LinearLayout layoutBottom2;

        ViewHolder(View view) {
            super(view);
            layoutParent = view.findViewById(R.id.layoutParent);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvContent = view.findViewById(R.id.tvContent);
            createTime = view.findViewById(R.id.createTime);
            imageView1 = view.findViewById(R.id.imageView1);
            imageView2 = view.findViewById(R.id.imageView2);
            imageView3 = view.findViewById(R.id.imageView3);
            imageView4 = view.findViewById(R.id.imageView4);
            imageView5 = view.findViewById(R.id.imageView5);
            imageView6 = view.findViewById(R.id.imageView6);
            imageView7 = view.findViewById(R.id.imageView7);
            imageView8 = view.findViewById(R.id.imageView8);
            layoutBottom = view.findViewById(R.id.layoutBottom);
            layoutBottom2 = view.findViewById(R.id.layoutBottom2);
        }
    }
}
