/*
 * A dialog that lets the user tick classes in a grid, optionally with a required remark, and hands
 * the result to a confirm callback. The ClassBean list given to the constructor is shared with the
 * grid adapter and changed in place. Clicks flip checked on enabled classes, updateChecked clears
 * or locks them afterwards, and confirm reads which enabled ones are checked.
 */
package com.velderen.views.custom_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.viewlibrary.base.CommonAdapter;
import com.edu.viewlibrary.base.ViewHolder;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;
import com.velderen.beans.ClassBean;
import com.velderen.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes :班级选择弹窗 学科、科目加入年级班级选择
 */

public class ClassListDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private EditText remarkEdit;//留言框
    /**
     * When true, confirm refuses an empty remark with a toast.
     */
    private boolean remarkRequired;//是否需要留言

    private ClassListAdapter classAdapter;//班级adapter
    private OnConfirmListener confirmListener;

    private List<ClassBean> classes;

    protected ClassListDialog() {
        super(null);
    }

    public ClassListDialog(Context context, List<ClassBean> classes, boolean remarkRequired, OnConfirmListener confirmListener) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_class_list);
        this.classes = classes;
        this.remarkRequired = remarkRequired;
        this.confirmListener = confirmListener;
        remarkEdit = (EditText) findViewById(R.id.remarkEdit);
        GridView classGrid = (GridView) findViewById(R.id.classGrid);
        classAdapter = new ClassListAdapter(context, classes);
        classGrid.setAdapter(classAdapter);
        classGrid.setOnItemClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    /**
     * With true, every enabled class is unchecked for a new pick. With false, every enabled,
     * checked class becomes disabled and unchecked, so it cannot be picked again; e.g. enabled A
     * checked and B unchecked leave A disabled and B untouched. Disabled classes are never
     * changed, and the grid is redrawn either way.
     */
    public void updateChecked(boolean all) {//true: 刷新班级选中状态 false: 刷新班级选中和禁用状态
        for (ClassBean classBean : classes) {
            if (all && classBean.isEnabled()) {
                classBean.setChecked(false);
            } else if (classBean.isEnabled() && classBean.isChecked()) {
                classBean.setEnabled(false);
                classBean.setChecked(false);
            }
        }
        classAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard the remark field may have opened before the window goes away.
        KeyboardUtils.hideSoftInput(getContext(), remarkEdit);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                String remark = remarkEdit.getText().toString();
                // An empty remark blocks confirm only when a remark is required; the dialog stays
                // open.
                if (remarkRequired && TextUtils.isEmpty(remark)) {
                    Toast.makeText(getContext(), R.string.input_classlist_remark, Toast.LENGTH_SHORT).show();
                    break;
                }
                List<ClassBean> checkedClasses = new ArrayList<>();
                // Collects the ids of enabled, checked classes as "id," pieces; e.g. ids 3 and 7
                // give "3,7,".
                StringBuffer classIds = new StringBuffer();
                for (ClassBean classBean : classes) {
                    if (classBean.isEnabled() && classBean.isChecked()) {
                        classIds.append(classBean.getClassId()).append(",");
                        checkedClasses.add(classBean);
                    }
                }
                // No checked class means no ids, so a toast asks for one and the dialog stays
                // open.
                if (TextUtils.isEmpty(classIds)) {
                    Toast.makeText(getContext(), R.string.select_classlist, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (confirmListener != null) {
                    // The last comma is cut, so "3,7," is sent as "3,7". Without a listener the
                    // dialog does not dismiss.
                    confirmListener.onConfirm(checkedClasses, classIds.substring(0, classIds.length() - 1), remark);
                    dismiss();
                }
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClassBean classBean = classAdapter.getItem(position);
        // A disabled class is forced unchecked without a grid refresh; its cell looks the same
        // either way, because convert checks disabled first.
        if (!classBean.isEnabled()) {
            classBean.setChecked(false);
        } else {
            classBean.setChecked(!classBean.isChecked());
            classAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Draws each class as a text cell in one of three styles: grey when disabled, white on the
     * selected background when checked, black otherwise.
     */
    private static class ClassListAdapter extends CommonAdapter<ClassBean> {
        protected ClassListAdapter() {
            super(null, null, 0);
        }

        ClassListAdapter(Context context, List<ClassBean> classes) {
            super(context, classes, R.layout.item_class_check);
        }

        @Override
        protected void convert(ViewHolder holder, ClassBean item, int position) {
            TextView classText = (TextView) holder.getView(R.id.classchecked);
            classText.setText(item.getClassName());
            if (!item.isEnabled()) {
                classText.setBackgroundResource(R.drawable.button_org_normal);
                classText.setTextColor(ResUtils.getColor(R.color.text_grey));
            } else if (item.isChecked()) {
                classText.setBackgroundResource(R.drawable.button_org_selected);
                classText.setTextColor(ResUtils.getColor(R.color.com_white));
            } else {
                classText.setBackgroundResource(R.drawable.button_org_normal);
                classText.setTextColor(ResUtils.getColor(R.color.text_black));
            }
        }
    }

    public interface OnConfirmListener {//确定按钮的回调方法
        void onConfirm(List<ClassBean> classBeans, String classIds, String remark);
    }
}
