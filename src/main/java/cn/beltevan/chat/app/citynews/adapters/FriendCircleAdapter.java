/*
 * Displays a list of posts and reports every tap to one listener object that implements three
 * callback interfaces. The list is held by reference and fully rebound whenever it is replaced.
 * Rows are recycled, so each bind rebuilds the picture grid and comment views and assigns fresh
 * click actions. Praise and comment taps pass the row's current position for the listener to look
 * up, while delete, avatar and reply taps pass the objects themselves.
 */
package cn.beltevan.chat.app.citynews.adapters;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.beltevan.chat.app.citynews.CityNewsDetailActivity;
import cn.beltevan.chat.app.citynews.beans.CommentBean;
import cn.beltevan.chat.app.citynews.beans.FriendCircleBean;
import cn.beltevan.chat.app.citynews.beans.PraiseBean;
import cn.beltevan.chat.app.citynews.beans.UserBean;
import cn.beltevan.chat.app.citynews.interfaces.OnItemClickMenuListener;
import cn.beltevan.chat.app.citynews.interfaces.OnOtherClickListener;
import cn.beltevan.chat.app.citynews.interfaces.OnPraiseOrCommentClickListener;
import cn.beltevan.chat.app.citynews.span.TextClickSpan;
import cn.beltevan.chat.app.citynews.utils.Utils;
import cn.beltevan.chat.kit.mm.MMPreviewActivity;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.Glide;
import com.beltevan.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts of the city news list: author, time, title, text, pictures, type and area, the praise
 * line and the comments. Taps are handed to the listener (the list's fragment); tapping the text
 * opens it in CityNewsDetailActivity, a picture in MMPreviewActivity. A long press on a comment
 * offers copy, and delete for one's own comment.
 */
public class FriendCircleAdapter extends RecyclerView.Adapter<FriendCircleAdapter.ViewHolder> {

    private final Context mContext;
    private final OnPraiseOrCommentClickListener praiseOrCommentListener;
    private final OnItemClickMenuListener menuListener;
    private final OnOtherClickListener otherListener;
    private List<FriendCircleBean> friendCircleBeans = new ArrayList<>();

    /**
     * The intersection type makes the caller pass one object implementing all three interfaces; it
     * is stored once under each type.
     */
    public <T extends OnPraiseOrCommentClickListener & OnItemClickMenuListener & OnOtherClickListener> FriendCircleAdapter(
            T listener, Context context, RecyclerView recyclerView) {
        mContext = context;
        praiseOrCommentListener = listener;
        menuListener = listener;
        otherListener = listener;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to it, including comment deletes
     * below, show on the next bind.
     */
    public void setFriendCircleBeans(List<FriendCircleBean> friendCircleBeans) {
        this.friendCircleBeans = friendCircleBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_friend_circle, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FriendCircleBean bean = friendCircleBeans.get(position);
        UserBean userBean = bean.getUserBean();
        // The default header is shown while the avatar loads and when loading fails.
        Glide.with(mContext).load(userBean.getUserAvatarUrl()).placeholder(R.mipmap.default_header)
                .error(R.mipmap.default_header).into(holder.ivAvatar);
        holder.tvName.setText(userBean.getUserName());
        View.OnClickListener onAuthor = v -> otherListener.onClickAvatar(userBean);
        holder.ivAvatar.setOnClickListener(onAuthor);
        holder.tvName.setOnClickListener(onAuthor);

        holder.tvTitle.setText(bean.getTotal());
        holder.tvContent.setText(bean.getContent());
        // The full text goes to the detail screen as the "content" extra.
        holder.tvContent.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CityNewsDetailActivity.class);
            intent.putExtra("content", bean.getContent());
            mContext.startActivity(intent);
        });
        bindImages(holder.gridImages, bean.getImageUrls());
        // For type "T" and area "A" this shows "T · A"; with an empty or null area it shows only
        // "T".
        holder.tvTypeArea.setText(StringUtil.isNotEmpty(bean.getAreaName()) ? bean.getType() + " · " + bean.getAreaName() : bean.getType());
        holder.tvTime.setText(bean.getCreateTime());

        String me = ChatManager.Instance().getUserId();
        // Only the author sees delete; a null current user hides it.
        holder.tvDelete.setVisibility(me != null && me.equals(userBean.getUserId()) ? View.VISIBLE : View.GONE);
        holder.tvDelete.setOnClickListener(v -> praiseOrCommentListener.onDeleteZone(bean));
        // The label offers to cancel when the current user is among the praisers, and to praise
        // otherwise.
        holder.tvPraise.setText(isPraisedBy(bean, me) ? R.string.citynews_praise_cancel : R.string.citynews_praise);
        // The position is read when the tap happens rather than at bind time, so it stays right
        // after rows move.
        holder.tvPraise.setOnClickListener(v -> praiseOrCommentListener.onPraiseClick(holder.getAdapterPosition()));
        holder.tvComment.setOnClickListener(v -> praiseOrCommentListener.onCommentClick(holder.getAdapterPosition()));

        boolean hasPraise = bean.getPraiseBeans() != null && !bean.getPraiseBeans().isEmpty();
        holder.tvPraiseLine.setVisibility(hasPraise ? View.VISIBLE : View.GONE);
        holder.tvPraiseLine.setText(bean.getPraiseSpan());
        // Without LinkMovementMethod the clickable spans in the text would not receive taps.
        holder.tvPraiseLine.setMovementMethod(LinkMovementMethod.getInstance());
        if (hasPraise) {
            // The span objects live on the bean and are reused across binds, so each bind points
            // them at the listener again; a tap opens the praiser's profile.
            for (TextClickSpan span : bean.getPraiseSpan().getSpans(0, bean.getPraiseSpan().length(), TextClickSpan.class)) {
                span.setPressed(v -> otherListener.onClickAvatar(new UserBean(span.mUserId, span.mUserName)), false);
            }
        }
        bindComments(holder.layoutComments, bean);
    }

    /**
     * A null userId never matches, because equals(null) is false.
     */
    private static boolean isPraisedBy(FriendCircleBean bean, String userId) {
        if (bean.getPraiseBeans() != null) {
            for (PraiseBean praiseBean : bean.getPraiseBeans()) {
                if (praiseBean.getPraiseUserId() != null && praiseBean.getPraiseUserId().equals(userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void bindImages(GridLayout gridImages, List<String> imageUrls) {
        // A recycled row may still show the last post's pictures, so the grid is cleared first; a
        // null list leaves it empty.
        gridImages.removeAllViews();
        if (imageUrls == null) {
            return;
        }
        // Each picture is an 80 dp square with a 4 dp gap on its right and bottom.
        int size = Utils.dp2px(80);
        for (String url : imageUrls) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(0, 0, Utils.dp2px(4), Utils.dp2px(4));
            gridImages.addView(imageView, params);
            Glide.with(mContext).load(url).into(imageView);
            imageView.setOnClickListener(v -> MMPreviewActivity.startActivity(mContext, url));
        }
    }

    private void bindComments(LinearLayout layoutComments, FriendCircleBean bean) {
        // Like the pictures, comments are rebuilt from scratch, one TextView each.
        layoutComments.removeAllViews();
        List<CommentBean> commentBeans = bean.getCommentBeans();
        if (commentBeans == null) {
            return;
        }
        int padding = Utils.dp2px(4);
        for (CommentBean commentBean : commentBeans) {
            Spanned text = commentBean.getCommentContentSpan();
            for (TextClickSpan span : text.getSpans(0, text.length(), TextClickSpan.class)) {
                // Tapping a name inside a comment asks to reply to that user on this post.
                span.setPressed(v -> otherListener.onReply(new UserBean(span.mUserId, span.mUserName), bean.getId()), false);
            }
            TextView textView = new TextView(mContext);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(mContext.getResources().getColor(R.color.gray0));
            textView.setText(text);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // Returning true consumes the long press, so no span click fires after the menu opens.
            textView.setOnLongClickListener(v -> {
                showCommentMenu(bean, commentBean);
                return true;
            });
            layoutComments.addView(textView);
        }
    }

    private void showCommentMenu(FriendCircleBean bean, CommentBean commentBean) {
        // Copy is always item 0. Item 1, delete, exists only for one's own comment, so the else
        // branch is reached only then.
        String[] items = commentBean.isCurrentUser()
                ? new String[]{mContext.getString(R.string.citynews_copy), mContext.getString(R.string.citynews_delete)}
                : new String[]{mContext.getString(R.string.citynews_copy)};
        new AlertDialog.Builder(mContext).setItems(items, (dialog, which) -> {
            if (which == 0) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("comment", commentBean.getCommentContent()));
                UIUtils.showToast(mContext.getString(R.string.citynews_copied));
                menuListener.onItemClickCopy(commentBean);
            } else {
                // The comment is removed from the bean and redrawn before the listener hears of
                // it, so the row changes right away whatever the listener then does.
                bean.getCommentBeans().remove(commentBean);
                notifyDataSetChanged();
                menuListener.onItemClickDelete(commentBean);
            }
        }).show();
    }

    @Override
    public int getItemCount() {
        return friendCircleBeans.size();
    }

    /**
     * Each row's views are looked up once when it is inflated and reused on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvTitle;
        TextView tvContent;
        GridLayout gridImages;
        TextView tvTypeArea;
        TextView tvTime;
        TextView tvDelete;
        TextView tvPraise;
        TextView tvComment;
        TextView tvPraiseLine;
        LinearLayout layoutComments;

        ViewHolder(View view) {
            super(view);
            ivAvatar = view.findViewById(R.id.ivAvatar);
            tvName = view.findViewById(R.id.tvName);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvContent = view.findViewById(R.id.tvContent);
            gridImages = view.findViewById(R.id.gridImages);
            tvTypeArea = view.findViewById(R.id.tvTypeArea);
            tvTime = view.findViewById(R.id.tvTime);
            tvDelete = view.findViewById(R.id.tvDelete);
            tvPraise = view.findViewById(R.id.tvPraise);
            tvComment = view.findViewById(R.id.tvComment);
            tvPraiseLine = view.findViewById(R.id.tvPraiseLine);
            layoutComments = view.findViewById(R.id.layoutComments);
        }
    }
}
