/*
 * Lets the signed-in user write a work log with a title, content and up to nine picked images, and
 * then submits it. The image grid is backed by mediaBeanList, whose "isAdd" placeholder always
 * stays last, while mediaPathList holds the same paths so the picker can preselect them. Saving
 * first posts the record through AppService.workRecordSave. Each image is then uploaded separately
 * against the returned id. Success is counted until it equals the image count, and then the
 * activity finishes with RESULT_OK.
 */
package cn.beltevan.chat.app.work;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.app.ObjectTypeFactory;
import cn.beltevan.chat.app.citynews.adapters.ImageAdapter;
import cn.beltevan.chat.app.picker.GlideLoader;
import cn.beltevan.chat.app.picker.ImageItem;
import cn.beltevan.chat.app.utils.ToastUtil;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.beltevan.chat.kit.user.UserViewModel;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.GeneralCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lcw.library.imagepicker.ImagePicker;
import com.beltevan.chat.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发送日志
 */
public class WorkLogSendActivity extends WfcBaseActivity {

    @BindView(R.id.titileEditText)
    EditText titileEditText;
    @BindView(R.id.contentEditText)
    EditText contentEditText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MenuItem menuItem;
    private UserViewModel userViewModel;
    private UserInfo userInfo;
    private MaterialDialog dialog = null;
    private int maxImgCount = 9;
    //已上传的图片，音频，视频数
    private int uploadCount = 0;

    //图片布局
    private ImageAdapter imageAdapter;
    /**
     * Grid items: picked images first, then the single "isAdd" placeholder; a size of 1 therefore
     * means no images.
     */
    private List<ImageItem> mediaBeanList = new ArrayList<>();
    //九宫格用的图片路径
    private ArrayList<String> mediaPathList = new ArrayList<>();

    /**
     * Request code for the image picker, checked in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT = 100;

    @Override
    protected int contentLayout() {
        return R.layout.activity_work_log_send;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void afterViews() {
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        if (userInfo == null) {
            Toast.makeText(this, "用户不存在", Toast.LENGTH_SHORT).show();
            finish();
        }

        // The placeholder must be in the list before the adapter is created, so an empty form
        // still shows the add tile.
        addCamera();

        // 创建一个GridLayoutManager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // 设置垂直方向
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        // 设置布局管理器
        recyclerView.setLayoutManager(gridLayoutManager);
        // 设置适配器
        imageAdapter = new ImageAdapter(this, mediaBeanList);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener<ImageItem>() {
            @Override
            public void onItemClick(int postion, ImageItem data) {
                // The listener does not check which tile was tapped. Any tap opens the picker for
                // images only, without GIFs and with a limit of nine, with the current selection
                // preselected.
                Intent intent = ImagePicker.getInstance()
                        .setTitle("相册")
                        .showCamera(true)
                        .showImage(true)
                        .showVideo(false)
                        .filterGif(true)
                        .setMaxCount(9)
                        .setSingleType(true)
                        .setImagePaths(mediaPathList)//保存上一次选择图片的状态，如果不需要可以忽略
                        .setImageLoader(new GlideLoader())
                        .buildIntent(WorkLogSendActivity.this); //ImagePicker初始化
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        });

        imageAdapter.setOnDeleteClickListener(new ImageAdapter.OnDeleteClickListener() {

            @Override
            public void onItemClickDelete(int position) {
                // Removes by adapter position from the backing list and the picker's preselection,
                // then redraws the whole grid.
                mediaPathList.remove(mediaBeanList.remove(position).path);
                imageAdapter.notifyDataSetChanged();
            }
        });
    }

    //添加照相图标
    private void addCamera() {
        // A null path marks this item apart from real images, which save and the upload loop rely
        // on.
        ImageItem imageItem = new ImageItem();
        imageItem.mimeType = "isAdd";
        mediaBeanList.add(imageItem);
    }

    @Override
    protected int menu() {
        return R.menu.user_set_alias;
    }

    @Override
    protected void afterMenus(Menu menu) {
        // The menu resource is shared with another screen, so its save item is retitled and
        // enabled here.
        menuItem = menu.findItem(R.id.save);
        menuItem.setEnabled(true);
        menuItem.setTitle("保存");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        String title = titileEditText.getText().toString();
        String content = contentEditText.getText().toString();
        // Blank title or content stops the save before any dialog or network call.
        if (StringUtil.isBlank(title)) {
            ToastUtil.showToast(this, "标题不能为空!");
            return;
        }
        if (StringUtil.isBlank(content)) {
            ToastUtil.showToast(this, "内容不能为空!");
            return;
        }

        //收集要上传的图片，音频，视频
        List<String> uplodPathList = new ArrayList<>();
        // The placeholder is skipped by its mimeType, so only real image paths are collected.
        for (ImageItem imageItem : mediaBeanList) {
            if (!"isAdd".equals(imageItem.mimeType)) {//不是添加item,就添加到数组中,准备上传。
                uplodPathList.add(imageItem.path);
            }
        }
        // The count is reset so that a repeated save starts counting uploads from zero.
        uploadCount = 0;

        WorkRecordVo workRecordVo = new WorkRecordVo();
        workRecordVo.setCreatorId(userInfo.uid);
        workRecordVo.setCreatorName(userInfo.nickName);
        // The title is stored through setTotal.
        workRecordVo.setTotal(title);
        workRecordVo.setContent(content);

        //开始提交数据
        dialog = new MaterialDialog.Builder(this)
                .content("提交数据中...")
                .progress(true, 100)
                .build();
        dialog.show();

        AppService.Instance().workRecordSave(workRecordVo, new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String id) {
                // With only the placeholder left there is nothing to upload, so the screen
                // finishes at once.
                if (mediaBeanList.size() == 1) {//未选择任何照片
                    doneBack();
                } else {//上传多个文件
                    for (ImageItem imageItem : mediaBeanList) {
                        // The placeholder's null path excludes it; each image becomes its own
                        // uploadFile call tied to the new record id.
                        if (imageItem.path != null) {
                            uploadFile(id, ObjectTypeFactory.ID_WORKRECORD, "", imageItem.path);
                        }
                    }
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.showToast(WorkLogSendActivity.this, msg);
                dialog.dismiss();
            }
        });
    }

    /**
     * 上传文件
     * @param id
     * @param fileType
     * @param contentType
     * @param filePath
     */
    private void uploadFile(String id, String fileType, String contentType, String filePath) {
        // Each upload sends a one-file list for the record id, with the work-record object type
        // and an empty content type.
        try {
            List<File> fileList = new ArrayList<>();
            fileList.add(new File(filePath));

            AppService.Instance().uploadFile(userInfo.uid,userInfo.displayName, id, fileType, contentType, fileList, new GeneralCallback() {
                @Override
                public void onSuccess() {
                    uploadCount++;
                    uploadDone(false);
                }

                @Override
                public void onFail(int errorCode) {
                    // A failed upload only dismisses the dialog, so the screen stays open and sets
                    // no result.
                    UIUtils.showToast(getString(R.string.upload_fail));
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            Log.d("uploadFile", e.getMessage());
            dialog.dismiss();
        }
    }

    //记录上传完毕的文件
    private void uploadDone(boolean isfail) {
        // Example: three images make the list size 4, so doneBack runs when the third success
        // brings uploadCount to 3.
        if (uploadCount == mediaBeanList.size() - 1 || isfail) {
            doneBack();
        }
    }

    private void doneBack() {
        dialog.dismiss();
        ToastUtil.showToast(this, getString(R.string.save_success));
        Intent intent = new Intent();
        // The result carries no data, and RESULT_OK only tells the caller that the save finished.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SELECT && resultCode == RESULT_OK) {
            // The picker returns the chosen paths under "selectItems"; a null list leaves the grid
            // unchanged.
            ArrayList<String> mImagePaths = data.getStringArrayListExtra("selectItems");
            if (mImagePaths != null) {
                // The picker answers the whole selection: it replaces the old one, placeholder first.
                mediaPathList.clear();
                mediaPathList.addAll(mImagePaths);
                mediaBeanList.clear();
                addCamera();
                // Each path is inserted at index 0, which reverses the order: picks a, b, c become
                // c, b, a, then the placeholder.
                for (String path : mImagePaths) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = path;
                    mediaBeanList.add(0, imageItem);
                }
                imageAdapter.notifyDataSetChanged();
            }
        } else {
            // Other request codes, and cancelled picks, go to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
