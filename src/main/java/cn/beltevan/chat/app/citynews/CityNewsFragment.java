/*
 * Shows a paged feed of posts in a RecyclerView inside a pull-to-refresh layout, and lets the
 * current user like, comment on, reply to and delete posts. newInstance packs the arguments,
 * onCreate reads them back, and onCreateView binds the views and wires the list, the adapter and
 * the emoji input panel. Refresh and load-more both go through asyncMakeData, which shares pageNum
 * and friendCircleBeans with the adapter. Likes and comments change the local list and redraw
 * first, then call AppService. A comment can only be sent after onCommentClick or onReply has set
 * currentBean and reply, because the panel's send callback reads them.
 */
package cn.beltevan.chat.app.citynews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.app.citynews.adapters.FriendCircleAdapter;
import cn.beltevan.chat.app.citynews.beans.CommentBean;
import cn.beltevan.chat.app.citynews.beans.FriendCircleBean;
import cn.beltevan.chat.app.citynews.beans.PraiseBean;
import cn.beltevan.chat.app.citynews.beans.UserBean;
import cn.beltevan.chat.app.citynews.interfaces.OnCityScrollListener;
import cn.beltevan.chat.app.citynews.interfaces.OnItemClickMenuListener;
import cn.beltevan.chat.app.citynews.interfaces.OnOtherClickListener;
import cn.beltevan.chat.app.citynews.interfaces.OnPraiseOrCommentClickListener;
import cn.beltevan.chat.app.citynews.others.FriendsCircleAdapterDivideLine;
import cn.beltevan.chat.app.citynews.utils.SpanUtils;
import cn.beltevan.chat.app.citynews.widgets.EmojiPanelView;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.beltevan.chat.kit.user.UserInfoActivity;
import cn.beltevan.chat.kit.user.UserViewModel;
import cn.wildfirechat.model.UserInfo;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.beltevan.chat.R;
import com.zhangxq.refreshlayout.QRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CityNewsFragment extends Fragment implements QRefreshLayout.OnRefreshListener, QRefreshLayout.OnLoadListener, OnPraiseOrCommentClickListener, OnItemClickMenuListener, OnOtherClickListener {

    @BindView(R.id.swpie_refresh_layout)
    QRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emoji_panel_view)
    EmojiPanelView mEmojiPanelView;

    /**
     * Created in init with this fragment as its click listener, so taps on likes, comments,
     * avatars and menus come back to the callbacks below.
     */
    private FriendCircleAdapter mFriendCircleAdapter;
    /**
     * Every add, remove and clear happens on this one list, followed by a notify call on the
     * adapter; asyncMakeData also hands the list to the adapter again after each page.
     */
    private List<FriendCircleBean> friendCircleBeans = new ArrayList<>();
    @BindView(R.id.tvContentNull)
    TextView tvContentNull;
    /**
     * type, searchUserId and isUnRead come from the arguments and are sent with every page
     * request; missing keys become "" and false.
     */
    private String type;
    private String searchUserId;
    private boolean isUnRead;

    //请求数据页码
    private int initPageNum = 1;
    /**
     * Starts at 1; onRefresh and onActivityResult reset it to 1, and onLoad adds one before each
     * request.
     */
    private int pageNum = initPageNum;
    /**
     * Ten items per page, raised to 100 in onCreate when isUnRead is set.
     */
    private int pageSize = 10;
    /**
     * The post that the emoji panel's next send goes to; set by onCommentClick and onReply. While
     * it is null, sent text is dropped.
     */
    private FriendCircleBean currentBean;
    private OnCityScrollListener onScrollListener;
    private UserViewModel userViewModel;
    /**
     * 1 makes the next sent text a reply to replyuserBean; 0 makes it a plain comment on the post.
     */
    private int reply;
    private UserBean replyuserBean;
    /**
     * The current user, read from the arguments. Its uid and displayName are used for likes,
     * comments and replies, so those paths need it to be non-null.
     */
    private UserInfo userInfo;

    public CityNewsFragment() {
    }

    /**
     * All three factories store their values under the keys that onCreate reads; a key left out
     * falls back to its default there.
     */
    public static CityNewsFragment newInstance(UserInfo userInfo, String type) {
        Bundle args = new Bundle();
        args.putParcelable("userInfo", userInfo);
        args.putString("type", type);
        CityNewsFragment fragment = new CityNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static CityNewsFragment newInstance(UserInfo userInfo, String type, String searchUserId) {
        Bundle args = new Bundle();
        args.putParcelable("userInfo", userInfo);
        args.putString("type", type);
        args.putString("searchUserId", searchUserId);
        CityNewsFragment fragment = new CityNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static CityNewsFragment newInstance(UserInfo userInfo, String type, String searchUserId, boolean isUnRead) {
        Bundle args = new Bundle();
        args.putParcelable("userInfo", userInfo);
        args.putString("type", type);
        args.putString("searchUserId", searchUserId);
        args.putBoolean("isUnRead", isUnRead);
        CityNewsFragment fragment = new CityNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created through newInstance: with no arguments Bundle, args is null
        // and the next line throws.
        Bundle args = getArguments();
        userInfo = args.getParcelable("userInfo");
        type = args.getString("type", "");
        searchUserId = args.getString("searchUserId", "");
        isUnRead = args.getBoolean("isUnRead", false);
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // The unread screen passes true here, so it asks for 100 items per page instead of 10.
        if (isUnRead) {
            pageSize = 100;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_citynews, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);

        // A pool of its own that keeps up to 10 spare item views of view type 0.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 10);
        recyclerView.setRecycledViewPool(recycledViewPool);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Pauses Glide image requests while the list is dragged or settling, and resumes them when
        // it stops, so images load only at rest.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isControl = true;
            int scrollY = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 恢复图片加载工作
                    Glide.with(CityNewsFragment.this.getActivity()).resumeRequests();
                } else {
                    // Any state other than idle, that is dragging or settling, lands here.
                    Glide.with(CityNewsFragment.this.getActivity()).pauseRequests();
                }
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new FriendsCircleAdapterDivideLine());
        // The adapter gets this fragment, the activity and the RecyclerView; the fragment serves
        // as its listener for every interface it implements.
        mFriendCircleAdapter = new FriendCircleAdapter(this, getActivity(), recyclerView);
        mFriendCircleAdapter.setFriendCircleBeans(friendCircleBeans);
        mFriendCircleAdapter.setHasStableIds(false);

        recyclerView.setAdapter(mFriendCircleAdapter);

        // Turns the pull-to-refresh indicator on as soon as the list is set up.
        mSwipeRefreshLayout.setRefreshing(true);

        mEmojiPanelView.setSendTextListener(new EmojiPanelView.SendTextListener() {
            @Override
            public void sendText(String text) {
                // currentBean is null until onCommentClick or onReply has set it; until then
                // nothing is sent.
                if (currentBean != null) {
                    List<CommentBean> commentBeans = currentBean.getCommentBeans();
                    // A post with no comments yet gets a new list, which is stored back on the
                    // post further down.
                    if (commentBeans == null) {
                        commentBeans = new ArrayList<>();
                    }

                    CommentBean commentBean = new CommentBean();
                    // In reply mode the current user is the parent and the user being replied to
                    // is the child; in a plain comment the current user is the child and no parent
                    // is set.
                    if (reply == 1) {
                        commentBean.setFriendCircleId(currentBean.getId());
                        commentBean.setCommentType(0);
                        commentBean.setCommentContent(text);
                        commentBean.setParentUserId(userInfo.uid);
                        commentBean.setParentUserName(userInfo.displayName);
                        commentBean.setChildUserId(replyuserBean.getUserId());
                        commentBean.setChildUserName(replyuserBean.getUserName());
                        // This replaces the type 0 set above, so replies go out with type 1 and
                        // plain comments with type 0.
                        commentBean.setCommentType(1);
                        commentBean.setCurrentUser(true);
                        commentBean.build(getActivity());
                    } else {
                        commentBean.setFriendCircleId(currentBean.getId());
                        commentBean.setCommentType(0);
                        commentBean.setCommentContent(text);
                        commentBean.setChildUserId(userInfo.uid);
                        commentBean.setChildUserName(userInfo.displayName);
                        commentBean.setCurrentUser(true);
                        commentBean.build(getActivity());
                    }
                    // Added and shown before the server answers. addComment fills in the id, or
                    // takes the comment back when the server refuses it.
                    commentBeans.add(commentBean);
                    currentBean.setCommentBeans(commentBeans);
                    mFriendCircleAdapter.notifyDataSetChanged();
                    addComment(commentBean);
                }
            }
        });
    }

    /**
     * Only stores the id and turns the refresh indicator on; the new id is used by the next
     * asyncMakeData request.
     */
    public void setSearchUser(String userId) {
        this.searchUserId = userId;
        mSwipeRefreshLayout.setRefreshing(true);
    }

    /**
     * The status filter is always the same literal. On success, a refresh empties the list before
     * appending the new page. On failure the indicators stop and the list is left as it is; a
     * failed load-more steps the page number back, so the next load asks for the same page.
     */
    private void asyncMakeData(final boolean isRefresh) {
        // Sends the search user id, a fixed status value, the type, the unread flag and the
        // current page number and size.
        AppService.Instance().zonePage(searchUserId, "已完成", type, isUnRead, pageNum, pageSize, new AppService.LeagueCallback<List<FriendCircleBean>>() {
            @Override
            public void onUiSuccess(List<FriendCircleBean> friendCircleList) {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setLoading(false);
                if (isRefresh) {
                    friendCircleBeans.clear();
                }

                // The new page goes after the items already in the list. For example, with page
                // size 10, page 1 gives 10 items and page 2 brings the list to 20.
                friendCircleBeans.addAll(friendCircleList);
                mFriendCircleAdapter.setFriendCircleBeans(friendCircleBeans);

                // The empty-content text shows only while the list is empty.
                tvContentNull.setVisibility(friendCircleBeans.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setLoading(false);
                if (!isRefresh) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * Builds a bean of view type 3 from the current user's display name, photo and remark, with no
     * id, likes or comments.
     */
    private FriendCircleBean addHeader() {
        FriendCircleBean friendCircleBean = new FriendCircleBean();
        friendCircleBean.setViewType(3);
        UserBean userBean = new UserBean();
        userBean.setUserName(userInfo.displayName);
        userBean.setUserAvatarUrl(userInfo.photo);
        userBean.setSign(userInfo.remark);
        friendCircleBean.setUserBean(userBean);
        return friendCircleBean;
    }

    //刷新
    @Override
    public void onRefresh() {
        //重置页码 刷新需要清空集合 不然会有重复数据
        pageNum = initPageNum;
        // The list is emptied and redrawn before the request, so the old items are gone while page
        // 1 loads. For example, after three pages, pageNum goes from 3 to 1.
        friendCircleBeans.clear();
        mFriendCircleAdapter.notifyDataSetChanged();
        asyncMakeData(true);
    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoad() {
        // The page number moves up before the request. For example, 1 becomes 2, and if that load
        // fails asyncMakeData steps it back to 1.
        pageNum++;
        asyncMakeData(false);
    }

    //点赞
    @Override
    public void onPraiseClick(int position) {
        // position is an index into friendCircleBeans as the adapter reports it, so it has to be
        // in range of this list.
        FriendCircleBean friendCircleBean = friendCircleBeans.get(position);
        List<PraiseBean> praiseBeans = friendCircleBean.getPraiseBeans();
        if (praiseBeans == null) {
            praiseBeans = new ArrayList<>();
        }

        PraiseBean praiseBean = new PraiseBean();
        praiseBean.setFriendCircleId(friendCircleBean.getId());
        praiseBean.setPraiseUserId(userInfo.uid);
        praiseBean.setPraiseUserName(userInfo.displayName);
        praiseBean.setCurrentUser(true);


        boolean isExit = false;//是否已经点赞
        // Walks backwards so that removing an entry does not skip the one after it. Every like by
        // the current user is removed, and a server delete is sent for each one.
        for (int i = praiseBeans.size() - 1; i >= 0; i--) {
            PraiseBean praise = praiseBeans.get(i);
            if (userInfo.uid.equals(praise.getPraiseUserId())) {//点赞人中找到了自己
                praiseBeans.remove(praise);
                isExit = true;
                deletePraise(praise.getPraiseUserId(), praise.getFriendCircleId());
            }
        }

        // Works as a toggle. For example, with likes [A, me], the like by me is removed and
        // nothing is added; with likes [A], a like by me is appended and sent to the server.
        if (!isExit) {//如果之前没点过赞  加上自己
            praiseBeans.add(praiseBean);
            addPraise(praiseBean);
        }
        friendCircleBean.setPraiseBeans(praiseBeans);
        // The liker text is rebuilt from the updated list, so the row shows the change at once.
        friendCircleBean.setPraiseSpan(SpanUtils.makePraiseSpan(getActivity(), praiseBeans));
        mFriendCircleAdapter.notifyDataSetChanged();
    }


    //评论
    @Override
    public void onCommentClick(int position) {
        // Leaves reply mode, so the panel's next send becomes a plain comment on this post.
        reply = 0;
        currentBean = friendCircleBeans.get(position);
        mEmojiPanelView.showEmojiPanel();
    }

    @Override
    public void onCamera() {
        // Request code 100 is checked in onActivityResult, which reloads from page 1 when the
        // result is RESULT_OK.
        Intent intent = new Intent(getActivity(), SendNewsActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onDeleteZone(FriendCircleBean bean) {
        // Only the positive button goes on to delete; the negative handler is empty.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title("提示")
                .content("要删除这条动态吗？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        CityNewsFragment.this.delete(bean);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .build();
        dialog.show();
    }

    private void delete(FriendCircleBean friendCircleBean) {
        // The post is removed from the list and the list redrawn only after the server reports
        // success.
        AppService.Instance().zoneDelete(friendCircleBean.getId(), new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String id) {
                friendCircleBeans.remove(friendCircleBean);
                mFriendCircleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onUiFailure(int code, String msg) {

            }
        });
    }

    private void addPraise(PraiseBean praiseBean) {
        AppService.Instance().upvoteAdd(praiseBean, new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String id) {
                // The server id is set on the same PraiseBean object that onPraiseClick has
                // already put in the post's list.
                praiseBean.setId(id);
            }

            @Override
            public void onUiFailure(int code, String msg) {

            }
        });
    }

    /**
     * The server call names the like by the user id and the post id, not by a like id.
     */
    private void deletePraise(String createUserId, String FriendCircleId) {
        AppService.Instance().upvoteDelete(createUserId, FriendCircleId, new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String id) {

            }

            @Override
            public void onUiFailure(int code, String msg) {

            }
        });
    }

    private void addComment(CommentBean commentBean) {
        AppService.Instance().commentAdd(commentBean, new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String id) {
                commentBean.setId(id);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // The post is looked up by id in the list as it is now. If no post matches,
                // nothing is removed, but the failure toast still shows.
                FriendCircleBean friendCircleBean = getFriendCircleBean(commentBean.getFriendCircleId());
                if (friendCircleBean != null) {
                    friendCircleBean.getCommentBeans().remove(commentBean);
                    mFriendCircleAdapter.notifyDataSetChanged();
                }
                UIUtils.showToast("评论失败：" + msg);
            }
        });
    }

    /**
     * Sends the post id and comment id to the server; both callbacks are empty.
     */
    private void deleteComment(String zoneId, String id) {
        AppService.Instance().commentDelete(zoneId, id, new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String id) {

            }

            @Override
            public void onUiFailure(int code, String msg) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result of SendNewsActivity: on RESULT_OK the list goes back to page 1 and reloads,
        // and any other result goes to the superclass.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            pageNum = initPageNum;
            friendCircleBeans.clear();
            asyncMakeData(true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onItemClickCopy(CommentBean childBean) {

    }

    @Override
    public void onItemClickDelete(CommentBean childBean) {
        // Uses the comment's server id, which a comment made on this screen only has after
        // addComment has succeeded.
        deleteComment(childBean.getFriendCircleId(), childBean.getId());
    }

    @Override
    public void onClickAvatar(UserBean userBean) {
        // The local userInfo hides the field of the same name; the result of the view-model lookup
        // is passed to UserInfoActivity under "userInfo".
        UserInfo userInfo = userViewModel.getUserInfo(userBean.getUserId(), false);
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }

    @Override
    public void onReply(UserBean userBean, String friendCircleId) {
        // Tapping your own name opens your profile instead of starting a reply to yourself.
        if (userInfo.uid.equals(userBean.getUserId())) {
            onClickAvatar(userBean);
        } else {
            reply = 1;
            currentBean = getFriendCircleBean(friendCircleId);
            replyuserBean = userBean;

            // reply, currentBean and replyuserBean are already set at this point, but the panel
            // opens only if a post with this id is still in the list.
            if (currentBean != null && replyuserBean != null) {
                mEmojiPanelView.showEmojiPanel("回复" + userBean.getUserName() + ":");
            }
        }
    }

    /**
     * A linear scan that returns the first post whose id equals friendCircleId, or null if none
     * does; every post in the list needs a non-null id.
     */
    private FriendCircleBean getFriendCircleBean(String friendCircleId) {
        for (FriendCircleBean bean : friendCircleBeans) {
            if (bean.getId().equals(friendCircleId)) {
                return bean;
            }
        }

        return null;
    }

    public void setOnScrollListener(OnCityScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
}
