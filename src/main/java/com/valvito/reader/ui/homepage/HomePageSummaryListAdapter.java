/*
 * Binds book rows for a summary list. Each FanwenBookDetail gets a cover, title, author, short
 * intro and a status-plus-update-time line in one row layout. Text goes through StringConverter
 * when the app is not in simple-font mode, and covers are not fetched in no-image mode.
 */
package com.valvito.reader.ui.homepage;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.ViewGroup;

import com.valvito.reader.R;
import com.valvito.reader.bean.FanwenBookDetail;
import com.valvito.reader.manager.Config;
import com.valvito.reader.utils.AppUtils;
import com.valvito.reader.utils.DateUtils;
import com.valvito.reader.utils.StringConverter;
import com.valvito.reader.view.recyclerview.adapter.BaseViewHolder;
import com.valvito.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class HomePageSummaryListAdapter extends RecyclerArrayAdapter<FanwenBookDetail> {


    @Keep
    public HomePageSummaryListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(parent, R.layout.item_sub_category_list) {
            @Override
            public void setData(Object data) {
                bindItem((FanwenBookDetail) data);
            }

            public void bindItem(FanwenBookDetail item) {
                // The base holder handles the item first, before the fields below are set.
                super.setData(item);
                // In no-image mode the default cover is shown instead of fetching the item's URL.
                if(!(Config.getInstance()).isNoImageMode()) {
                    this.holder.setRoundImageUrl(R.id.ivSubCateCover, item.cover, R.drawable.cover_default);
                } else {
                    this.holder.setImageResource(R.id.ivSubCateCover, R.drawable.cover_default);
                }

                String title = item.title;
                String shortInfo = item.shortIntro;
                // A missing author shows as fixed placeholder text.
                String author = item.author == null ? "未知" : item.author;
                // Joins the status, a " | " separator, the update-time label and the formatted
                // lastUpdate into one line.
                String updateMsg = item.status + " | " + this.getContext().getString(R.string.book_update_time) + DateUtils.formatUpdateTime(item.lastUpdate);

                // All four strings go through the same conversion; a null title or intro stays
                // null.
                if(!AppUtils.isSimpleFont()) {
                    if (title != null) {
                        title = StringConverter.convert(title);
                    }
            
                    if (shortInfo != null) {
                        shortInfo = StringConverter.convert(shortInfo);
                    }

                    if (author != null) {
                        author = StringConverter.convert(author);
                    }

                    if (updateMsg != null) {
                        updateMsg = StringConverter.convert(updateMsg);
                    }
                }

                this.holder.setText(R.id.tvSubCateTitle, title).setText(R.id.tvSubCateAuthor, author).setText(R.id.tvSubCateShort, shortInfo)
                        .setText(R.id.tvSubCateMsg, updateMsg);

            }
        };
    }
}
