/*
 * Supplies the pages of a ViewPager banner, one page per courseware entry. instantiateItem
 * inflates a page, adds it to the container at full size, and loads the cover with Glide from the
 * server address joined with the course's cover path. The page view itself is returned as the key
 * object, which isViewFromObject compares by identity and destroyItem removes. A click on a page
 * passes that position's course to the listener set through setPlayCourseListener.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velderen.R;
import com.velderen.beans.CoursewareBean;
import com.velderen.listener.IPlayCourseListener;
import com.velderen.utils.PrefUtils;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private Context context;
    private List<CoursewareBean> courses;
    private LayoutInflater inflater;
    IPlayCourseListener listener;

    public BannerAdapter(Context context, List<CoursewareBean> courses) {
        this.context = context;
        this.courses = courses;
        // The inflater is obtained only for a non-null context, and instantiateItem uses it
        // without a check, so pages can only be built with a context.
        if (context != null) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    public CoursewareBean getCourse(int positrion) {
        // A null or empty list returns null instead of calling get; a non-empty list still throws
        // for an out-of-range position.
        if (courses != null && courses != null && courses.size() > 0) {
            return courses.get(positrion);
        }
        return null;
    }

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(2130968690, null);
        if (getCourse(position) != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read when the click happens, so a listener set after
                    // the page was built still receives the course.
                    if (listener != null) {
                        listener.onPlayCourseListener(getCourse(position));
                    }
                }
            });
        }

        ImageView imgCourse = (ImageView) view.findViewById(R.id.img_course);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (courses != null && courses.size() > 0) {
            final CoursewareBean course = courses.get(position);
            Glide.with(context).load(PrefUtils.getServerAddress() + course.getCover()).placeholder(2130903097).crossFade().into(imgCourse);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setPlayCourseListener(IPlayCourseListener listener) {
        this.listener = listener;
    }

}
