/*
 * Fills each evaluation row from a CommentBean: avatar, name, day, text, a score badge and a
 * nested grid of pictures. Rows are recycled, so every field, the badge included, is reset on each
 * getView call. Taps on a picture or on the talk link go to the OnCommentListener given at
 * construction, with the row position captured when the row was bound. Until setData is called the
 * list is null and the count is zero.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.base.BaseMethod;
import com.zalbero.common.yingyangcan.bean.CommentBean;
import com.zalbero.common.yingyangcan.view.CircleImageView;
import com.zalbero.common.yingyangcan.view.NoScrollGridView;

import java.util.List;

/**
 * Menu evaluations: author, score, time, text and pictures. A picture tap and the conversation
 * link are reported to the listener with the row's position.
 */
public class CommentAdapter extends BaseAdapter {
    private List<CommentBean> list;
    private OnCommentListener listener;

    public CommentAdapter(OnCommentListener listener) {
        this.listener = listener;
    }

    public void setData(List<CommentBean> data) {
        list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        }
        CommentBean bean = list.get(position);
        // The avatar path is appended to a fixed image host; the placeholder shows while it loads,
        // and dontAnimate turns off Glide's transition into the circular view.
        Glide.with(parent.getContext()).load("http://images.example" + bean.getAvatar()).placeholder(R.drawable.no_login)
                .dontAnimate().into((CircleImageView) convertView.findViewById(R.id.item_comment_circleImageView_portrait));
        ((TextView) convertView.findViewById(R.id.item_comment_textView_name)).setText(bean.getStu_name());
        ((TextView) convertView.findViewById(R.id.item_comment_textView_time)).setText(BaseMethod.getDay(bean.getInputtime() + "000"));
        ((TextView) convertView.findViewById(R.id.item_comment_textView_content)).setText(bean.getContent());
        // 1:好评，2:中评，3:差评
        ImageView level = convertView.findViewById(R.id.item_comment_imageView_level);
        // Scores are compared as text; a null or unlisted score such as "4" falls to the last
        // branch.
        if ("1".equals(bean.getScore())) {
            level.setImageResource(R.drawable.haoping);
        } else if ("2".equals(bean.getScore())) {
            level.setImageResource(R.drawable.zhongping);
        } else if ("3".equals(bean.getScore())) {
            level.setImageResource(R.drawable.chaping);
        } else {
            // Clearing the badge matters for recycled rows, which would otherwise keep the
            // previous row's image.
            level.setImageDrawable(null);
        }
        NoScrollGridView grid = convertView.findViewById(R.id.item_comment_noScrollGridView_project);
        // A fresh picture adapter is built on every bind, so the grid never shows a recycled row's
        // pictures.
        NewCommentPictureAdapter picAdapter = new NewCommentPictureAdapter();
        grid.setAdapter(picAdapter);
        picAdapter.setData(bean.getImages());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // isComment is always true here; i is the picture index inside this row, so the
                // third picture of row 5 gives (true, 5, 2).
                listener.commentPicItem(true, position, i);
            }
        });
        convertView.findViewById(R.id.item_comment_textView_talk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These listeners capture the final position parameter, so a recycled view reports
                // the row it was last bound to.
                listener.checkHistoryTalk(position);
            }
        });
        return convertView;
    }

    /**
     * position is the evaluation's row; picIndex is the index of the tapped picture.
     */
    public interface OnCommentListener {
        void commentPicItem(boolean isComment, int position, int picIndex);

        void checkHistoryTalk(int position);
    }
}
