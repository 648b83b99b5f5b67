/*
 * A right-side drawer that walks a region tree from provinces down to cities, counties and then
 * schools, fetching each level from the server on first visit and caching it on the parent bean.
 * The field level (0 to 3) says which list the shared adapter shows. Item clicks go one level
 * down, title clicks go one level back, and a school click reports the choice to the listener and
 * dismisses. While a request runs, the loading flag blocks clicks and side-bar jumps. Only the
 * school level shows the search box, which filters the current county's schools.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.utils.PinYin4jUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.SideBar;
import com.edu.viewlibrary.view.TextImageView;
import com.velderen.R;
import com.velderen.beans.RegionCityBean;
import com.velderen.beans.PinyinComparatorBean;
import com.velderen.beans.RegionSchoolInfoBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.views.adapters.CityAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Describes :省市区地址选择框
 */

public class CityDialog extends Dialog implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {
    /**
     * Receives the picked school; may be null, in which case a school click only dismisses the
     * dialog.
     */
    private OnCheckSchoolListener checkSchoolListener;
    /*************************View**************************/
    private ListView listView;
    /**
     * Shows the current title and doubles as the back control; showLevel enables it only above
     * level 0.
     */
    private TextImageView titleView;
    private SideBar sideBar;
    private TextView letterOverlay;
    private CityAdapter adapter;
    private LinearLayout loadingLayout;
    private TextView loadingText;
    private ImageView loadingImage;
    /**
     * Taken from the loading image's drawable in initViews; started by showLoading and stopped by
     * hideLoading.
     */
    AnimationDrawable loadingAnimation;
    /**
     * Shown when the province list came back null; a click hides it and asks for the provinces
     * again.
     */
    RelativeLayout retryLayout;
    private RelativeLayout searchLayout;
    private EditText searchEdit;

    /**
     * True from showLoading until hideLoading; item clicks, title clicks and side-bar letters are
     * ignored meanwhile.
     */
    private boolean loading = false;//加载标记

    /**
     * 0 provinces, 1 cities, 2 counties, 3 schools; changed only through showLevel.
     */
    private int level = 0;//当前级别
    /**
     * Adapter positions picked at level 0 and at level 1; onClick uses them to rebuild the lists
     * when going back.
     */
    private int selectedProvince = -1;
    private int selectedCity = -1;
    private String currentTitle;//当前显示标题

    /*************************Data**************************/
    List<RegionCityBean> cityList;//城市列表
    CallServer server;//服务器
    List<RegionSchoolInfoBean> schoolInfos;//当前学校列表

    public CityDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.layout_city_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is three quarters of the screen width, e.g. 1080 px gives 810 px; height is the
        // screen height minus the status bar.
        params.width = (int) (DensityUtils.getInstance().getScreenWidth() * 0.75);
        params.height = DensityUtils.getInstance().getScreenHeight() - DensityUtils.getInstance().getStatusBarHeight();
        window.setAttributes(params);
        // Anchors the window on the right edge and uses the right slide-in style.
        window.setGravity(Gravity.RIGHT);
        window.setWindowAnimations(R.style.dialog_right_in_out);
        initViews();
    }

    private void initViews() {
        titleView = (TextImageView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.listView);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        letterOverlay = (TextView) findViewById(R.id.dialog);
        searchEdit = (EditText) findViewById(R.id.search);
        loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
        loadingText = (TextView) findViewById(R.id.loading_text);
        loadingImage = (ImageView) findViewById(R.id.loading_image);
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        retryLayout = (RelativeLayout) findViewById(R.id.retry_layout);
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                // Same request and sorting as the first load below; the result goes through
                // setCities again, which reveals the retry layout once more if the list is still
                // null.
                server.requestProvinces(new HttpCallback<List<RegionCityBean>>() {
                    @Override
                    public HttpGsonParse<List<RegionCityBean>> createParser() {
                        return new HttpGsonParse<List<RegionCityBean>>("records") {
                        };
                    }

                    @Override
                    public void onResponse(HttpResponse<List<RegionCityBean>> response) {
                        if (response.getData() != null) {
                            for (RegionCityBean bean : response.getData()) {
                                // The first pinyin letter of the name, upper-cased, becomes the
                                // sort letter, and anything outside A to Z, such as a digit, is
                                // grouped under "#". Collections.sort then uses the bean's own
                                // natural order. The city, county and school loads below use the
                                // same rule.
                                String pinyin = PinYin4jUtils.getPinYin(bean.getName()).substring(0, 1).toUpperCase();
                                if (pinyin.matches("[A-Z]")) {
                                    bean.setSortLetters(pinyin.toUpperCase());
                                } else bean.setSortLetters("#");
                            }
                            Collections.sort(response.getData());
                        }
                        setCities(response.getData());
                    }
                });
                // Loading is shown after the request is queued; setCities clears it through
                // showListDelayed.
                showLoading(R.string.region_loading);
            }
        });
        sideBar.setTextView(letterOverlay);
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        titleView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(this);
        searchEdit.addTextChangedListener(this);
        adapter = new CityAdapter(getContext());
        listView.setAdapter(adapter);
        // Shared server instance; every later request made by the dialog goes through it.
        server = CallServer.getInstance();
        server.requestProvinces(new HttpCallback<List<RegionCityBean>>() {
            @Override
            public HttpGsonParse<List<RegionCityBean>> createParser() {
                return new HttpGsonParse<List<RegionCityBean>>("records") {
                };
            }

            @Override
            public void onResponse(HttpResponse<List<RegionCityBean>> response) {
                List<RegionCityBean> cities = response.getData();
                if (cities != null) {
                    for (RegionCityBean bean : cities) {
                        String pinyin = PinYin4jUtils.getPinYin(bean.getName()).substring(0, 1).toUpperCase();
                        if (pinyin.matches("[A-Z]")) {
                            bean.setSortLetters(pinyin.toUpperCase());
                        } else bean.setSortLetters("#");
                    }
                    Collections.sort(cities);
                }
                setCities(cities);
            }
        });
        showLoading(R.string.region_loading);
    }

    /**
     * Sets the flag and shows the overlay at once; the animation start is posted to the image's
     * queue, so it runs on a later pass of the UI thread.
     */
    private void showLoading(@StringRes int stringId) {
        loading = true;
        loadingText.setText(stringId);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingImage.post(new Runnable() {
            @Override
            public void run() {
                loadingAnimation.start();
            }
        });
    }

    /**
     * Waits 200 ms, then swaps the list and clears loading in one step, so clicks stay blocked
     * until the new list is on screen.
     */
    final void showListDelayed(final int level, final List regions) {
        loadingImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLevel(level, regions);
                hideLoading();
            }
        }, 200);
    }

    /**
     * Handles the province response: stores it, resets the title to the whole country and shows
     * level 0. A null list leaves the adapter as it was and, after the same 200 ms, reveals the
     * retry layout.
     */
    private void setCities(List<RegionCityBean> cities) {
        this.cityList = cities;
        currentTitle = ResUtils.getString(R.string.region_all_country);
        showListDelayed(0, cityList);
        loadingImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the field when the runnable runs, so it sees the list stored by the latest
                // setCities call.
                if (cityList == null) {
                    retryLayout.setVisibility(View.VISIBLE);
                }
            }
        }, 200);
    }

    final void hideLoading() {
        loading = false;
        loadingLayout.setVisibility(View.GONE);
        // Stops only a running animation, so calling hideLoading twice, e.g. from dismiss after a
        // finished load, does no harm.
        if (loadingAnimation != null && loadingAnimation.isRunning())
            loadingAnimation.stop();
    }

    /**
     * Only a non-null list replaces the adapter's items, so a null list keeps the old rows under
     * the new level and title.
     */
    final void showLevel(int level, List regions) {
        if (regions != null) {
            adapter.setItems(regions);
        }
        this.level = level;
        titleView.setText(currentTitle);
        titleView.setEnabled(level != 0);
    }

    public void setOnCheckSchoolListener(OnCheckSchoolListener listener) {
        this.checkSchoolListener = listener;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (!loading) {
            // The adapter maps the side-bar letter to a row; -1 means it found none, and the list
            // then does not move.
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                listView.setSelection(position);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Plain, case-sensitive substring match on school names. An empty key matches every
        // school. It searches schoolInfos, the school list of the county last opened.
        String key = s.toString();
        List<PinyinComparatorBean> list = new ArrayList<>();
        if (schoolInfos != null && schoolInfos.size() > 0) {
            for (RegionSchoolInfoBean info : schoolInfos) {
                if (info.getSchoolName().contains(key)) {
                    list.add(info);
                }
            }
        }
        // An empty result still replaces the rows, so a key with no match shows an empty list.
        adapter.setItems(list);
    }

    @Override
    public void dismiss() {
        // Clears the loading state so the animation stops when the dialog closes.
        hideLoading();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (!loading) {
            // Search is hidden because only the school level shows it.
            searchLayout.setVisibility(View.GONE);
            // Each case moves one level up and rebuilds that list from cached data, with no
            // request. Example: at level 3 with province 2 and city 5, the counties come from
            // cityList[2].regions[5].regions, and level becomes 2. Level 0 has no case because the
            // title is disabled there.
            switch (level) {
                case 1://中国
                    currentTitle = ResUtils.getString(R.string.region_all_country);
                    // The prefix decrement updates the field before showLevel sets it to the same
                    // value.
                    showLevel(--level, cityList);
                    break;
                case 2://省
                    RegionCityBean province = cityList.get(selectedProvince);
                    currentTitle = province.getName();
                    showLevel(--level, province.getRegions());
                    break;
                case 3:
                    RegionCityBean city = (RegionCityBean) cityList.get(selectedProvince).getRegions().get(selectedCity);
                    currentTitle = city.getName();
                    showLevel(--level, city.getRegions());
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without braces, the whole if-else chain below is the body of this check, so no branch
        // runs while loading.
        if (!loading)
            if (level == 0) {//省
                searchLayout.setVisibility(View.GONE);
                // Kept so a later back step from level 2 or 3 can find this province in cityList.
                selectedProvince = position;
                final RegionCityBean city = (RegionCityBean) adapter.getItem(position);
                currentTitle = city.getName();
                // A province whose cities were fetched before is shown from cache; otherwise its
                // cities are requested.
                if (city.getRegions() == null) {
                    showLoading(R.string.region_loading_city);
                    server.requestCities(city.getId(), new HttpCallback<List<RegionCityBean>>() {
                        @Override
                        public HttpGsonParse<List<RegionCityBean>> createParser() {
                            return new HttpGsonParse<List<RegionCityBean>>("records") {
                            };
                        }

                        @Override
                        public void onResponse(HttpResponse<List<RegionCityBean>> response) {
                            List<RegionCityBean> regionCityBeanList = response.getData();
                            // When the response has no data, nothing is shown and the loading
                            // state is cleared.
                            if (regionCityBeanList != null) {
                                for (RegionCityBean bean : regionCityBeanList) {
                                    String pinyin = PinYin4jUtils.getPinYin(bean.getName()).substring(0, 1).toUpperCase();
                                    if (pinyin.matches("[A-Z]")) {
                                        bean.setSortLetters(pinyin.toUpperCase());
                                    } else bean.setSortLetters("#");
                                }
                                Collections.sort(regionCityBeanList);
                                // Storing the list on the bean means the next click on this
                                // province skips the request.
                                city.setRegions(regionCityBeanList);
                                showListDelayed(1, city.getRegions());
                            } else hideLoading();
                        }
                    });
                } else showLevel(1, city.getRegions());
            } else if (level == 1) {//市
                searchLayout.setVisibility(View.GONE);
                selectedCity = position;
                final RegionCityBean area = (RegionCityBean) adapter.getItem(position);
                currentTitle = area.getName();
                // Counties are fetched once per city and then kept on the city bean.
                if (area.getRegions() == null) {
                    showLoading(R.string.region_loading_area);
                    server.requestAreas(area.getId(), new HttpCallback<List<RegionCityBean>>() {
                        @Override
                        public HttpGsonParse<List<RegionCityBean>> createParser() {
                            return new HttpGsonParse<List<RegionCityBean>>("records") {
                            };
                        }

                        @Override
                        public void onResponse(HttpResponse<List<RegionCityBean>> response) {
                            List<RegionCityBean> regionCityBeanList = response.getData();
                            if (regionCityBeanList != null) {
                                for (RegionCityBean bean : regionCityBeanList) {
                                    String pinyin = PinYin4jUtils.getPinYin(bean.getName()).substring(0, 1).toUpperCase();
                                    if (pinyin.matches("[A-Z]")) {
                                        bean.setSortLetters(pinyin.toUpperCase());
                                    } else bean.setSortLetters("#");
                                }
                                Collections.sort(regionCityBeanList);
                                area.setRegions(regionCityBeanList);
                                showListDelayed(2, area.getRegions());
                            } else hideLoading();
                        }
                    });
                } else showLevel(2, area.getRegions());
            } else if (level == 2) {//县区
                // The search box appears only with the school list; onClick hides it again on
                // going back.
                searchLayout.setVisibility(View.VISIBLE);
                final RegionCityBean county = (RegionCityBean) adapter.getItem(position);
                currentTitle = county.getName();
                if (county.getSchoolInfos() == null) {
                    showLoading(R.string.region_loading_school);
                    server.requestSchools(String.valueOf(county.getId()), new HttpCallback<List<RegionSchoolInfoBean>>() {
                        @Override
                        public HttpGsonParse<List<RegionSchoolInfoBean>> createParser() {
                            return new HttpGsonParse<List<RegionSchoolInfoBean>>("records") {
                            };
                        }

                        @Override
                        public void onResponse(HttpResponse<List<RegionSchoolInfoBean>> response) {
                            List<RegionSchoolInfoBean> regionCityBeanList = response.getData();
                            if (regionCityBeanList != null) {
                                for (RegionSchoolInfoBean bean : regionCityBeanList) {
                                    String pinyin = PinYin4jUtils.getPinYin(bean.getSchoolName()).substring(0, 1).toUpperCase();
                                    if (pinyin.matches("[A-Z]")) {
                                        bean.setSortLetters(pinyin.toUpperCase());
                                    } else bean.setSortLetters("#");
                                }
                                Collections.sort(regionCityBeanList);
                                // schoolInfos feeds the search filter, so it is set whenever a
                                // county's schools are shown, from the server here or from cache
                                // below.
                                schoolInfos = regionCityBeanList;
                                county.setSchoolInfos(schoolInfos);
                                showListDelayed(3, county.getSchoolInfos());
                            } else hideLoading();
                        }
                    });
                } else {
                    schoolInfos = county.getSchoolInfos();
                    showLevel(3, county.getSchoolInfos());
                }
            } else {//学校
                // Level 3: the row is a school. The listener is optional; the dialog closes either
                // way.
                if (checkSchoolListener != null) {
                    RegionSchoolInfoBean schoolBean = (RegionSchoolInfoBean) adapter.getItem(position);
                    checkSchoolListener.onCheckSchoolListener(schoolBean);
                }
                dismiss();
            }
    }

    /**
     * Called with the clicked school row just before the dialog dismisses.
     */
    public interface OnCheckSchoolListener {
        void onCheckSchoolListener(RegionSchoolInfoBean schoolBean);
    }
}
