/*
 * A row view for one receiver. It shows the receiver's name, an amount field and a delete button.
 * As the amount is typed, it is parsed straight into the amount field of the given UserInfo, so
 * the caller reads the entered values back through getUserInfo. The delete button only reports the
 * UserInfo to the listener, and the listener decides what to remove.
 */
package cn.beltevan.chat.app.work;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.beltevan.chat.kit.utils.StringUtil;
import cn.wildfirechat.model.UserInfo;

import com.beltevan.chat.R;

public class ReceivorLayout extends LinearLayout {
    private TextView tvUserName;
    private EditText etMoneyNumber;
    private Button btnDelete;
    private UserInfo userInfo;

    public ReceivorLayout(Context context, UserInfo userInfo, ReceivorDeleteListener receivorDeleteListener) {
        super(context);
        this.userInfo = userInfo;
        // The layout is inflated without a parent and then added with MATCH_PARENT by WRAP_CONTENT
        // params, so the row fills the width and wraps its height.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_workorder_group_user, null);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams);
        tvUserName = view.findViewById(R.id.tvUserName);
        etMoneyNumber = view.findViewById(R.id.etMoneyNumber);
        btnDelete = view.findViewById(R.id.btnDelete);
        // The display name is used when it is not blank, and the nickname otherwise.
        tvUserName.setText(StringUtil.isBlank(userInfo.displayName) ? userInfo.nickName : userInfo.displayName);

        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                receivorDeleteListener.onDelete(userInfo);
            }
        });

        etMoneyNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text sets the amount to 0.
                if (StringUtil.isNotEmpty(s.toString())) {
                    try {
                        userInfo.amount = Float.parseFloat(s.toString());
                    } catch (NumberFormatException e) {
                        // partial input such as "." is not a number yet
                    }
                } else {
                    userInfo.amount = 0;
                }
            }
        });
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Exposes the amount field so callers can read or set its text directly.
     */
    public EditText getMoneyNumber() {
        return etMoneyNumber;
    }

    public interface ReceivorDeleteListener {
        void onDelete(UserInfo userInfo);
    }
}
