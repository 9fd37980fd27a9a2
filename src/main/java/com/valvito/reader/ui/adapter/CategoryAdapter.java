/*
 * Lists the reader's chapters for a ListView and colors each title. The selected position gets
 * toc_selected, a chapter cached on disk gets toc_cached, and the rest get toc_normal. setChapters
 * copies a new list in, and setSelected moves the highlight. Both methods refresh the list view at
 * once.
 */
package com.valvito.reader.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvito.reader.R;
import com.valvito.reader.bean.BookMixAToc.mixToc.Chapters;
import com.valvito.reader.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's chapter list: the current chapter is highlighted, and cached chapters
 * (FileUtils.isChapterCached under the chapter's sourceType) are set apart from the others.
 */
public class CategoryAdapter extends BaseAdapter {
    private final List<Chapters> chapters = new ArrayList<>();
    /**
     * -1 highlights nothing, because positions start at 0.
     */
    private int selected = -1;

    public void setChapters(List<Chapters> list) {
        chapters.clear();
        // The elements are copied into this adapter's own list, so later changes to the caller's
        // list do not show up here.
        chapters.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Chapters getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. The layout's root must be a TextView, or the cast fails.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_read_toc_list, parent, false));
        Chapters chapter = chapters.get(position);
        view.setText(chapter.title);
        // The selected position takes priority over the cache check. For example, if chapter 5 is
        // both selected and cached, it is shown as toc_selected. The list position is passed to
        // FileUtils as the chapter index.
        int color = position == selected ? R.color.toc_selected
                : FileUtils.isChapterCached(chapter.bookId, position, chapter.sourceType) ? R.color.toc_cached : R.color.toc_normal;
        view.setTextColor(ContextCompat.getColor(parent.getContext(), color));
        return view;
    }
}
