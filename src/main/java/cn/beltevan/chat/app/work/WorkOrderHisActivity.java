/*
 * Shows a paged list of work-order history for one user. That user is the one passed as
 * searchUserId, or the signed-in user when none is given. Pull-to-refresh resets to the first page
 * and replaces the list, and load-more advances the page and appends. Both paths share the same
 * request method and the same mutable pageNum. Tapping a row opens the detail screen, and any
 * return from it reloads page one. A menu action exports an Excel file after the storage
 * permission check, then downloads it on a background thread.
 */
package cn.beltevan.chat.app.work;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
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

public class WorkOrderHisActivity extends WfcBaseActivity implements QRefreshLayout.OnRefreshListener, QRefreshLayout.OnLoadListener {
    /**
     * Request code matched in onActivityResult to reload the list after the detail screen closes.
     */
    private static final int REQUEST_DETAIL = 100;
    @BindView(R.id.swpie_refresh_layout)
    QRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ItemHisAdapter itemHisAdapter;
    /**
     * The adapter holds this same list instance, so it is only ever cleared and appended in place,
     * never reassigned.
     */
    private List<ItemHis> itemHisList = new ArrayList<>();
    /**
     * Pages are 1-based; pageNum is the page the next request will ask for.
     */
    private int initPageNum = 1;
    private int pageNum = initPageNum;
    private int pageSize = 10;
    private String searchUserId;
    private UserViewModel userViewModel;
    private UserInfo userInfo;
    private MenuItem menuItem;
    /**
     * Defaults to true; in this class it only decides whether the download menu item stays
     * visible.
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
        // A missing or blank extra falls back to the signed-in user's id.
        if (StringUtil.isBlank(searchUserId)) {
            searchUserId = userViewModel.getUserId();
        }
        userInfo = userViewModel.getUserInfo(searchUserId, false);
        // An unknown user shows a toast and closes the screen; the early return skips all list and
        // listener setup.
        if (userInfo == null) {
            Toast.makeText(WorkOrderHisActivity.this, "用户不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);

        // Glide image loading is paused while the list moves and resumed once it comes to rest, so
        // images do not load during scrolling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滑动停止，恢复图片加载
                    Glide.with(WorkOrderHisActivity.this).resumeRequests();
                } else {
                    //滑动中，暂停图片加载
                    Glide.with(WorkOrderHisActivity.this).pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // A row tap hands the row's ItemHis to openDetail.
        itemHisAdapter = new ItemHisAdapter(this, itemHisList, new OnItemClickListener<ItemHis>() {
            @Override
            public void onItemClick(int position, ItemHis data) {
                openDetail(data);
            }
        });
        recyclerView.setAdapter(itemHisAdapter);
        // No request is sent here directly; rows arrive only through onRefresh, onLoad or a return
        // from the detail screen.
        mSwipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Requests page pageNum of size pageSize for the user found in afterViews. isRefresh decides
     * whether the result replaces or extends the list.
     */
    private void asyncMakeData(final boolean isRefresh) {
        //请求网络数据
        AppService.Instance().workOrderPage(false, userInfo.uid, "", "", "",  pageNum, pageSize, new AppService.LeagueCallback<List<ItemHis>>() {
            @Override
            public void onUiSuccess(List<ItemHis> itemHiss) {
                // Both indicators are cleared on every outcome, whichever gesture started the
                // request.
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setLoading(false);
                // On refresh, page 1 replaces the old rows; on load, rows are appended, e.g. 10 +
                // 10 = 20 after the second page.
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
                // A failed load undoes onLoad's increment: at pageNum 3 it falls back to 2, so the
                // next load asks for page 3 again. A failed refresh keeps the old rows.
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
        menuItem = menu.findItem(R.id.download);
        // The item is hidden rather than removed, so the download branch below still exists but
        // cannot be reached from the menu.
        if (!isShowDetail) {
            menuItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.download) {
            //检查权限
            String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
            // Below API 23 the permission comes with install, so the export starts at once. On
            // newer versions a missing permission is only requested here and no export starts on
            // that tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
                } else {
                    excelDown();
                }
            } else {
                excelDown();
            }
            // Returning true marks the download item as handled, so it does not reach the base
            // class.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void excelDown() {
        AppService.Instance().workOrderExcel(2, new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String path) {

                // The download is moved off the callback's thread onto a plain thread. The path
                // from the export call is passed straight to DownFileUtil.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DownFileUtil.downFile(WorkOrderHisActivity.this, path);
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
        // Resets to the first page before the request so the reply replaces the list.
        pageNum = initPageNum;
        asyncMakeData(true);
    }

    @Override
    public void onLoad() {
        // Increments before requesting; the failure branch in asyncMakeData rolls this back.
        pageNum++;
        asyncMakeData(false);
    }

    private void openDetail(ItemHis itemHis) {
        Intent intent = new Intent(this, WorkOrderDetailActivity.class);
        // The detail screen receives only the work-order id under the "id" key.
        intent.putExtra("id", itemHis.getId());
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the detail screen reloads page 1, whatever resultCode is, so edits made
        // there show up in the list.
        if (requestCode == REQUEST_DETAIL) {
            pageNum = initPageNum;
            asyncMakeData(true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
