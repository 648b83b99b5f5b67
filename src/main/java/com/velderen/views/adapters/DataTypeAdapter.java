/*
 * Feeds a swipe-menu RecyclerView whose rows all use one layout and one binding routine, both
 * chosen at construction. The layout id is inflated for every row, and viewType picks how each
 * plain Object in dataList is cast and drawn: as a share, a publication, a followed user or a
 * saved courseware item. The share, follow and collection binders load a cover or avatar with
 * Glide from the server address plus a relative path, while publications get a fixed default
 * cover. removeItem drops a row from the list and tells the RecyclerView to animate just that
 * removal.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.CircleImageView;
import com.edu.viewlibrary.view.swipe.SwipeMenuAdapter;
import com.velderen.R;
import com.velderen.beans.ConcernBean;
import com.velderen.beans.CourseBean;
import com.velderen.beans.CoursewareCollectBean;
import com.velderen.beans.CoursewareShareBean;
import com.velderen.beans.PublishInfoEntity;
import com.velderen.utils.AnimUtils;
import com.velderen.utils.PrefUtils;

import java.util.List;

/**
 * Items are held as plain Objects, so the bean class in dataList must match viewType or the cast
 * in bindItem throws ClassCastException.
 */
public class DataTypeAdapter extends SwipeMenuAdapter<Object> implements View.OnClickListener {
    /**
     * Fixed per adapter: 1 share, 2 publication, 3 followed user, 4 collection; any other value
     * binds nothing.
     */
    private int viewType;
    /**
     * Inflated for every row, whatever the item type.
     */
    private int layoutId = 0;
    private Context context;


    public DataTypeAdapter(Context context, int layoutId, int viewType) {
        this.context=context;
        this.layoutId = layoutId;
        this.viewType = viewType;
    }

    /**
     * 绘制关注
     *
     * @param viewHolder 子项
     * @param data       数据
     */
    private void bindConcern(CommRecyclerHolder viewHolder, final ConcernBean data) {
        viewHolder.setText(2131689825, data.getUserName());
        // The follower count is inserted into the concern_attention_count format string through
        // Context.getString.
        viewHolder.setText(2131689963, context.getString(R.string.concern_attention_count, data.getConcernCount()));
        List<CourseBean> courseList = data.getCourseInfo();
        viewHolder.getView(R.id.img_concernCover).setTag(data.getUserId());
        String courseString = null;
        if (data != null && courseList.size() != 0) {
            // Builds a bracketed list of course names: for courses Math and Art the buffer holds
            // "[ Math、Art、", the trailing separator is cut off and " ]" appended, giving "[
            // Math、Art ]".
            StringBuffer buffer = new StringBuffer();
            buffer.append("[ ");
            for (CourseBean courseBean : courseList) {
                buffer.append(courseBean.getCourseName()).append("、");
            }
            // 去掉末尾多余的分隔符
            courseString = buffer.substring(0, buffer.length() - 1) + " ]";
        } else {
            // With no courses the no-label text is shown instead.
            courseString = ResUtils.getString(R.string.concern_no_label);
        }
        if (!TextUtils.isEmpty(courseString)) {
            viewHolder.setText(R.id.txt_itemTag, context.getString(R.string.concern_skilled_person, courseString));
        }
        // The avatar URL is the server address plus the user's picture path, loaded into the
        // circular cover with a default head placeholder.
        if (viewHolder.getView(R.id.img_concernCover).getTag().equals(data.getUserId())) {
            Glide.with(context)
                    .load(PrefUtils.getServerAddress() + data.getPicurl())
                    .placeholder(R.drawable.bg_default_head)
                    .crossFade()
                    .into((CircleImageView) viewHolder.getView(R.id.img_concernCover));


        }
    }

    /**
     * 绘制收藏视图
     */
    private void bindCollect(CommRecyclerHolder viewHolder, CoursewareCollectBean data) {
        // Tagged with the resource id; the cover loads from the server address plus the cover
        // path, with a default cover as placeholder.
        viewHolder.getView(R.id.img_listItemCover).setTag(data.getResourceId());
        if (viewHolder.getView(R.id.img_listItemCover).getTag().equals(data.getResourceId())) {
            Glide.with(context)
                    .load(PrefUtils.getServerAddress() + data.getCover())
                    .placeholder(R.drawable.bg_default_image_cover)
                    .crossFade()
                    .into((ImageView) viewHolder.getView(R.id.img_listItemCover));
        }
        viewHolder.setText(R.id.txt_listItemName, data.getResourceName());
        viewHolder.setText(2131689956, data.getTeaName());
        // createTime must be a numeric string for Long.parseLong; it is then formatted with
        // DateUtils.formatTime.
        viewHolder.setText(R.id.txt_listItemDate, DateUtils.formatTime(Long.parseLong(data.getCreateTime())));
    }

    /**
     * 绘制我的分享信息
     */
    private void bindShare(CommRecyclerHolder viewHolder, CoursewareShareBean data) {
        // This row tags its cover with the user id rather than a resource id.
        viewHolder.getView(R.id.img_listItemCover).setTag(data.getUserId());
        viewHolder.setText(R.id.txt_listItemName, data.getResourceName());
        viewHolder.setText(2131689956, data.getShareObjectName());
        // Score and kick counts use the same format strings as the course info list and are styled
        // through AnimUtils in the lighter text colour; here the score text goes into the date
        // view of the row.
        String praise = String.format(context.getResources().getString(R.string.course_info_praise_count), String.valueOf(data.getScore()));
        String like = String.format(context.getResources().getString(R.string.course_info_like_count), String.valueOf(data.getKickCount()));
        AnimUtils.setScoreText(praise, context.getResources().getColor(R.color.colorTextLighter), (TextView) viewHolder.getView(R.id.txt_listItemDate));
        AnimUtils.setLikeCountText(like, context.getResources().getColor(R.color.colorTextLighter), (TextView) viewHolder.getView(R.id.txt_listItemLikecount));

        if (viewHolder.getView(R.id.img_listItemCover).getTag().equals(data.getUserId())) {
            Glide.with(context)
                    .load(PrefUtils.getServerAddress() + data.getCover())
                    .placeholder(R.drawable.bg_default_image_cover)
                    .crossFade()
                    .into((ImageView) viewHolder.getView(R.id.img_listItemCover));
        }
    }

    /**
     * 绘制我的发表逻辑
     */
    private void bindPublish(CommRecyclerHolder viewHolder, Object object) {
        if (object != null) {
            PublishInfoEntity info = (PublishInfoEntity) object;
            // Publications have no cover URL, so the default cover drawable is set directly.
            viewHolder.setImageResource(R.id.img_listItemCover, R.drawable.bg_default_image_cover);
            viewHolder.setText(R.id.txt_listItemName, info.getTitle());
            // info.getDate() is passed straight to formatTime, while the other binders parse a
            // string time first.
            viewHolder.setText(2131689958, DateUtils.formatTime(info.getDate()));
            // One view of the shared row layout is hidden for publications.
            viewHolder.getView(2131689966).setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }


    /**
     * 从集合中获取bean
     */
    public Object getItemAt(int position) {
        // Null only when the list itself is null; an out-of-range position goes on to List.get,
        // which throws IndexOutOfBoundsException.
        return dataList == null ? null : dataList.get(position);
    }

    /**
     * 绘制子项
     *
     * @param viewHolder 条目子项
     * @param position   位置
     */
    public void bindItem(CommRecyclerHolder viewHolder, int position) {
        Object data = dataList.get(position);
        if (data != null) {
            // The adapter-wide viewType picks the binder, not the class of the item, so every item
            // in dataList must be of the class that type expects.
            switch (viewType) {
                case 1://    我的分享
                    bindShare(viewHolder, (CoursewareShareBean) data);
                    break;
                case 2://    我的发表
                    bindPublish(viewHolder, data);
                    break;
                case 3://    我的关注
                    bindConcern(viewHolder, (ConcernBean) data);
                    break;
                case 4://    我的收藏
                    bindCollect(viewHolder, (CoursewareCollectBean) data);
                    break;
                default:
            }
        }
    }

    /**
     * 删除数据项
     */
    public void removeItem(int position) {
        // The list is changed before notifyItemRemoved so the count RecyclerView reads afterwards
        // already leaves the row out; later rows shift up, so removing position 2 from 5 rows
        // leaves 4, with the old row 3 now at 2.
        dataList.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public int getItemCount() {
        // Zero for a null list, so no rows are bound until data is set.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CommRecyclerHolder) holder, position);
    }

    @Override
    public CommRecyclerHolder onCreateItemHolder(View view, int viewType) {
        return CommRecyclerHolder.get(view);
    }

    @Override
    public void onClick(View v) {
    }
}
