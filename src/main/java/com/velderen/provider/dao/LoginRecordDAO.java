package com.velderen.provider.dao;

import com.velderen.beans.LoginRecordBean;
import com.velderen.beans.UserBean;

import java.util.List;

/**
 * Extends the generic DAO with login history grouped by IP and a helper that stores one login.
 */
public interface LoginRecordDAO extends SuperDAO<LoginRecordBean> {
    /**
     * 查询按IP分组的记录列表,按照登录次数和记录时间降序排列
     * @return 返回一个List<LoginRecordBean>实例
     */
    List<LoginRecordBean> findAllGroupedByIp();

    /**
     * 记录当前登录用户的ID及信息
     * @param CurrentUser 当前登录用户
     * @param CurrentIP 当前登录用户所使用的IP
     */
    void recordLogin(UserBean CurrentUser, String CurrentIP);
}
