// Stand-in for the IM client library (cn.wildfirechat): a user's profile. The IM's own fields and
// the app server's fields share this class; field names are the JSON keys the app server sends.
// Parcelable only: the app passes it as an Intent extra, where a class that is also Serializable
// makes putExtra ambiguous. It is parcelled as its JSON form.
package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class UserInfo implements Parcelable {
    // IM fields
    public String uid;
    public String displayName;
    public String portrait;
    public int gender;
    public String mobile;
    public String email;
    public String address;
    public String company;
    public String social;
    public String extra;

    // app server fields
    public String id;
    public String loginName;
    public String nickName;
    public String photo;
    public String phone;
    public String remark;
    public String userType;
    public String status;
    public String industry;
    public String serviceArea;
    public String major;
    public String needs;
    public String pro;
    public String brand;
    public String skill;
    public String myDescribe;
    public String shopUrl;
    public String isReadNum;
    public float amount;
    public float score;
    public int receiptNum;
    public int praiseEvaluation;
    public int mediumEvaluation;
    public int badEvaluation;
    public String dispatchScore;
    public int dispatchNum;
    public int dispatchPraiseEvaluation;
    public int dispatchMediumEvaluation;
    public int dispatchBadEvaluation;
    public String orgName;
    public String orgPhone;
    public String orgRemark;
    public int orgIsVip;
    public int orgCertification;
    public String idcardAttch1;
    public String idcardAttch2;
    public String idcardAttch3;
    public String idcardAttch4;

    public UserInfo() {
    }

    public UserInfo(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), UserInfo.class);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
