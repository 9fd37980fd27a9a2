/*
 * Recycler adapter for the category grid: each row binds one category's cover and name into the
 * shuangwen_cate_list layout.
 */
package com.valvito.reader.ui.ShuangWen;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.ViewGroup;

import com.valvito.reader.R;
import com.valvito.reader.bean.FanwenCategoryList;
import com.valvito.reader.utils.AppUtils;
import com.valvito.reader.utils.StringConverter;
import com.valvito.reader.view.recyclerview.adapter.BaseViewHolder;
import com.valvito.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class ShuangWenListAdapter extends RecyclerArrayAdapter<FanwenCategoryList.FanwenCategory> {

    /**
     * Kept through code shrinking, since the fragment passes only this class to initAdapter, not
     * an instance.
     */
    @Keep
    public ShuangWenListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(parent, R.layout.shuangwen_cate_list){
            @Override
            public void setData(Object data) {
                bindCategory((FanwenCategoryList.FanwenCategory) data);
            }

            public void bindCategory(FanwenCategoryList.FanwenCategory category) {
                super.setData(category);
                // A zero coverResId means no bundled drawable, so the cover URL is loaded with
                // cover_default passed as the resource. The built-in categories set coverResId, so
                // they use their drawable and pass no URL.
                if (category.coverResId == 0) {
                    holder.setRoundImageUrl(
                            R.id.ivSubCateCover,
                            category.cover,
                            R.drawable.cover_default
                    );
                } else {
                    holder.setRoundImageUrl(
                            R.id.ivSubCateCover,
                            null,
                            category.coverResId
                    );
                }
                String cateName = category.cateName;
                // Names are run through StringConverter unless AppUtils.isSimpleFont is true. A
                // null name skips conversion and is passed to setText as it is.
                if (cateName != null&& !AppUtils.isSimpleFont()) {
                    cateName = StringConverter.convert(cateName);
                }
                holder.setText(R.id.tvSubCateTitle, cateName);
            }
        };
    }
}
