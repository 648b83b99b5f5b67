/*
 * Binds contact rows that show a name, an avatar background and an optional choice marker whose
 * behaviour depends on the mode given at construction. Mode 1 derives each row's checked flag from
 * selectedPosition during binding and writes it back into the bean, mode 2 only displays the flag
 * already stored in each bean, and any other mode hides the marker and releases its image.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.ImageViewUtil;
import com.edu.viewlibrary.view.CircleImageView;
import com.velderen.R;
import com.velderen.beans.ContactBean;

/**
 * 联系人列表适配器
 */
public class ContactAdapter extends CommRecyclerAdapter<ContactBean> {
    private int mode;//    1,单选   2，多选
    private int selectedPosition;

    /**
     * The avatar background is cleared first because rows are recycled; without the reset a
     * contact with no picture and an unmatched type would keep the previous row's default avatar.
     */
    protected void bindItem(CommRecyclerHolder viewHolder, ContactBean data, int position) {
        if (data != null) {
            // A default avatar is set only for types 10, 12 and 13. Other types with no picture
            // get no background.
            ((CircleImageView) viewHolder.getView(R.id.img_listitemCover)).setBackgroundResource(0);
            if (TextUtils.isEmpty(data.getPicUrl())) {//  网址为空，则使用默认头像
                switch (data.getType()) {
                    case 10://    家长
                        ((CircleImageView) viewHolder.getView(R.id.img_listitemCover)).setBackgroundResource(R.drawable.bg_default_parent_cover);
                        break;
                    case 12:
                    case 13://    老师
                        ((CircleImageView) viewHolder.getView(R.id.img_listitemCover)).setBackgroundResource(R.drawable.bg_default_teacher_cover);
                        break;
                }
            }
            viewHolder.setText(2131689825, data.getUserName());
            ImageView imageView = (ImageView) viewHolder.getView(R.id.img_opt);
            switch (mode) {
                case 1:
                    imageView.setVisibility(View.VISIBLE);
                    // In single-choice mode the bean's checked flag is overwritten on every bind
                    // so that only the row at selectedPosition ends up checked.
                    data.setChecked(selectedPosition == position ? true : false);
                    if (data.isChecked()) {
                        imageView.setImageResource(R.drawable.ico_chose_bg_pre);
                    } else {
                        imageView.setImageResource(R.drawable.ico_chose_bg);
                    }
                    break;
                case 2:
                    imageView.setVisibility(View.VISIBLE);
                    // Multiple choice reads the flag without changing it, so whatever toggles the
                    // beans must redraw the rows for the change to show.
                    if (data.isChecked()) {
                        imageView.setImageResource(R.drawable.ico_chose_bg_pre);
                    } else {
                        imageView.setImageResource(R.drawable.ico_chose_bg);
                    }
                    break;
                default:
                    imageView.setVisibility(View.GONE);
                    // The hidden marker's image is released through ImageViewUtil since this mode
                    // never shows it.
                    ImageViewUtil.releaseImage(imageView);
                    break;
            }
        }
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder viewHolder, ContactBean data, int position) {
        bindItem(viewHolder, data, position);
    }

    /**
     * Leaves mode at 0, so bindItem takes the default branch and hides the choice marker on every
     * row.
     */
    protected ContactAdapter() {
        super(null, null, 0);
    }

    /**
     * mode decides the marker behaviour in bindItem: 1 single choice, 2 multiple choice, anything
     * else hidden.
     */
    public ContactAdapter(Context context, int layoutId, int mode) {
        super(context, null, layoutId);
        this.mode = mode;
    }
}
