/*
 * Shows one work order, fetched by the id in the launching intent, and offers the actions that fit
 * the logged-in user's role and the order's status. afterViews reads the current user and the id,
 * getById fetches the order through AppService, and initView fills the form, loads up to eight
 * images and picks a branch: accept, close, rate, follow-up comment, or read-only ratings. Each
 * action shows a progress dialog, calls AppService, and on success calls getById again, so
 * initView redraws the screen from the server's fresh state. Every action also sets isChange,
 * which decides whether leaving through btnCancel reports RESULT_OK to the caller.
 */
package cn.beltevan.chat.app.work;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.app.imageviewpreview.ImageViewPreviewActivity;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.beltevan.chat.kit.user.UserViewModel;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.beltevan.chat.kit.viewmodel.MessageViewModel;
import cn.wildfirechat.model.UserInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.beltevan.chat.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 工单详情
 */
public class WorkOrderDetailActivity extends WfcBaseActivity {


    /**
     * Order id taken from the launching intent; the close and rating actions reuse it as the
     * target of their requests.
     */
    private String id;

    /**
     * imageView1 to imageView8 are filled in order by getImageView, which maps list index 0 to 7
     * onto them.
     */
    @BindView(R.id.imageView1)
    ImageView imageView1;

    @BindView(R.id.tvAcceptPerson)
    TextView tvAcceptPerson;

    @BindView(R.id.tvDispatchPerson)
    TextView tvDispatchPerson;

    @BindView(R.id.etBrand)
    EditText etBrand;

    @BindView(R.id.etJoinPerson)
    EditText etJoinPerson;

    @BindView(R.id.etModelNumber)
    EditText etModelNumber;

    @BindView(R.id.etMoneyNumber)
    EditText etMoneyNumber;

    @BindView(R.id.etRemark)
    TextView etRemark;

    @BindView(R.id.etAddress)
    EditText etAddress;

    @BindView(R.id.etType)
    EditText etType;

    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.imageView3)
    ImageView imageView3;

    @BindView(R.id.imageView4)
    ImageView imageView4;

    @BindView(R.id.imageView5)
    ImageView imageView5;

    @BindView(R.id.imageView6)
    ImageView imageView6;

    @BindView(R.id.imageView7)
    ImageView imageView7;

    @BindView(R.id.imageView8)
    ImageView imageView8;

    //查看大图
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * initView appends the loaded order's image URLs here each time it runs, without clearing the
     * list first.
     */
    private List<String> mediaBeanList = new ArrayList<>();

    @BindView(R.id.btnCancel)
    Button btnCancel;

    /**
     * Shared action button: btnRecevice labels it "接单" and btnOk labels it "办结", each replacing
     * the previous click listener.
     */
    @BindView(R.id.btn2)
    Button btn2;

    @BindView(R.id.btn3)
    Button btn3;

    /**
     * Container for the action buttons; initView hides it first and only btnRecevice or btnOk show
     * it again.
     */
    @BindView(R.id.layoutButton)
    View layoutButton;

    //图片区域
    @BindView(R.id.imageLayout)
    View imageLayout;

    //点击查看四张以上
    @BindView(R.id.imageDoubleLayout)
    View imageDoubleLayout;

    //当前登录用户对象
    private UserInfo userInfo;
    /**
     * Shared by all requests: each one builds a new progress dialog here, and its callback
     * dismisses whatever dialog the field holds when the response arrives.
     */
    private MaterialDialog dialog = null;

    /**
     * Set to true before any accept, close, rating or comment request is sent, whether or not it
     * succeeds; btnCancel reads it to choose the activity result.
     */
    private boolean isChange = false;
    /**
     * Latest order from the server, assigned in getById before initView runs; the accept flow
     * passes it to sendReceiveMessage.
     */
    private WorkOrderVo workOrder;

    //----------评价表单

    @BindView(R.id.layoutAppraise)
    View layoutAppraise;

    @BindView(R.id.layoutGrade)
    View layoutGrade;

    @BindView(R.id.layoutAppraiseContent)
    LinearLayout layoutAppraiseContent;

    @BindView(R.id.tvAppraise)
    TextView tvAppraise;

    @BindView(R.id.tvAppraiseAuthor)
    TextView tvAppraiseAuthor;

    @BindView(R.id.etAppraise)
    EditText etAppraise;

    /**
     * Editable only while the order has no score yet; once a score exists setIsIndicator(true)
     * makes it display-only.
     */
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    @BindView(R.id.tvRatingBarDecs)
    TextView tvRatingBarDecs;

    /**
     * Submits either the first score plus optional text, or a follow-up comment, depending on the
     * branch chosen in appraiseAtion.
     */
    @BindView(R.id.btnSend)
    Button btnSend;

    //用户信息
    private UserViewModel userViewModel;

    @Override
    protected int contentLayout() {
        return R.layout.activity_workorder_detail;
    }

    @Override
    protected void afterViews() {
        //获得用户信息
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        //获得当前登录用户的信息
        userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        // getStringExtra returns null when the "id" extra is absent, and that null is passed on to
        // getById unchanged.
        id = getIntent().getStringExtra("id");
        // The form stays empty until the response arrives, because initView only runs from the
        // success callback.
        getById(id);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView(WorkOrderVo workOrder) {
        // The raw status text is appended to the title, e.g. "工单详情-待接单".
        setToolbarTitle("工单详情-"+workOrder.getStatus());
        //派单人
        tvDispatchPerson.setText(workOrder.getCreatorName()+"/"+workOrder.getCreatePhone());
        //接单人
        tvAcceptPerson.setText(workOrder.getReceivorName());
        //报障人
        etJoinPerson.setText(workOrder.getInterName()+"/"+workOrder.getInterPhone());
        // 备注
        etRemark.setText(workOrder.getRemark());
        //报障地址
        etAddress.setText(workOrder.getAddress());
        //工单类型
        etType.setText(workOrder.getType());
        //品牌
        etBrand.setText(workOrder.getBrand());
        etModelNumber.setText(workOrder.getSeries());
        //维修金额
        etMoneyNumber.setText(workOrder.getAmount() + "");

        if (workOrder.getImgUrlList() != null) {
            mediaBeanList.addAll(workOrder.getImgUrlList());
        }

        List<String> imageUrlList = workOrder.getImgUrlList();
        // The second image row is shown only for more than four URLs: five images show it, four
        // hide it.
        if (imageUrlList != null && imageUrlList.size() > 4) {
            imageDoubleLayout.setVisibility(View.VISIBLE);
        } else {
            imageDoubleLayout.setVisibility(View.GONE);
        }
        if (imageUrlList != null && imageUrlList.size() > 0) {
            for (int i = 0; i < imageUrlList.size(); i++) {
                String url = imageUrlList.get(i);
                // Indices 0 to 7 map to the eight views; any index from 8 upward maps back to
                // imageView1, so a ninth URL is loaded into the first view.
                ImageView imageView = getImageView(i);
                loadImage(url, imageView);
                // Each listener keeps its own index and the whole list, so the preview opens at
                // the picture that was tapped.
                imageView.setOnClickListener(new showImageViewListener(i, imageUrlList));
            }
        } else {
            // With a null or empty list the whole image area is hidden; the second row was already
            // hidden by the check above.
            imageLayout.setVisibility(View.GONE);
        }

        // Buttons are reset to hidden on every call, because initView runs again after each
        // successful action and must drop buttons whose step is finished.
        btnCancel.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        layoutButton.setVisibility(View.GONE);

        //判断当前登录人
        //工单状态
        String taskStatus = workOrder.getStatus();
        //当前登录人是派单人
        if (userInfo.uid.equals(workOrder.getCreatorId())) {
            //已接单
            if ("已接单".equals(taskStatus)) {
                // The creator of an accepted order gets a "办结" button that closes the order
                // through statementAccount.
                btnOk("办结", "已结单", id);
            }
            //已结单
            else if ("已结单".equals(taskStatus)) {
                //评价接单执行人
                appraiseAtion(1, workOrder.getScore(), workOrder.getReceivorId(), workOrder.getReceivorName(), id, workOrder.getReceivorName(), workOrder.getEvaluateList());
            }
        }
        //当前登录人是接单人
        else if (userInfo.uid.equals(workOrder.getReceivorId())) {
            //待接单
            if ("待接单".equals(taskStatus)) {
                //不是创建人才显示接单按钮
                btnRecevice(workOrder);
            }
            //已结单
            else if ("已结单".equals(taskStatus)) {
                //评价创建人
                appraiseAtion(2, workOrder.getReceivorScore(), workOrder.getCreatorId(), workOrder.getCreatorName(), id, workOrder.getCreatorName(), workOrder.getEvaluateList());
            }

        } else {
            //查看评价  不是自己的工单
            layoutAppraise.setVisibility(View.VISIBLE);
            // Users who are neither creator nor receiver get a read-only view of the receiver's
            // score and the existing comments, with every input hidden.
            tvAppraiseAuthor.setText(workOrder.getReceivorName());
            ratingBar.setRating(workOrder.getScore());
            // The cast truncates the score before the lookup, so 3.5 becomes 3 and shows "一般".
            tvRatingBarDecs.setText(getGrage((int) workOrder.getScore()));
            tvAppraise.setVisibility(View.GONE);
            tvAppraiseAuthor.setVisibility(View.GONE);
            layoutGrade.setVisibility(View.GONE);
            etAppraise.setVisibility(View.GONE);
            btnSend.setVisibility(View.GONE);
            ratingBar.setIsIndicator(true);
            if (workOrder.getEvaluateList() != null && workOrder.getEvaluateList().size() > 0) {
                //移除已经有的 重新画一遍
                layoutAppraiseContent.removeAllViews();
                // Each stored comment is drawn with its type prefix; the container was cleared
                // first so repeated loads do not duplicate entries.
                for (EvaluateVo evaluateVo : workOrder.getEvaluateList()) {
                    addAppraiseText(evaluateVo.getType(), evaluateVo.getEvaluate());
                }
            }
        }
    }


    /**
     * 发送工单消息
     */
    private void sendReceiveMessage(WorkOrderVo workOrder) {
        // The view model is obtained in this activity's scope and asked to send the chat message
        // that announces the accepted order.
        MessageViewModel messageViewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        messageViewModel.sendWorkOrderReceiveMessage(workOrder);
    }


    private void showImageView(int updateIndex, List<String> photoList) {
        Intent intent = new Intent(this, ImageViewPreviewActivity.class);
        intent.putExtra("index", updateIndex);
        // The cast only satisfies putExtra's signature; at runtime the list must itself be
        // Serializable, as ArrayList is, or a ClassCastException is thrown.
        intent.putExtra("photos", (Serializable) photoList);
        startActivity(intent);
    }

    /**
     * Click handler created once per image in initView; it only forwards its stored index and list
     * to showImageView.
     */
    class showImageViewListener implements View.OnClickListener {

        private int index;

        private List<String> imageUrlList;

        public showImageViewListener(int index, List<String> imageUrlList) {
            this.index = index;
            this.imageUrlList = imageUrlList;

        }

        @Override
        public void onClick(View v) {
            showImageView(index, imageUrlList);
        }
    }


    @OnClick(R.id.btnCancel)
    void btnCancel() {
        // RESULT_OK is set only when some request was sent; otherwise the activity finishes with
        // the default RESULT_CANCELED.
        if (isChange) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);//回传数据到主Activity
        }
        finish();
    }

    /**
     * 接单按钮
     */
    private void btnRecevice(WorkOrderVo workOrder) {
        // Receiver of a pending order: shows the container, the cancel button and btn2 as the
        // accept button.
        layoutButton.setVisibility(View.VISIBLE);

        btnCancel.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.VISIBLE);
        btn2.setText("接单");
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat message is sent once the status request succeeds (see update).
                update(workOrder.getId(), "status", "已接单");
            }
        });
    }

    //结单按钮
    private void btnOk(String btnName, String taskType, String id) {

        layoutButton.setVisibility(View.VISIBLE);

        btnCancel.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.VISIBLE);
        btn2.setText(btnName);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing calls statementAccount with the id passed in, which initView supplies
                // from the intent.
                statementAccount(id);
            }
        });
    }


    /**
     * 评价
     *
     * @param type         评论类型
     * @param score        分数
     * @param objId        被评论人的ID
     * @param objName      被评论人姓名
     * @param id           工单ID
     * @param appraiseList 评论列表
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void appraiseAtion(int type, float score, String objId, String objName, String id, String appraiseAuthor, List<EvaluateVo> appraiseList) {


        //如果是0分 就是可以评分
        boolean isFirst = score == 0;
        // A score of 0 means the other party has not been rated yet: the bar starts at 5 stars and
        // the first submission goes through Appraise.
        if (isFirst) {
            score = 5;
        }
        //如果当前没有评论 允许评论
        layoutAppraise.setVisibility(View.VISIBLE);
        tvAppraiseAuthor.setText(appraiseAuthor);
        ratingBar.setRating(score);
        tvRatingBarDecs.setText(getGrage((int) score));
        // With an existing score the rating headers are hidden and the bar is locked, so only a
        // text follow-up can be added.
        if (!isFirst) {
            tvAppraise.setVisibility(View.GONE);
            tvAppraiseAuthor.setVisibility(View.GONE);
            layoutGrade.setVisibility(View.GONE);
            ratingBar.setIsIndicator(true);
        }

        if (appraiseList != null && appraiseList.size() > 0) {
            //移除已经有的 重新画一遍
            layoutAppraiseContent.removeAllViews();
            for (EvaluateVo evaluateVo : appraiseList) {
                addAppraiseText(evaluateVo.getType(), evaluateVo.getEvaluate());
            }
        }

        // The label follows the bar while the user drags, truncating the value, e.g. 4.5 gives 4
        // and "好".
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                tvRatingBarDecs.setText(getGrage((int) rating));
            }
        });

        //如果第一次评论 就不需要监听了
        if (!isFirst) {
            // For follow-up comments the send button starts disabled, and the watcher below
            // enables it only while the input is non-empty.
            btnSend.setBackgroundResource(R.drawable.btn_bg_theme_unselector);
            btnSend.setEnabled(false);
            etAppraise.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        btnSend.setBackgroundResource(R.drawable.btn_bg_theme_selector);
                        btnSend.setEnabled(true);
                    } else {
                        btnSend.setBackgroundResource(R.drawable.btn_bg_theme_unselector);
                        btnSend.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-empty text is cleared from the input and appended to the list right away,
                // before the server answers; the later refetch redraws the list from the server's
                // data.
                String content = etAppraise.getText().toString();
                if (StringUtil.isNotEmpty(content)) {
                    etAppraise.setText("");
                    addAppraiseText(type, content);
                }

                // This local score shadows the parameter and reads the bar's current value, which
                // the user may have changed from the preset 5.
                float score = ratingBar.getRating();
                // The first submission sends score and text to the rated person through Appraise;
                // later submissions save a comment with the current user as reviewer through
                // reView.
                if (isFirst) {
                    Appraise(id, objId, objName, String.valueOf(score), content, true, type);
                } else {
                    reView(type, id, userInfo.uid, userInfo.nickName, content);
                }
            }
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void addAppraiseText(int type, String content) {
        // Builds one full-width line per comment with a 10-pixel bottom gap and adds it to the
        // comment container.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = 10;

        TextView mTv = new TextView(this);
        mTv.setLayoutParams(layoutParams);
        mTv.setLineSpacing(1f, 1f);
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTv.setTextColor(getColor(R.color.black));
        // The type prefix comes first, e.g. type 1 with "好" gives "派单人： 好".
        String s = evaluateName(type) + content;
        SpannableString spannableString = new SpannableString(s);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.BLACK);
        spannableString.setSpan(span, 6, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTv.setText(spannableString);
        layoutAppraiseContent.addView(mTv);
    }

    /**
     * Type 1 labels the dispatcher; every other value, including 2, labels the receiver.
     */
    private String evaluateName(int type) {
        if (1 == type) {
            return "派单人： ";
        }
        return "接单人： ";
    }

    /**
     * 根据工单ID 查询详情
     *
     * @param id
     */
    private void getById(String id) {
        // On success the field is set before initView, so later actions see the current order; on
        // failure only a toast appears and the form stays as it was.
        AppService.Instance().workOrderDetail(id, new AppService.LeagueCallback<WorkOrderVo>() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onUiSuccess(WorkOrderVo workOrderVo) {
                workOrder = workOrderVo;
                initView(workOrder);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                UIUtils.showToast(msg);
            }
        });
    }


    private void statementAccount(String id) {
        // The flag is set before the request, so even a failed close makes btnCancel return
        // RESULT_OK.
        isChange = true;
        dialog = new MaterialDialog.Builder(this).content("工单办理中...").progress(true, 100).build();
        dialog.show();
        AppService.Instance().workOrderStatementAccount(id, new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String code) {
                // Refetching redraws the form; with the new status the close button is no longer
                // shown.
                getById(id);
                UIUtils.showToast("结单成功!");
                dialog.dismiss();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                dialog.dismiss();
                UIUtils.showToast(msg);
            }
        });
    }


    /**
     * 工单修改状态
     *
     * @param id
     * @param key
     * @param value
     */
    private void update(String id, String key, String value) {
        // Sets one field of the order, named by key, to value; the only caller sets "status" to
        // "已接单".
        isChange = true;
        dialog = new MaterialDialog.Builder(this).content("工单办理中...").progress(true, 100).build();
        dialog.show();
        AppService.Instance().workOrderUpdateInfo(id, key, value, new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String code) {
                getById(id);
                // The toast shows the new value itself, e.g. "已接单".
                UIUtils.showToast(value);
                dialog.dismiss();
                //加一个系统消息
                if ("已接单".equals(value)) {
                    // Only the accept status triggers the chat message; after that the cached user
                    // info for the current user is refreshed.
                    sendReceiveMessage(workOrder);
                }
                //刷新用户信息
                userViewModel.onUserInfoUpdate(Collections.singletonList(userViewModel.getUserInfo(userInfo.uid, true)));
            }

            @Override
            public void onUiFailure(int code, String msg) {
                dialog.dismiss();
                UIUtils.showToast(msg);
            }
        });
    }


    /**
     * @param id       工单ID
     * @param objId    被评论人的ID
     * @param objName  被评论人姓名
     * @param score    分数
     * @param evaluate 评论内容
     * @param isLog    是否显示进度框和提示
     * @param type     评论类型
     */
    private void Appraise(String id, String objId, String objName, String score, String evaluate, boolean isLog, int type) {
        isChange = true;
        // isLog controls both the progress dialog and the toasts; the only caller passes true.
        if (isLog) {
            dialog = new MaterialDialog.Builder(this).content("提交中...").progress(true, 100).build();
            dialog.show();
        }
        if (StringUtil.isEmpty(evaluate)) {
            // An empty comment is replaced by a default text, so a rating with no text still
            // carries a comment.
            evaluate = "该用户没留下评论";
        }
        // The score travels as text, e.g. a 4-star rating is sent as "4.0".
        AppService.Instance().workOrderAppraise(id, objId, objName, score, evaluate, type,
                new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String code) {
                getById(id);
                dialog.dismiss();
                if (isLog) {
                    UIUtils.showToast("评价成功!");
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                dialog.dismiss();
                if (isLog) {
                    UIUtils.showToast("评价失败!");
                }
            }
        });
    }


    /**
     * Saves a follow-up comment on the order as an EvaluateVo whose type matches the branch that
     * opened the form.
     */
    private void reView(int type, String id, String reviewerId, String reviewerName, String content) {
        isChange = true;
        dialog = new MaterialDialog.Builder(this).content("提交中...").progress(true, 100).build();
        dialog.show();
        // The dialog is shown before the blank check and dismissed at once when the text is blank;
        // isChange is already true by then.
        if (StringUtil.isBlank(content)) {
            dialog.dismiss();
            UIUtils.showToast("评价内容不能为空!");
            return;
        }
        //内容不为空  执行评论
        EvaluateVo evaluateVo = new EvaluateVo();
        // The comment's object id is the order id, not the id of a person.
        evaluateVo.setObjId(id);
        evaluateVo.setType(type);
        evaluateVo.setReviewerId(reviewerId);
        evaluateVo.setReviewerName(reviewerName);
        evaluateVo.setEvaluate(content);

        AppService.Instance().workOrderEvaluateSave(evaluateVo, new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String code) {
                getById(id);
                UIUtils.showToast("评价成功!");
                dialog.dismiss();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                dialog.dismiss();
                UIUtils.showToast("评价失败!");
            }
        });
    }

    /**
     * 显示图片
     *
     * @param url
     * @param imageView
     */
    public void loadImage(String url, ImageView imageView) {
        // Glide is bound to this activity, so the load follows the activity's lifecycle.
        Glide.with(this).load(url).into(imageView);
    }

    /**
     * Fixed mapping from list position to image slot; any index outside 0 to 7 falls back to the
     * first view.
     */
    private ImageView getImageView(int i) {
        switch (i) {
            case 0:
                return imageView1;
            case 1:
                return imageView2;
            case 2:
                return imageView3;
            case 3:
                return imageView4;
            case 4:
                return imageView5;
            case 5:
                return imageView6;
            case 6:
                return imageView7;
            case 7:
                return imageView8;
            default:
                return imageView1;
        }
    }


    /**
     * Maps whole stars to labels: 1 to 5 go from "非常差" to "非常好", and any other value, including 0,
     * also yields "非常好".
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
            case 5:
                return "非常好";
            default:
                return "非常好";
        }
    }
}
