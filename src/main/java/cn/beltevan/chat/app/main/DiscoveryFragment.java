package cn.beltevan.chat.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.beltevan.chat.app.citynews.CityNewsActivity;
import cn.beltevan.chat.app.work.OrderHisActivity;
import cn.beltevan.chat.app.work.WorkLogActivity;
import cn.beltevan.chat.app.work.WorkOrderHisActivity;
import cn.beltevan.chat.kit.user.UserViewModel;
import cn.beltevan.chat.kit.widget.OptionItemView;
import cn.wildfirechat.model.UserInfo;

import com.beltevan.chat.R;

// 发现页
public class DiscoveryFragment extends Fragment {

    private UserViewModel userViewModel;
    @BindView(R.id.cityOptionItemView)
    OptionItemView cityOptionItemView;
    private ScanQRCodeListener scanQRCodeListener;
    private GuideView guideView;
    private GuideView guideView2;
    private GuideView guideView3;
    private UserInfo userInfo;
    @BindView(R.id.jobLogOptionItemView)
    OptionItemView jobLogOptionItemView;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to happen before any use of the annotated views. setGuideView and the click
        // handlers rely on these fields being set.
        View view = inflater.inflate(R.layout.main_fragment_discovery, container, false);
        ButterKnife.bind(this, view);
        // Scoped to this fragment, so the view model lives exactly as long as the fragment does.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        return view;
    }

    /**
     * Call only after onCreateView, because both guides target bound option items and need an
     * attached context. Two guides run in sequence: the first sits over the city item, and the
     * second over the experience item.
     */
    public void setGuideView() {
        View guideContainer = View.inflate(getContext(), R.layout.layout_main_guide, null);
        ((ImageView) guideContainer.findViewById(R.id.iv_guide)).setImageResource(R.mipmap.discover_guide);
        guideContainer.findViewById(R.id.iv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the first guide opens the second. The second guide's button only
                // closes itself.
                guideView.hide();
                guideView.showOnce();
                guideView2.show();
            }
        });

        View guideContainer2 = View.inflate(getContext(), R.layout.layout_main_guide, null);
        ((ImageView) guideContainer2.findViewById(R.id.iv_guide)).setImageResource(R.mipmap.discover_guide_exper);
        guideContainer2.findViewById(R.id.iv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView2.hide();
                guideView2.showOnce();
            }
        });

        guideView = GuideView.Builder.newInstance(getContext())
                .setTargetView(cityOptionItemView)
                .setCustomGuideView(guideContainer)
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setBgColor(getResources().getColor(R.color.shadow))
                .build();
        guideView2 = GuideView.Builder.newInstance(getContext())
                .setTargetView(jobLogOptionItemView)
                .setCustomGuideView(guideContainer2)
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setBgColor(getResources().getColor(R.color.shadow))
                .build();
        guideView.show();
    }


    /**
     * With no user info loaded, the badge is left as it was. A null or "0" count hides it, and any
     * other string is shown as the badge text.
     */
    private void initIsRead() {
        if (userInfo != null) {
            if (userInfo.isReadNum != null && !"0".equals(userInfo.isReadNum)) {
                cityOptionItemView.setBadge(userInfo.isReadNum);
            } else {
                cityOptionItemView.hideBadge();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so the badge is refreshed each time the page comes back into
        // view.
        userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        initIsRead();
    }

    @OnClick(R.id.cityOptionItemView)
    void city() {
        // Hidden right away on tap. onResume recomputes it from the user info when this page
        // returns.
        cityOptionItemView.hideBadge();
        Intent intent = new Intent(getActivity(), CityNewsActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.jobLogOptionItemView)
    void setJobLog() {
        Intent intent = new Intent(getActivity(), WorkLogActivity.class);
        intent.putExtra("title", "我的经验");
        startActivity(intent);
    }


    @OnClick(R.id.qrcodeOptionItemView)
    void qrcode() {
        // Does nothing until a listener is set through setScanQRCodeListener.
        if (scanQRCodeListener != null) {
            scanQRCodeListener.onClick();
        }
    }


    // 我的报修
    @OnClick(R.id.orderHisOptionItemView)
    void orderHis() {
        Intent intent = new Intent(getActivity(), OrderHisActivity.class);
        startActivity(intent);
    }

    // 我的派工
    @OnClick(R.id.dispatchHisOptionItemView)
    void dispatchHis() {
        Intent intent = new Intent(getActivity(), WorkOrderHisActivity.class);
        startActivity(intent);
    }


    // 维修点
    @OnClick(R.id.shopUrlOptionItemView)
    void shopUrl() {
        Intent intent = new Intent(getActivity(), ShopActivity.class);
        startActivity(intent);
    }

    public void setScanQRCodeListener(ScanQRCodeListener scanQRCodeListener) {
        this.scanQRCodeListener = scanQRCodeListener;
    }

}
