/*
 * Presenter for the personal ("me") screen. onCreate initialises the model and installs a handler
 * that passes the Integer result of action 788, 789 or 802 to the view. The Qzone request methods
 * only start model work and reply through that handler, while getCurUserInfo hands the model's
 * user straight to the view. getModuleListByUserType builds the module tiles: it picks a string
 * array by user type and gives each entry an icon by comparing it with resource ids.
 */
package com.velderen.mvp.presenter.impl;

import android.text.TextUtils;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;
import com.velderen.mvp.model.impl.MainMeModelImpl;
import com.velderen.mvp.presenter.MainMePresenter;
import com.velderen.mvp.views.MainMeView;

import java.util.ArrayList;
import java.util.List;

@MvpClass(mvpClass = MainMeModelImpl.class)
public class MainMePresenterImpl extends MainMePresenter {

    @Override
    public boolean onCreate(final MainMeView basicView) {
        if (!super.onCreate(basicView)) {
            return false;
        }
        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int action, BasicHandler.ModelMessage msg) {
                // basicView is the captured onCreate parameter; any other action is ignored.
                if (basicView != null) {
                    if (action == 788) {
                        // msg.obj is cast to Integer without a check.
                        basicView.checkQzoneStatuResult((Integer) msg.obj);
                    } else if (action == 789) {
                        basicView.applyQzoneStatuResult((Integer) msg.obj);
                    } else if (action == 802) {
                        basicView.qZoneStatuResult((Integer) msg.obj);
                    }
                }
            }
        });
        return true;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void getCurUserInfo() {
        if (basicModel != null) {
            // Unlike the Qzone calls, the user is passed to the view at once rather than through
            // the handler.
            basicView.onUpdateAccount(basicModel.getUser());
        }
    }

    @Override
    public void checkQzoneStatu() {
        if (basicModel != null) {
            basicModel.checkQzoneState();
        }
    }

    @Override
    public void applyQzoneStatu(String url) {
        if (basicModel != null) {
            basicModel.updateSignature(url);
        }
    }

    @Override
    public void qzoneStatuResult() {
        if (basicModel != null) {
            basicModel.bindQzone();
        }
    }

    @Override
    public boolean isLogin() {
        // false when there is no model.
        return basicModel != null ? basicModel.isLoggedIn() : false;
    }

    @Override
    public List<MainMeView.ModuleItem> getModuleListByUserType(int userType) {
        // iconRes starts at 0, so entries before the first match get 0.
        int iconRes = 0;
        String[] itemStrs;
        // Type 2 selects the org array, 1 teacher and 3 student; any other value, such as 0 or 5,
        // falls back to the parent array.
        if (userType == 2) {
            itemStrs = ResUtils.getStringArray(R.array.module_org);
        } else if (userType == 1) {
            itemStrs = ResUtils.getStringArray(R.array.module_teacher);
        } else if (userType == 3) {
            itemStrs = ResUtils.getStringArray(R.array.module_student);
        } else {
            itemStrs = ResUtils.getStringArray(R.array.module_parent);
        }
        List<MainMeView.ModuleItem> moduleList = new ArrayList<MainMeView.ModuleItem>();
        // The items keep the array's order, and each comparison looks up the id string from
        // resources again.
        for (String itemStr : itemStrs) {
            // an entry with no matching id keeps the previous entry's icon
            if (TextUtils.equals(itemStr, ResUtils.getString(R.string.ID_FUNC_MOMENT))) {
                iconRes = R.mipmap.icon_module_moment;
            } else if (TextUtils.equals(itemStr, ResUtils.getString(R.string.ID_FUNC_BIG_TEST))) {
                // This id uses the same icon as the moment entry.
                iconRes = R.mipmap.icon_module_moment;
            } else if (TextUtils.equals(itemStr, ResUtils.getString(R.string.ID_FUNC_LIVE4MOBILE))) {
                iconRes = R.mipmap.icon_module_live_phone;
            } else if (TextUtils.equals(itemStr, ResUtils.getString(R.string.ID_FUNC_CLOUD))) {
                iconRes = R.mipmap.icon_module_cloud;
            } else if (TextUtils.equals(itemStr, ResUtils.getString(R.string.ID_FUNC_LOCALCOURSE))) {
                iconRes = R.mipmap.icon_module_course;
            } else if (TextUtils.equals(itemStr, ResUtils.getString(R.string.ID_FUNC_BBS))) {
                iconRes = R.mipmap.icon_module_discuz;
            } else if (TextUtils.equals(itemStr, ResUtils.getString(R.string.ID_FUNC_ATTEND))) {
                iconRes = R.mipmap.icon_module_attend;
            } else if (TextUtils.equals(itemStr, ResUtils.getString(R.string.ID_FUNC_COMMUNICATION))) {
                iconRes = R.mipmap.icon_module_notify;
            } else if (TextUtils.equals(itemStr, ResUtils.getString(R.string.ID_FUNC_MY))) {
                iconRes = R.mipmap.icon_module_user;
            } else if (TextUtils.equals(itemStr, ResUtils.getString(R.string.ID_FUNC_HOMEWORK))) {
                iconRes = 2130903134;
            }
            MainMeView.ModuleItem item = new MainMeView.ModuleItem();
            item.setTitle(itemStr);
            item.setIconRes(iconRes);
            // Every item starts selected.
            item.setSelected(true);
            moduleList.add(item);
        }
        return moduleList;
    }
}
