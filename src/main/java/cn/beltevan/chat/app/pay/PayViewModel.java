package cn.beltevan.chat.app.pay;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.PayUpdateListener;

/**
 * Turns pay-update callbacks from ChatManager into PayResult values on a LiveData, with type 1 for
 * the WeChat callback and type 2 for the Alipay one. It registers itself when constructed and
 * unregisters in onCleared, so updates stop once its owner is gone.
 */
public class PayViewModel extends ViewModel implements PayUpdateListener {


    private MutableLiveData<PayResult> payResultLiveData;

    public PayViewModel() {
        super();
        ChatManager.Instance().addPayUpdateListener(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        ChatManager.Instance().removePayUpdateListener(this);
        Log.d("onCleared","onCleared");
    }

    public MutableLiveData<PayResult> payResultLiveData() {
        // Created lazily; until a caller asks for it, both update callbacks drop their results.
        if (payResultLiveData == null) {
            payResultLiveData = new MutableLiveData<>();
        }

        return payResultLiveData;
    }


    @Override
    public void onTencentUpdate() {
        if (payResultLiveData != null) {
            PayResult payResult = new PayResult();
            payResult.status = true;
            payResult.type = 1;
            // setValue must run on the main thread, so this callback has to be delivered there.
            payResultLiveData.setValue(payResult);
        }
    }

    @Override
    public void onAliUpdate() {
        if (payResultLiveData != null) {
            PayResult payResult = new PayResult();
            payResult.status = true;
            payResult.type = 2;
            payResultLiveData.setValue(payResult);
        }
    }
}
