/*
 * Shows the signed-in account's profile (name, mobile, avatar, role label) and a list of entries.
 * The entries are built at runtime from the presenter's module list for the user's type, and taps
 * on them route to other screens. The fragment registers with AccountManager as an observer once
 * its activity is created and unregisters when its view is destroyed. onUpdateAccount fills the
 * profile, rebuilds the entries and, for user type 2, asks the presenter for the qzone status.
 * Status codes arriving through checkQzoneStatuResult, qZoneStatuResult and applyQzoneStatuResult
 * all pass through qzoneSetting, which stores the code and updates the label on the qzone entry it
 * finds by tag.
 */
package com.velderen.views.activitys.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.utils.NetUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.CircleImageView;
import com.edu.viewlibrary.view.SettingItemView;
import com.velderen.R;
import com.velderen.beans.UserBean;
import com.velderen.mvp.presenter.MainMePresenter;
import com.velderen.mvp.presenter.impl.MainMePresenterImpl;
import com.velderen.mvp.views.MainMeView;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.AboutActivity;
import com.velderen.views.activitys.account.AccountInfoActivity;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.account.SettingActivity;
import com.velderen.views.activitys.chat.MessageManager;
import com.velderen.views.activitys.classes.ClassListActivity;
import com.velderen.views.activitys.course.TeacherQzoneActivity;
import com.velderen.views.activitys.mine.DataListActivity;
import com.velderen.views.activitys.mine.MyCloudActivity;
import com.velderen.views.activitys.mine.MyCourseWareActivity;
import com.velderen.views.activitys.mine.MyNativeActivity;
import com.velderen.views.activitys.video.DownCompleteActivity;
import com.velderen.views.custom_view.dialog.ApplyDialog;

import java.util.List;

@MvpClass(mvpClass = MainMePresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.fragment_mine_new)
public class MainMeFragment extends BasicFragment<MainMePresenter>
        implements MainMeView {
    @Bind(R.id.layout_model_extend)
    LinearLayout mExtendRoot;
    @Bind(R.id.user_name)
    TextView mUserNameView;
    @Bind(R.id.iv_user_icon)
    CircleImageView mUserIconView;
    @Bind(R.id.user_mobile)
    TextView mUserMobileView;
    @Bind(R.id.user_school)
    TextView mUserSchoolView;
    @Bind(R.id.sivSet)
    SettingItemView sivSet;
    @Bind(R.id.sivAbout)
    SettingItemView sivAbout;
    ApplyDialog mApplyDialog;

    /**
     * Last qzone status code stored by qzoneSetting. It starts at -1, the same value qzoneSetting
     * labels with mine_str_qzone_none.
     */
    private int qzoneCode = -1;

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields through the view binder right after the base class inflates the
        // view; onDestroyView undoes this.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Releases the view bindings and removes the AccountManager observer, which pairs with the
     * addObserver call in onActivityCreated.
     */
    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        AccountManager.getInstance().removeObserver(this);
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        // Binds again against mFragmentView, then hides the right part of the two fixed setting
        // items. The sivSet and sivAbout fields must be bound before these calls.
        ButterKnife.bind(this, mFragmentView);
        sivSet.setRightVisible(false);
        sivAbout.setRightVisible(false);
    }

    @OnClick({R.id.sivAbout, R.id.sivSet, R.id.rl_user_info})
    public void onSivClick(View view) {
        // Dispatches on the view id. sivAbout and sivSet always open their screens. rl_user_info
        // opens AccountInfoActivity only when the presenter reports a login, shows a toast
        // otherwise, and does nothing when no presenter is attached.
        switch (view.getId()) {
            case R.id.sivAbout:
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            case R.id.sivSet:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.rl_user_info: {
                if (getPresenter() != null) {
                    if (getPresenter().isLogin()) {
                        Intent intent = new Intent(getContext(), AccountInfoActivity.class);
                        getContext().startActivity(intent);
                    } else {
                        toast(R.string.string_no_login);
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers as an account observer first, then asks the presenter for the current user
        // info when a presenter exists.
        AccountManager.getInstance().addObserver(this);
        if (getPresenter() != null) {
            getPresenter().getCurUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the role each time the fragment resumes: a parent user shows parent_role and
        // any other user shows teacher_role.
        boolean isParent = MessageManager.getInstance().getCurrentUser().isParent();
        mUserSchoolView.setText(isParent ? R.string.parent_role : R.string.teacher_role);
    }

    /**
     * Login and logout only refresh the role label; the profile fields and entries change only in
     * onUpdateAccount.
     */
    @Override
    public void onLoginAccount() {
        boolean isParent = MessageManager.getInstance().getCurrentUser().isParent();
        mUserSchoolView.setText(isParent ? R.string.parent_role : R.string.teacher_role);
    }

    @Override
    public void onLogoutAccount() {
        boolean isParent = MessageManager.getInstance().getCurrentUser().isParent();
        mUserSchoolView.setText(isParent ? R.string.parent_role : R.string.teacher_role);
    }

    @Override
    public void onUpdateAccount(UserBean user) {
        boolean isParent = MessageManager.getInstance().getCurrentUser().isParent();
        mUserSchoolView.setText(isParent ? R.string.parent_role : R.string.teacher_role);
        // A null user shows string_unlogin, clears the mobile and returns early. The avatar and
        // the entries built earlier therefore stay as they were.
        if (null == user) {
            mUserNameView.setText(R.string.string_unlogin);
            mUserMobileView.setText("");
            return;
        }
        mUserNameView.setText(user.getUsefulName());
        mUserMobileView.setText(user.getMobile());
        int userType = user.getUserType();
        // Only user types 1, 2 and 3 load an avatar, from the base URL joined with the picture
        // path. Other types keep whatever image the view already holds.
        if (1 == userType || 2 == userType || 3 == userType) {
            Glide.with(this)
                    .load(PrefUtils.getBaseUrl() + user.getPicurl())
                    .placeholder(R.drawable.ic_album_default)
                    .crossFade().into(mUserIconView);
        }
        // Rebuilds the entries for this user type. For example, a type-2 user gets the avatar, the
        // type-2 module list, and then a qzone status check whose result labels the qzone entry if
        // the list contains one.
        refreshExtendBody(getPresenter().getModuleListByUserType(userType));
        if (userType == 2 && getPresenter() != null)
            getPresenter().checkQzoneStatu();
    }

    @Override
    public void qZoneStatuResult(int statuCode) {
        // Stores the code and updates the entry label first, so qzoneCode below equals statuCode.
        qzoneSetting(statuCode);
        // Codes -1 and 1 open the apply dialog, 0 shows a toast, and 2 opens the qzone screen. Any
        // other code only updates the label.
        if (qzoneCode == -1 || qzoneCode == 1) {
            // The dialog is built once and reused; its listeners read mApplyDialog at click time.
            if (mApplyDialog == null) {
                mApplyDialog = new ApplyDialog(getContext());
                mApplyDialog.setTitleText(R.string.mine_str_qzone_apply)
                        .setCancelButton(R.string.str_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mApplyDialog.dismiss();
                            }
                        }).setConfirmButton(R.string.actual_name_commit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String inputText = mApplyDialog.getInputText();
                        // Empty input keeps the dialog open and shows a toast. Only non-empty text
                        // is sent to the presenter, after which the dialog is dismissed.
                        if (TextUtils.isEmpty(inputText)) {
                            toast(R.string.empty_description);
                            return;
                        }
                        if (getPresenter() != null)
                            getPresenter().applyQzoneStatu(inputText);
                        mApplyDialog.dismiss();
                    }
                });
            }
            mApplyDialog.show();
        } else if (qzoneCode == 0) {
            toast(R.string.mine_str_qzone_pass);
        } else if (qzoneCode == 2) {
            // Without a network only a toast is shown. Otherwise the current account's name and id
            // are passed, with tea_concern set to 0.
            if (!NetUtils.isNetworkAvailable(getContext())) {
                toast(R.string.string_please_check_network);
            } else {
                Intent qzoneIntent = new Intent(mContext, TeacherQzoneActivity.class);
                UserBean userBean = AccountManager.getInstance().getUser();
                qzoneIntent.putExtra("tea_name", userBean.getUserName());
                qzoneIntent.putExtra("tea_id", userBean.getUserId());
                qzoneIntent.putExtra("tea_concern", 0);
                mContext.startActivity(qzoneIntent);
            }
        }
    }

    @Override
    public void applyQzoneStatuResult(int statuCode) {
        // Success is treated as status 0, so the entry label switches to the
        // mine_str_qzone_apply_pass text before the toast. Any other code leaves qzoneCode and the
        // label unchanged.
        if (statuCode == 0) {
            checkQzoneStatuResult(0);
            toast(R.string.mine_str_qzone_apply_success);
        } else {
            toast(R.string.mine_str_qzone_failed);
        }
    }

    @Override
    public void checkQzoneStatuResult(int statuCode) {
        qzoneSetting(statuCode);
    }

    /**
     * Stores the code even when no qzone entry exists, since findViewWithTag returns null when the
     * entries were never built or contain no item with that icon. The lookup matches the Integer
     * tag set in refreshExtendBody by equals.
     */
    private void qzoneSetting(int code) {
        this.qzoneCode = code;
        // The qzone entry is tagged with its icon resource in refreshExtendBody
        SettingItemView qzoneSiv = (SettingItemView) mExtendRoot.findViewWithTag(R.drawable.ic_mine_tzone);
        if (qzoneSiv != null) {
            String minorText;
            // Each of -1, 0 and 1 picks its own label string; any other code, such as 2, uses the
            // default string.
            switch (qzoneCode) {
                case -1:
                    minorText = ResUtils.getString(R.string.mine_str_qzone_none);
                    break;
                case 0:
                    minorText = ResUtils.getString(R.string.mine_str_qzone_apply_pass);
                    break;
                case 1:
                    minorText = ResUtils.getString(R.string.mine_str_qzone_apply_ing);
                    break;
                default:
                    minorText = ResUtils.getString(2131230923);
                    break;
            }
            qzoneSiv.setMinorText(minorText);
            // An empty label switches the layout params and drops the rounded background; a
            // non-empty label gets custom_corner_app.
            boolean isEmpty = TextUtils.isEmpty(minorText);
            qzoneSiv.setMinorTextLayoutParam(isEmpty);
            qzoneSiv.setMinorTextBackground(isEmpty ? 0 : R.drawable.custom_corner_app);
        }
    }

    @Override
    public void releaseView() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void netChanged(boolean isConn) {
    }

    /**
     * A null list leaves the previous entries untouched. Otherwise all children are removed and
     * one SettingItemView per item is appended in list order, each with a top margin of
     * divider_height converted to pixels.
     */
    private void refreshExtendBody(List<ModuleItem> moduleItems) {
        if (null == moduleItems) {
            return;
        }
        int marginTop = DensityUtils.id2px(getContext(), R.dimen.divider_height);
        mExtendRoot.removeAllViews();
        mExtendRoot.setVisibility(View.VISIBLE);

        for (int i = 0; i < moduleItems.size(); i++) {
            // The course ware entry is hidden on the 2.0.0 platform
            if (moduleItems.get(i) == null || (!TextUtils.isEmpty(PrefUtils.getString("version_platform_name")) && PrefUtils.getString("version_platform_name").equals("2.0.0") && !TextUtils.isEmpty(moduleItems.get(i).getTitle()) && moduleItems.get(i).getTitle().equals(ResUtils.getString(R.string.mine_str_course_ware)))) {
                continue;
            }
            ModuleItem moduleItem = moduleItems.get(i);
            if (moduleItem != null) {
                SettingItemView moduleItemSiv = new SettingItemView(getContext(), null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, marginTop, 0, 0);
                moduleItemSiv.setLayoutParams(layoutParams);
                moduleItemSiv.setMajorText(moduleItem.getTitle());
                moduleItemSiv.setLeftIcon(moduleItem.getIconRes());
                moduleItemSiv.setRightVisible(false);
                moduleItemSiv.setOnClickListener(new OnModuleItemClickListener(moduleItem));
                // Tags the view with its icon resource id, the key qzoneSetting uses to find the
                // qzone entry among these children.
                moduleItemSiv.setTag(moduleItem.getIconRes());
                mExtendRoot.addView(moduleItemSiv);
            }
        }
    }

    /**
     * Click handler bound to one ModuleItem. It routes by comparing the item's title with
     * localized strings, so a title must match one of those resources exactly to navigate.
     */
    public class OnModuleItemClickListener implements View.OnClickListener {

        private ModuleItem item;

        public OnModuleItemClickListener(ModuleItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Items not marked selected only show string_un_login. Selected items go through the
            // title checks, and a title matching none of them does nothing.
            if (item.isSelected()) {
                String text = item.getTitle();
                // Both the class manager and class summary titles open ClassListActivity and
                // return.
                if (TextUtils.equals(text, ResUtils.getString(R.string.constants_class_manager))
                        || TextUtils.equals(text, ResUtils.getString(R.string.constants_class_summary))) {
                    Intent intent = new Intent(getContext(), ClassListActivity.class);
                    getContext().startActivity(intent);
                    return;
                }

                // DataListActivity is shared through a data_type extra: favorite video passes 3,
                // favorite passes 4, and both history titles pass 1.
                if (TextUtils.equals(text, ResUtils.getString(R.string.my_mine_favorite_video))) {
                    Intent intent = new Intent(getContext(), DataListActivity.class);
                    intent.putExtra("data_type", 3);
                    getContext().startActivity(intent);
                } else if (TextUtils.equals(text, ResUtils.getString(R.string.my_mine_favorite))) {
                    Intent intent = new Intent(getContext(), DataListActivity.class);
                    intent.putExtra("data_type", 4);
                    getContext().startActivity(intent);
                } else if (TextUtils.equals(text, ResUtils.getString(R.string.my_mine_native))) {
                    Intent intent = new Intent(getContext(), MyNativeActivity.class);
                    getContext().startActivity(intent);
                } else if (TextUtils.equals(text, ResUtils.getString(R.string.mine_str_cloud))) {
                    Intent intent = new Intent(getContext(), MyCloudActivity.class);
                    getContext().startActivity(intent);
                } else if (TextUtils.equals(text, ResUtils.getString(R.string.my_mine_history))) {
                    Intent intent = new Intent(getContext(), DataListActivity.class);
                    intent.putExtra("data_type", 1);
                    getContext().startActivity(intent);
                } else if (TextUtils.equals(text, ResUtils.getString(R.string.mine_str_course_ware))) {
                    // Checks the platform version again, so the course ware screen opens only when
                    // it is not 2.0.0; otherwise a toast is shown.
                    if (!PrefUtils.getString("version_platform_name").equals("2.0.0")) {
                        Intent intent = new Intent(getContext(), MyCourseWareActivity.class);
                        getContext().startActivity(intent);
                    } else {
                        toast(R.string.mine_str_un_course_ware);
                    }
                } else if (TextUtils.equals(text, ResUtils.getString(R.string.video_downloaded))) {
                    Intent intent = new Intent(getContext(), DownCompleteActivity.class);
                    getContext().startActivity(intent);
                } else if (TextUtils.equals(text, ResUtils.getString(R.string.my_course_watch_history))) {
                    Intent intent = new Intent(getContext(), DataListActivity.class);
                    intent.putExtra("data_type", 1);
                    getContext().startActivity(intent);
                } else if (TextUtils.equals(text, ResUtils.getString(R.string.mine_str_qzone))) {
                    // The qzone entry asks the presenter for the status rather than opening a
                    // screen itself.
                    getPresenter().qzoneStatuResult();
                }
            } else {
                toast(R.string.string_un_login);
            }

        }
    }

}
