/*
 * Builds the praise line of a post as one SpannableStringBuilder in which each praising user's
 * name is a separate TextClickSpan.
 */
package cn.beltevan.chat.app.citynews.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import cn.beltevan.chat.app.citynews.beans.PraiseBean;
import cn.beltevan.chat.app.citynews.span.TextClickSpan;

import java.util.List;

/**
 * Builds the clickable texts of the city news list.
 */
public class SpanUtils {

    /**
     * The praise line: "♥ " and the praising users' names separated by "，", each name a
     * TextClickSpan; empty when nobody praised.
     */
    public static SpannableStringBuilder makePraiseSpan(Context context, List<PraiseBean> praiseBeans) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null list and an empty list both give an empty builder, without the heart.
        if (praiseBeans == null || praiseBeans.isEmpty()) {
            return builder;
        }
        builder.append("♥ ");
        for (int i = 0; i < praiseBeans.size(); i++) {
            PraiseBean praiseBean = praiseBeans.get(i);
            // The separator goes before every name except the first. For names A and B the text is
            // "♥ A，B", with spans over [2,3) and [4,5).
            if (i > 0) {
                builder.append("，");
            }
            int start = builder.length();
            builder.append(praiseBean.getPraiseUserName());
            builder.setSpan(new TextClickSpan(context, praiseBean.getFriendCircleId(), praiseBean.getPraiseUserId(),
                    praiseBean.getPraiseUserName()), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
