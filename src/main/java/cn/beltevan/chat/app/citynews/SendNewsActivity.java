/*
 * Composes and publishes a post: the user picks up to nine pictures, a type and an area, enters a
 * title and body, and taps the menu action. save validates the fields and builds a ZoneVo.
 * uploadSave sends it, and the returned post id drives a chain that compresses and uploads each
 * picture in turn through forImage, compressorUploadFile and uploadFile. mediaBeanList holds the
 * pictures followed by one trailing add placeholder, so picture counts throughout are its size
 * minus one. uploadCount and imgIndex are shared progress counters reset during each send, and the
 * screen finishes with RESULT_OK once every picture is uploaded or any upload fails.
 */
package cn.beltevan.chat.app.citynews;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.app.ObjectTypeFactory;
import cn.beltevan.chat.app.citynews.adapters.ImageAdapter;
import cn.beltevan.chat.app.citynews.beans.FriendCircleBean;
import cn.beltevan.chat.app.citynews.beans.UserBean;
import cn.beltevan.chat.app.citynews.beans.ZoneVo;
import cn.beltevan.chat.app.picker.GlideLoader;
import cn.beltevan.chat.app.picker.ImageItem;
import cn.beltevan.chat.app.picker.ItemPickerActivity;
import cn.beltevan.chat.app.utils.ToastUtil;
import cn.beltevan.chat.app.widget.SpinnerWindow;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.beltevan.chat.kit.user.UserViewModel;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.beltevan.chat.kit.widget.OptionItemView;
import cn.qqtheme.framework.util.ConvertUtils;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.GeneralCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcw.library.imagepicker.ImagePicker;
import com.beltevan.chat.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

public class SendNewsActivity extends WfcBaseActivity {

    private int maxImgCount = 10;
    public static final int REQUEST_CODE_SELECT = 100;

    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Results returned under this code set typeDesc from the "result" extra.
     */
    public static final int REQUEST_CODE_TYPE = 102;
    public static final int REQUEST_CODE_AREA = 103;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ImageAdapter imageAdapter;
    private MenuItem menuItem;
    private UserViewModel userViewModel;
    private UserInfo userInfo;
    @BindView(R.id.typeOptionItemView)
    OptionItemView typeOptionItemView;
    @BindView(R.id.areaOptionItemView)
    OptionItemView areaOptionItemView;
    @BindView(R.id.newsEditText)
    EditText newsEditText;
    @BindView(R.id.titleEditText)
    EditText titleEditText;

    /**
     * Stays null until a type is chosen, which blocks save; the fixed-type path sets it at once.
     */
    private String typeDesc = null;
    /**
     * Default area sent when the area picker is never used; the fixed-type path replaces it with
     * an empty string.
     */
    private String areaDesc = "海口市";
    /**
     * Selected pictures in display order plus the trailing placeholder whose mimeType is "isAdd";
     * e.g. picker paths [a, b] become [b, a, placeholder].
     */
    private List<ImageItem> mediaBeanList = new ArrayList<>();
    /**
     * Paths as returned by the picker, handed back to it so earlier choices start out selected.
     */
    private ArrayList<String> mediaPathList = new ArrayList<>();
    private MaterialDialog dialog = null;
    private String type = "经验";
    private List<String> typeList;
    private SpinnerWindow typeWindow;
    /**
     * Position of the next picture to compress and upload; pictures occupy indexes 0 to size minus
     * 2.
     */
    private int imgIndex = 0;

    @Override
    protected int contentLayout() {
        return R.layout.activity_send_news;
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
        // Overwrites the default; when the extra is absent, type becomes null and the else branch
        // below shows the required-type label.
        type = getIntent().getStringExtra("type");
        // Even with no pictures the grid shows the placeholder, so the user has a cell to tap.
        addCamera();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageAdapter(this, mediaBeanList);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener<ImageItem>() {
            @Override
            public void onItemClick(int position, ImageItem data) {
                // Any tapped cell, placeholder or picture, reopens the picker with the current
                // selection; its result replaces the whole list in onActivityResult.
                Intent intent = ImagePicker.getInstance()
                        .setTitle("相册")//设置标题
                        .showCamera(true)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(false)//设置是否展示视频
                        .filterGif(false)//设置是否过滤gif图片
                        .setMaxCount(9)//设置最大选择图片数目
                        .setImagePaths(mediaPathList)//保存上一次选择图片的状态
                        .setSingleType(false)//设置是否限制图片视频不能同时选择
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .buildIntent(SendNewsActivity.this);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        });
        imageAdapter.setOnDeleteClickListener(new ImageAdapter.OnDeleteClickListener() {
            @Override
            public void onItemClickDelete(int position) {
                // Removes the first equal path from mediaPathList by value and the cell by
                // position, so both lists lose the same picture.
                mediaPathList.remove(mediaBeanList.get(position).path);
                mediaBeanList.remove(position);
                imageAdapter.notifyDataSetChanged();
            }
        });
        // For this type, type and area are fixed and hidden, so save then needs only a title and a
        // body.
        if (type != null && "经验".equals(type)) {
            setToolbarTitle("我的经验");
            typeOptionItemView.setDesc("经验");
            typeOptionItemView.setVisibility(View.GONE);
            areaOptionItemView.setVisibility(View.GONE);
            areaOptionItemView.setDesc("");
            newsEditText.setHint("经验内容");
            typeDesc = "经验";
            areaDesc = "";
        } else {
            TextView titleTextView = typeOptionItemView.findViewById(R.id.titleTextView);
            titleTextView.setGravity(Gravity.FILL_VERTICAL);
            SpannableString spannableString = new SpannableString("类型  *");
            // Colours indexes 3 to 5 of the five-character label, the second space and the
            // asterisk, red as a required marker.
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), 3, "类型  *".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleTextView.setText(spannableString);
        }

    }

    private void addCamera() {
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
        // The reused menu's save item is relabelled as the send action, and onOptionsItemSelected
        // routes it to save.
        menuItem = menu.findItem(R.id.save);
        menuItem.setEnabled(true);
        menuItem.setTitle("发送");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //发布
    private void save() {
        // Checks run in the order type, title, body, and the first failure stops with a toast.
        if (StringUtil.isBlank(typeDesc)) {
            ToastUtil.showToast(this, "类型不能为空");
            return;
        }
        if (StringUtil.isBlank(titleEditText.getText().toString())) {
            ToastUtil.showToast(this, typeDesc + "标题不能为空!");
            return;
        }
        if (StringUtil.isBlank(newsEditText.getText().toString())) {
            ToastUtil.showToast(this, typeDesc + "内容不能为空!");
            return;
        }
        List<String> imageUrls = new ArrayList<>();
        // Skips the placeholder so that only real local paths go into the post.
        for (ImageItem imageItem : mediaBeanList) {
            if (!"isAdd".equals(imageItem.mimeType)) {
                imageUrls.add(imageItem.path);
            }
        }
        FriendCircleBean friendCircleBean = new FriendCircleBean();
        friendCircleBean.setImageUrls(imageUrls);
        friendCircleBean.setTotal(titleEditText.getText().toString());
        friendCircleBean.setContent(newsEditText.getText().toString());
        friendCircleBean.setViewType(1);
        friendCircleBean.setType(typeDesc);
        friendCircleBean.setAreaName(areaDesc);
        UserBean userBean = new UserBean();
        userBean.setUserId(userInfo.uid);
        userBean.setUserName(userInfo.displayName);
        userBean.setUserAvatarUrl(userInfo.portrait);
        userBean.setSign(userInfo.remark);
        friendCircleBean.setUserBean(userBean);
        // The same local files are uploaded separately once the saved post has an id.
        uploadSave(friendCircleBean.convertZoneVo());

    }

    private void uploadSave(ZoneVo zoneVo) {
        // Reset so that a repeated send counts its own uploads from zero.
        uploadCount = 0;
        // This indeterminate progress dialog stays up until doneBack, an upload failure or a save
        // failure dismisses it.
        dialog = new MaterialDialog.Builder(this)
                .content("提交数据中...")
                .progress(true, 100)
                .build();
        dialog.show();
        AppService.Instance().zoneSave(zoneVo, new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String id) {
                // Size 1 means only the placeholder remains, so there is nothing to upload and the
                // screen closes at once.
                if (mediaBeanList.size() == 1) {
                    doneBack();
                } else {
                    // Restarts at the first picture; the returned id links each upload to the
                    // saved post.
                    imgIndex = 0;
                    forImage(id);
                }

            }

            @Override
            public void onUiFailure(int code, String msg) {
                dialog.dismiss();
                UIUtils.showToast(msg);
            }
        });
    }

    private void forImage(String id) {
        // The bound excludes the trailing placeholder, so with three entries only indexes 0 and 1
        // are sent; once it is reached nothing is started, and completion is left to uploadDone.
        if (imgIndex < mediaBeanList.size() - 1) {
            compressorUploadFile(id, ObjectTypeFactory.ID_ZONE, "", mediaBeanList.get(imgIndex).path);
            // Advanced after the compression is launched; the compression callbacks call forImage
            // again and continue from this index, so the next picture starts without waiting for
            // the previous upload to finish.
            imgIndex++;
        }
    }


    private void compressorUploadFile(String id, String fileType, String contentType, String filePath) {
        //压缩图片
        Luban.compress(this, new File(filePath))
                .putGear(Luban.THIRD_GEAR)
                .setMaxSize(500)
                .launch(new OnCompressListener() {

                    @Override
                    public void onStart() {
                    }

                    // The compressed copy is uploaded, and the chain moves on to the next picture.
                    @Override
                    public void onSuccess(File file) {
                        uploadFile(id, fileType, contentType, file);
                        forImage(id);
                    }

                    // If compression fails, the original file is uploaded instead, so this step
                    // never skips a picture.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        uploadFile(id, fileType, contentType, new File(filePath));
                        forImage(id);
                    }
                });
    }

    /**
     * Number of successful uploads in the current send; uploadDone compares it with the picture
     * count.
     */
    private int uploadCount = 0;

    private void uploadFile(String id, String fileType, String contentType, File file) {
        // The service takes a list, so each picture is sent on its own as a one-element list.
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        AppService.Instance().uploadFile(userInfo.uid, userInfo.displayName, id, fileType, contentType, fileList, new GeneralCallback() {
            @Override
            public void onSuccess() {
                // Example: two pictures give a list size of 3; the second success brings the count
                // to 2, and uploadDone finishes the screen.
                uploadCount++;
                uploadDone(false);
            }

            @Override
            public void onFail(int errorCode) {
                // A failed upload also ends the screen: the post is saved, without this picture.
                dialog.dismiss();
                UIUtils.showToast("图片上传失败");
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
    }

    private void uploadDone(boolean isfail) {
        // Finishes when the successes equal the picture count (size minus one), or at once when
        // isfail is true.
        if (uploadCount == mediaBeanList.size() - 1 || isfail) {
            doneBack();
        }
    }

    /**
     * RESULT_OK with an empty intent reaches MyCityNewsActivity, whose onActivityResult forwards
     * it to its fragments.
     */
    private void doneBack() {
        dialog.dismiss();
        ToastUtil.showToast(SendNewsActivity.this, getString(R.string.save_success));
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }


    @OnClick(R.id.typeOptionItemView)
    void onType() {
        // The type list is read from the assets JSON once and the window is reused; if reading or
        // parsing throws, the window stays null, nothing is shown and the next click tries again.
        if (typeWindow == null) {
            try {
                String json = ConvertUtils.toString(getAssets().open("data/city_news.json"));
                Gson gson = new Gson();
                typeList = gson.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
                typeWindow = new SpinnerWindow(this, "类型选择", typeList);
            } catch (Exception e) {
                Log.d("MeFragment", e.getMessage());
            }
        }
        if (typeWindow != null) {
            // Preselects the type currently shown, so the window opens on it.
            typeWindow.setValue(typeOptionItemView.getDesc());
            typeWindow.showAtLocation(typeOptionItemView, Gravity.CENTER, 0, 0);
            // The listener is replaced on every click; choosing a value sets typeDesc and the
            // shown description, then closes the window.
            typeWindow.setOnResultListener(new SpinnerWindow.OnResultListener() {
                @Override
                public void onResult(String result) {
                    typeDesc = result;
                    typeOptionItemView.setDesc(result);
                    typeWindow.dismiss();
                }
            });
        }

    }

    @OnClick(R.id.areaOptionItemView)
    void onArea() {
        // ItemPickerActivity gets its title and the asset path of its choices; the chosen area
        // comes back under REQUEST_CODE_AREA in the "result" extra.
        Intent intent = new Intent(this, ItemPickerActivity.class);
        intent.putExtra("title", "区域选择");
        intent.putExtra("assetsData", "data/hainan_city.json");

        startActivityForResult(intent, REQUEST_CODE_AREA);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_SELECT && resultCode == RESULT_OK) {
            // A null list leaves the current selection untouched.
            ArrayList<String> mImagePaths = data.getStringArrayListExtra("selectItems");
            if (mImagePaths != null) {
                mediaPathList.clear();
                mediaPathList.addAll(mImagePaths);
                // The list is rebuilt from scratch: the placeholder goes in first, then each path
                // is inserted at index 0, which keeps the placeholder last and reverses the
                // picker's order.
                mediaBeanList.clear();
                addCamera();
                for (String path : mImagePaths) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = path;
                    mediaBeanList.add(0, imageItem);

                }
                imageAdapter.notifyDataSetChanged();

            }

        } else if (requestCode == REQUEST_CODE_TYPE && resultCode == RESULT_OK) {
            typeDesc = data.getStringExtra("result");
            typeOptionItemView.setDesc(typeDesc);
        } else if (requestCode == REQUEST_CODE_AREA && resultCode == RESULT_OK) {
            areaDesc = data.getStringExtra("result");
            areaOptionItemView.setDesc(areaDesc);
        } else {

            super.onActivityResult(requestCode, resultCode, data);
        }

    }

}
