/*
 * Shows the current user's bill records in a paged list with pull-to-refresh and load-more. Each
 * fetch goes to AppService.payMentLot with the user's uid and the shared pageNum and pageSize.
 * onRefresh goes back to the first page and replaces the list, and onLoad moves to the next page
 * and appends to it. The list object is shared with the adapter, so results are written into it in
 * place and the adapter is then told to redraw. afterViews must find a user before initView runs,
 * because every fetch reads userInfo.uid.
 */
package cn.beltevan.chat.kit.user;

import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.Glide;
import com.beltevan.chat.R;
import com.zhangxq.refreshlayout.QRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BillManagerActivity extends WfcBaseActivity implements QRefreshLayout.OnRefreshListener, QRefreshLayout.OnLoadListener {


    @BindView(R.id.swpie_refresh_layout)
    QRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private UserViewModel userViewModel;
    private UserInfo userInfo;

    private BillManagerAdapter billManagerAdapter;
    /**
     * The adapter is given this reference. Only mutate the list and never replace it, or the
     * adapter keeps drawing the old one.
     */
    private List<BillManager> billManagerList = new ArrayList<>();
    private int initPageNum = 1;
    /**
     * Page of the next or in-flight request. For example, a refresh sets it to 1, a load-more
     * makes it 2, and if that load fails it goes back to 1.
     */
    private int pageNum = initPageNum;
    private int pageSize = 10;

    @Override
    protected void afterViews() {
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        if (userInfo == null) {
            Toast.makeText(this, "用户不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        initView();
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_bill_manager;
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        billManagerAdapter = new BillManagerAdapter(this, billManagerList);
        recyclerView.setAdapter(billManagerAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loads are paused while the list is dragged or flung and resumed once it
                // comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    Glide.with(BillManagerActivity.this).resumeRequests();
                else
                    Glide.with(BillManagerActivity.this).pauseRequests();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Shows the refresh indicator as soon as the list is set up.
        mSwipeRefreshLayout.setRefreshing(true);
    }


    /**
     * 异步加载账单数据
     *
     * @param isRefresh 是否刷新
     */
    private void asyncMakeData(final boolean isRefresh) {
        AppService.Instance().payMentLot(userInfo.uid, pageNum, pageSize, new AppService.LeagueCallback<List<BillManager>>() {
            @Override
            public void onUiSuccess(List<BillManager> billManagers) {
                // Both indicators are switched off whichever gesture started the request.
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setLoading(false);
                // Clearing before addAll makes a refresh replace the rows, while a load-more keeps
                // them and appends. A refresh that returns an empty list leaves the screen empty.
                if (isRefresh) {
                    billManagerList.clear();
                }
                billManagerList.addAll(billManagers);
                billManagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setLoading(false);
                // A failed load-more gives back its page, so the next load asks for it again.
                if (!isRefresh) {
                    pageNum--;
                }
            }
        });

    }


    @Override
    public void onRefresh() {
        pageNum = initPageNum;
        asyncMakeData(true);
    }

    @Override
    public void onLoad() {
        pageNum++;
        asyncMakeData(false);
    }
}
