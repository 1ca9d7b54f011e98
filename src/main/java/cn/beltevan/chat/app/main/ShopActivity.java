/*
 * Activity that shows a layout with three options, each opening a fixed web address in whatever
 * app handles ACTION_VIEW. The @OnClick annotations tie each option's click to its handler, and
 * all three handlers share open.
 */
package cn.beltevan.chat.app.main;

import android.content.Intent;
import android.net.Uri;

import butterknife.OnClick;

import cn.beltevan.chat.kit.WfcBaseActivity;

import com.beltevan.chat.R;

public class ShopActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_shop;
    }

    @Override
    protected void afterViews() {

    }

    @OnClick(R.id.taobaoOptionItemView)
    void taobaoOptionItemView(){
        String url = "https://www.taobao.com/";
        open(url);
    }

    @OnClick(R.id.tianMaoOptionItemView)
    void tianMaoOptionItemView(){
        String url = "https://jx.tmall.com/";
        open(url);
    }

    @OnClick(R.id.jdOptionItemView)
    void jdOptionItemView(){
        String url = "https://www.jd.com/";
        open(url);
    }


    /**
     * Builds an implicit VIEW intent from the parsed address. startActivity throws
     * ActivityNotFoundException if no installed app can handle it.
     */
    private void open(String url){
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }
}
