/*
 * Binds teacher blog posts into a RecyclerView list. Each row shows the author, avatar, text,
 * date, like count, comment lines and a grid of attachments. bindViewHolder hands each row to
 * bindItem, which empties the reused comment and attachment containers before refilling them. The
 * like, comment and extra buttons are wired once per holder in onCreateViewHolder and passed to an
 * OnBlogItemListener set from outside. toggleLike, addComment and removeItem let outside code
 * apply the result of such a tap to mDatas and to the visible rows. The screen width and grid gap,
 * read once in the constructor, fix the size of every attachment cell.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.base.CommonAdapter;
import com.edu.viewlibrary.base.ViewHolder;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.CircleImageView;
import com.edu.viewlibrary.view.ScrollGridView;
import com.edu.viewlibrary.view.TextImageView;
import com.velderen.R;
import com.velderen.beans.BlogAttachBean;
import com.velderen.beans.BlogCommentBean;
import com.velderen.beans.TeacherBlogBean;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.course.PhotoPreviewActivity;
import com.velderen.views.activitys.video.PlayActivity;

import java.util.ArrayList;
import java.util.List;

public class TeacherBlogAdapter extends CommRecyclerAdapter<TeacherBlogBean> {
    Context context;


    /**
     * Callbacks for the three row buttons. Each gets the holder, the bean at the holder's layout
     * position at tap time, and that position. The receiver can pass the same holder and position
     * on to toggleLike, addComment or removeItem.
     */
    public interface OnBlogItemListener {
        void onLikeClick(CommRecyclerHolder holder, TeacherBlogBean item, int position);

        void onCommentClick(CommRecyclerHolder holder, TeacherBlogBean item, int position);

        void onExtraClick(CommRecyclerHolder holder, TeacherBlogBean item, int position);
    }


    /**
     * True when the userId given to the constructor equals the logged-in user's id, with two nulls
     * also counting as equal. It decides for every row whether the extra button shows.
     */
    private boolean isSelf;
    /**
     * Screen width minus the left item spacing taken twice, in pixels. It is the width the
     * attachment grid has to fill.
     */
    private int contentWidth;
    private int columnCount = 3;
    private int itemWidth = 0;
    private int itemHeight = 0;

    public TeacherBlogAdapter(Context context, String userId) {
        super(context, null, R.layout.item_blog);
        this.context = context;
        contentWidth = DensityUtils.getInstance().getScreenWidth() - DensityUtils.id2px(context, R.dimen.item_space_left) * 2;
        isSelf = TextUtils.equals(userId, AccountManager.getInstance().getUser().getUserId());
        // Cells are square. For example, a 1080 px screen with 30 px spacing and a 15 px gap gives
        // a content width of 1020 and cells of (1020 - 15) / 3 = 335 px, with integer division
        // dropping any remainder.
        itemWidth = (contentWidth - DensityUtils.id2px(mContext, R.dimen.blog_grid_space)) / columnCount;
        itemHeight = itemWidth;
    }

    /**
     * Returns one TextView reading "name:content". The name and colon are in the theme color and
     * the rest in the comment color. For example, "ab" and "ok" give "ab:ok": sendLen 3 colors
     * indices 0 to 2, and the reply span runs from 3 to 5. The text size is given in pixels, taken
     * from a dimension resource.
     */
    private TextView buildCommentText(String userName, String content) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.id2px(mContext, R.dimen.middleMinus));
        int sendLen = userName.length() + 1;
        String txt = userName + ":" + content;
        SpannableString spannableString = new SpannableString(txt);
        ForegroundColorSpan send = new ForegroundColorSpan(ResUtils.getColor(R.color.theme));
        ForegroundColorSpan reply = new ForegroundColorSpan(ResUtils.getColor(R.color.comment_color));
        spannableString.setSpan(send, 0, sendLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(reply, sendLen, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        return textView;
    }

    /**
     * Clears the container, because row views are reused, then adds one line per comment in list
     * order. The loop stops at the first comment with empty content, so no comment after it is
     * shown. An empty list leaves the container empty.
     */
    private void fillComments(LinearLayout container, List<BlogCommentBean> comments, int position) {
        container.removeAllViews();
        for (BlogCommentBean comment : comments) {
            if (TextUtils.isEmpty(comment.getContent())) {
                break;
            }
            container.addView(buildCommentText(comment.getUserName(), comment.getContent()));
        }
    }

    /**
     * Changes the like state of the post at position and redraws only the like view of the given
     * holder. That holder should be the one currently showing that position. A position outside
     * mDatas makes get throw.
     */
    public void toggleLike(CommRecyclerHolder holder, int position) {
        TeacherBlogBean item = mDatas.get(position);
        if (item != null) {
            TextImageView likeText = (TextImageView) holder.getView(R.id.id_tiv_like);
            //改变状态和样式
            int status = (item.getLstatus() == null || item.getLstatus() == 1) ? 0 : 1;
            // The status flips between 1 and 0, null counts as 1, and any other value becomes 1. Status 1
            // goes with a lower count and the comment_support icon, as bindItem does for null or
            // 1. Only the bean and the visible view change. The adapter is not notified.
            item.setLstatus(status);
            if (item.getLstatus() == 1) {
                item.setLikes(item.getLikes() - 1);
                likeText.setImageRes(R.mipmap.comment_support);
            } else {
                item.setLikes(item.getLikes() + 1);
                likeText.setImageRes(R.mipmap.comment_supported);
            }
            // The count is written after the bean changes, so the view and the bean agree. A later
            // bindItem reads the same bean and shows the same state.
            likeText.setText(String.valueOf(item.getLikes()));
        }
    }

    /**
     * Appends the comment to the post's list and then rebinds all rows. bindItem then rebuilds
     * that row's comment lines from the updated list.
     */
    public void addComment(CommRecyclerHolder holder, int position, BlogCommentBean comment) {
        TeacherBlogBean item = mDatas.get(position);
        if (item != null) {
            // A post without comments may come with no list, as bindItem allows.
            if (item.getCommentList() == null) {
                item.setCommentList(new ArrayList<BlogCommentBean>());
            }
            item.getCommentList().add(comment);
            notifyDataSetChanged();
        }
    }

    /**
     * Fills one row from bean and does nothing for a null bean. The comment and attachment
     * containers are emptied before being refilled, so a row reused for another post does not keep
     * that post's comments or attachments.
     */
    protected void bindItem(CommRecyclerHolder holder, final TeacherBlogBean bean, int position) {
        if (bean != null) {
            TeacherBlogBean data = mDatas.get(position);
            holder.setText(R.id.id_tv_blog_name, bean.getUserName());
            holder.setText(R.id.id_tv_content, bean.getContent());
            holder.getView(R.id.id_civ_avatar).setTag(bean.getUbdId());
            if (holder.getView(R.id.id_civ_avatar).getTag().equals(bean.getUbdId())) {
                // The avatar URL is the server address joined with the post's picture path.
                // image_load_fail is shown as the placeholder while loading.
                Glide.with(mContext).load(PrefUtils.getServerAddress() + bean.getPicurl()).placeholder(R.mipmap.image_load_fail).crossFade().into((CircleImageView) holder.getView(R.id.id_civ_avatar));
            }

            if (!TextUtils.isEmpty(bean.getCreateTime())) {
                // createTime is numeric text parsed to a long. Non-numeric text makes parseLong
                // throw NumberFormatException.
                holder.setText(R.id.id_tv_date, DateUtils.formatTime(Long.parseLong(bean.getCreateTime())));
            }
            //点赞数初始化
            TextImageView likeTV = (TextImageView) holder.getView(R.id.id_tiv_like);
            likeTV.setText(String.valueOf(bean.getLikes()));

            // With no list or an empty one, the comment container is emptied. Otherwise
            // fillComments rebuilds it from the comment list of the bean in mDatas at this
            // position.
            if (bean.getCommentList() == null || bean.getCommentList().size() <= 0) {
                LinearLayout container = (LinearLayout) holder.getView(R.id.ll_see_all_answer_container);
                container.removeAllViews();
            }else {
                fillComments((LinearLayout) holder.getView(R.id.ll_see_all_answer_container), data.getCommentList(), position);
            }

            LinearLayout container = (LinearLayout) holder.getView(R.id.item_blog_imgcontainer);
            container.removeAllViews();
            // The attachment grid is drawn only when getAttachment() returns 0 and a list exists.
            // In every other case the container, already emptied above, is hidden.
            if (bean.getAttachment() == 0 && bean.getAttachList() != null) {
                //附件
                List<BlogAttachBean> attachList = bean.getAttachList();
                container.setVisibility(View.VISIBLE);

                // A new grid is built on each bind, with columnCount columns. Its cells are sized
                // by itemWidth and itemHeight.
                ScrollGridView gridView = new ScrollGridView(mContext);
                gridView.setNumColumns(columnCount);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Here position is the index tapped in the attachment list. Pictures open
                        // PhotoPreviewActivity with the whole list and that index. Either video
                        // type opens PlayActivity with the server address plus the resource URL,
                        // and the resource name. Any other type does nothing. The resource type
                        // must not be null.
                        if (bean.getAttachList() != null && bean.getAttachList().size() > 0) {
                            String type = bean.getAttachList().get(position).getResourceType();
                            if (type.equals(BlogAttachBean.ResoureTypePic)) {
                                Intent intent = new Intent(mContext, PhotoPreviewActivity.class);
                                Bundle b = new Bundle();
                                b.putInt("intent_index", position);
                                // This cast needs the attachment list to be an ArrayList of
                                // Parcelable beans, otherwise it throws ClassCastException.
                                b.putParcelableArrayList("photo_priview_key", (ArrayList<? extends Parcelable>) bean.getAttachList());
                                intent.putExtras(b);
                                mContext.startActivity(intent);
                            } else if (type.equals(BlogAttachBean.ResoureTypeVideo) || type.equals
                                    (BlogAttachBean.ResoureWebVideo)) {
                                Intent intent = new Intent(mContext, PlayActivity.class);
                                intent.putExtra("cour_url", PrefUtils.getServerAddress() + bean
                                        .getAttachList().get(position).getResourceUrl());
                                intent.putExtra("cour_title", bean.getAttachList().get(position).getResourceName());
                                context.startActivity(intent);
                            }
                        }
                    }
                });
                gridView.setAdapter(new AttachAdapter(mContext,
                        attachList, itemWidth, itemHeight));
                container.addView(gridView);
            } else {
                container.setVisibility(View.GONE);
            }

            //评论是否显示
            if (bean.getComment() == null || bean.getComment() == 0) {
                holder.getView(R.id.id_tiv_comment).setVisibility(View.GONE);
                holder.getView(R.id.id_tv_line).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.id_tiv_comment).setVisibility(View.VISIBLE);
                holder.getView(R.id.id_tv_line).setVisibility(View.VISIBLE);
            }

            //默认文案
            TextImageView imageView = (TextImageView) holder.getView(R.id.id_tiv_like);
            imageView.setText(String.valueOf(bean.getLikes()));
            //初始化时判断
            if (bean.getLstatus() == null || bean.getLstatus() == 1) {
                imageView.setImageRes(R.mipmap.comment_support);
            } else {
                imageView.setImageRes(R.mipmap.comment_supported);
            }
            //只有自己的才显示扩展按钮
            holder.getView(R.id.iv_blog_extra).setVisibility(isSelf ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Replaces any earlier listener. With no listener set, taps on the three buttons do nothing.
     */
    public void setOnBlogItemListener(TeacherBlogAdapter.OnBlogItemListener listener) {
        this.listener = listener;
    }

    /**
     * Positions outside the list are ignored. Otherwise the bean is removed and all rows rebind,
     * so every later row moves up by one position.
     */
    public void removeItem(CommRecyclerHolder holder, int position) {
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    TeacherBlogAdapter.OnBlogItemListener listener;

    /**
     * Grid adapter for one post's attachments. Each cell gets the square size passed in and the
     * image at the server address plus its resource URL. Cells for the two video types also show a
     * video marker.
     */
    private class AttachAdapter extends CommonAdapter<BlogAttachBean> {

        private int itemWidth;//各ItemView的宽度
        private int itemHeight;

        public AttachAdapter(Context context, List<BlogAttachBean> datas, int itemWidth, int itemHeight) {
            super(context, datas, R.layout.item_blog_attach_pic);
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
        }

        @Override
        protected void convert(ViewHolder holder, BlogAttachBean item, int position) {
            ImageView imagView = (ImageView) holder.getView(R.id.id_civ_avatar);
            // The cast needs the image's parent in item_blog_attach_pic to be a RelativeLayout.
            // Setting the params back applies the fixed cell size.
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) imagView.getLayoutParams();
            para.width = itemWidth;
            para.height = itemHeight;
            imagView.setLayoutParams(para);
            if (!TextUtils.isEmpty(item.getResourceUrl())) {
                Glide.with(context).load(PrefUtils.getServerAddress() + item.getResourceUrl())
                        .placeholder(R.mipmap.pic_default_glarge).crossFade().into(imagView);
            }
            // The resource type must not be null here, or equals throws.
            if(item.getResourceType().equals(BlogAttachBean.ResoureTypeVideo)||item.getResourceType().equals(BlogAttachBean.ResoureWebVideo)){
                holder.getView(R.id.iv_blog_video).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.iv_blog_video).setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder bindViewHolder, TeacherBlogBean item, int position) {
        // Every row is bound through bindItem.
        bindItem(bindViewHolder, (TeacherBlogBean) item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Click listeners are attached once per holder here rather than in bindItem. They read the
        // holder's layout position at tap time, so they follow the holder as it is reused for
        // other posts.
        final CommRecyclerHolder holder = (CommRecyclerHolder) super.onCreateViewHolder(parent, viewType);
        holder.getView(R.id.id_tiv_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (listener != null) {
                    listener.onLikeClick(holder, mDatas.get(position), position);
                }
            }
        });
        holder.getView(R.id.id_tiv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (listener != null) {
                    listener.onCommentClick(holder, mDatas.get(position), position);
                }
            }
        });

        holder.getView(R.id.iv_blog_extra).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (listener != null) {
                    listener.onExtraClick(holder, mDatas.get(position), position);
                }
            }
        });

        return holder;
    }
}
