/*
 * Shows a paged history of work orders for one user. The user comes from the "searchUserId" extra,
 * or is the logged-in user when that extra is blank. Pages of 10 come from
 * AppService.workOrderPage. A pull to refresh resets to page 1 and replaces the list, and a
 * load-more moves to the next page and appends to it. A failed load-more steps the page number
 * back. Tapping a row opens the detail screen for a result, and the list reloads from page 1 when
 * that screen returns. A download menu item fetches an Excel export and downloads it on a
 * background thread. The "isShowDetail" extra controls whether that item is visible.
 */
package cn.beltevan.chat.app.work;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.app.OnItemClickListener;
import cn.beltevan.chat.app.utils.DownFileUtil;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.beltevan.chat.kit.user.UserViewModel;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.Glide;
import com.beltevan.chat.R;
import com.zhangxq.refreshlayout.QRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderHisActivity extends WfcBaseActivity implements QRefreshLayout.OnRefreshListener, QRefreshLayout.OnLoadListener {
    /**
     * Request code that matches the detail screen's result in onActivityResult.
     */
    private static final int REQUEST_DETAIL = 100;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swpie_refresh_layout)
    QRefreshLayout mSwipeRefreshLayout;
    private List<ItemHis> itemHisList = new ArrayList<>();
    private ItemHisAdapter itemHisAdapter;
    private int initPageNum = 1;
    /**
     * pageNum is the page the next request asks for. It starts at the first page, 1.
     */
    private int pageNum = initPageNum;
    private int pageSize = 10;
    private UserViewModel userViewModel;
    private String searchUserId;
    private UserInfo userInfo;
    private MenuItem menuItem;
    /**
     * Defaults to true. When the extra is false, the download menu item is hidden.
     */
    private boolean isShowDetail = true;


    @Override
    protected int contentLayout() {
        return R.layout.activity_order_his;
    }

    @Override
    protected void afterViews() {
        isShowDetail = getIntent().getBooleanExtra("isShowDetail", true);
        searchUserId = getIntent().getStringExtra("searchUserId");

        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // A missing or blank id falls back to the logged-in user.
        if (StringUtil.isBlank(searchUserId)) {
            searchUserId = userViewModel.getUserId();
        }
        userInfo = userViewModel.getUserInfo(searchUserId, false);
        // An unknown user ends the screen before any listeners, adapter or request are set up.
        // asyncMakeData reads userInfo.uid and never runs in that case.
        if (userInfo == null) {
            Toast.makeText(this, "用户不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);
        // Glide requests pause while the list is moving and resume once scrolling is idle.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(OrderHisActivity.this).resumeRequests();
                } else {
                    Glide.with(OrderHisActivity.this).pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares itemHisList, which the load callbacks change before they notify it.
        itemHisAdapter = new ItemHisAdapter(this, itemHisList, new OnItemClickListener<ItemHis>() {
            @Override
            public void onItemClick(int position, ItemHis data) {
                openDetail(data);
            }
        });
        recyclerView.setAdapter(itemHisAdapter);

        asyncMakeData(true);
    }

    /**
     * Requests page pageNum with pageSize items. Both callbacks first stop the refresh and load
     * indicators.
     */
    private void asyncMakeData(boolean isRefresh) {
        AppService.Instance().workOrderPage(true, "", userInfo.uid, "", "",
                pageNum, pageSize, new AppService.LeagueCallback<List<ItemHis>>() {
                    @Override
                    public void onUiSuccess(List<ItemHis> itemHiss) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setLoading(false);
                        // A refresh clears the list before adding the page, and a load-more only
                        // appends. For example, after pages 1 and 2 the list holds 20 items, and
                        // page 3 adds up to 10 more.
                        if (isRefresh) {
                            itemHisList.clear();
                        }
                        itemHisList.addAll(itemHiss);
                        itemHisAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onUiFailure(int code, String msg) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setLoading(false);
                        // Only a failed load-more rolls back. If page 3 fails, pageNum returns to
                        // 2, so the next pull-up asks for page 3 again. A refresh already sits at
                        // page 1.
                        if (!isRefresh) {
                            pageNum--;
                        }
                    }
                });
    }

    @Override
    protected int menu() {
        return R.menu.work_his_menu;
    }

    @Override
    protected void afterMenus(Menu menu) {
        // The item is found once the menu exists and is hidden when isShowDetail is false.
        menuItem = menu.findItem(R.id.download);
        if (!isShowDetail) {
            menuItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.download) {
            excelDown();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void excelDown() {
        // When the export call succeeds, the file download runs on a new plain thread, outside the
        // callback. A failure shows the returned message as a toast.
        AppService.Instance().workOrderExcel(1, new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String path) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DownFileUtil.downFile(OrderHisActivity.this, path);
                    }
                }).start();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                UIUtils.showToast(msg);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets to the first page before reloading, so the list is replaced rather than extended.
        pageNum = initPageNum;
        asyncMakeData(true);
    }

    @Override
    public void onLoad() {
        // The page advances before the request. A failure undoes this in asyncMakeData.
        pageNum++;
        asyncMakeData(false);
    }

    private void openDetail(ItemHis itemHis) {
        Intent intent = new Intent(this, WorkOrderDetailActivity.class);
        intent.putExtra("id", itemHis.getId());
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the detail screen reloads from page 1, whatever the result code, so
        // changes made there appear in the list.
        if (requestCode == REQUEST_DETAIL) {
            pageNum = initPageNum;
            asyncMakeData(true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
