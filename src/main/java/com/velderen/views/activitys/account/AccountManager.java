/*
 * Keeps the single logged-in account for the app. The constructor restores the login flag, account
 * type and user from preferences, and the setters write each change back before telling registered
 * observers. updateUser stores the user as JSON and records its type, which the next startup uses
 * to pick the matching bean class. setLoggedIn(false) also disconnects the chat connection before
 * observers hear of the logout.
 */
package com.velderen.views.activitys.account;

import com.velderen.beans.ParentUserBean;
import com.velderen.beans.StudentUserBean;
import com.velderen.beans.TeacherUserBean;
import com.velderen.beans.UserBean;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.chat.MessageManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AccountManager {

    /**
     * Created eagerly, so the constructor reads preferences the first time the class is touched.
     */
    private static AccountManager instance = new AccountManager();

    private boolean loggedIn = false;
    private UserBean user;
    private List<AccountObserver> observers = new ArrayList<>();
    private int accountType;

    public interface AccountObserver{

        void onLoginAccount();
        void onLogoutAccount();
        void onUpdateAccount(UserBean bean);

    }


    private AccountManager(){
        loggedIn = PrefUtils.getBoolean("pref_account_login");
        accountType = PrefUtils.getInt("pref_account_type");
        // Integer.MAX_VALUE is treated as no stored type and leaves user null, while loggedIn is
        // still restored from its own key.
        if (accountType != Integer.MAX_VALUE){
            String strAccount = PrefUtils.getString("pref_account");
            Gson gson = new Gson();
            Type type = null;
            // Chooses the class the stored JSON is read into: 1, 2 and 3 map to the student,
            // teacher and parent beans, and any other value maps to the base UserBean.
            switch (accountType){
                case 1:
                    type = new TypeToken<StudentUserBean>(){}.getType();
                    break;
                case 2:
                    type = new TypeToken<TeacherUserBean>(){}.getType();
                    break;
                case 3:
                    type = new TypeToken<ParentUserBean>(){}.getType();
                    break;
                default:
                    type = new TypeToken<UserBean>(){}.getType();
                    break;
            }
            user = gson.fromJson(strAccount,type);
        }
    }

    public static AccountManager getInstance(){
        return instance;
    }

    public void setLoggedIn(boolean loggedIn){
        this.loggedIn = loggedIn;
        PrefUtils.put("pref_account_login", this.loggedIn);
        if (loggedIn){
            notifyLogin();
        }else{
            // Disconnecting before notifyLogout means observers already find the chat link closed.
            MessageManager.getInstance().getConnManager().disconnect();
            notifyLogout();
        }
    }

    public void updateUser(UserBean bean){
        // The field is set before notifyUpdate because observers receive it from there; bean must
        // be non-null, since getUserType is called on it.
        this.user = bean;
        PrefUtils.put("pref_account", new Gson().toJson(user));
        setAccountType(bean.getUserType());
        notifyUpdate();
    }

    public void addObserver(AccountObserver observer){
        if(observer != null){
            for (AccountObserver obs : observers){
                // Identity comparison, so the same object is registered once, and null is ignored.
                if(obs == observer){
                    return;
                }
            }
            observers.add(observer);
        }
    }

    public void removeObserver(AccountObserver observer){
        if (observer != null){
            for (AccountObserver ob : observers){
                if(ob == observer){
                    // Breaking right after the removal stops the for-each iterator from advancing
                    // over the changed list, which would throw ConcurrentModificationException.
                    observers.remove(ob);
                    break;
                }
            }

        }
    }

    public void notifyLogin(){
        for(AccountObserver ob : observers){
            if(ob != null){
                ob.onLoginAccount();
            }
        }
    }

    public void notifyUpdate(){
        for(AccountObserver ob : observers){
            if(ob != null){
                ob.onUpdateAccount(user);
            }
        }
    }

    public void notifyLogout(){
        for(AccountObserver ob : observers){
            if(ob != null){
                ob.onLogoutAccount();
            }
        }
    }

    public void savePassword(String strPwd){
        PrefUtils.put("pref_account_pwd",strPwd);
    }

    public UserBean getUser() {
        return user;
    }


    public void setAccountType(int accountType){
        this.accountType = accountType;
        PrefUtils.put("pref_account_type", accountType);
    }

    public boolean getLoggedIn(){
        return loggedIn;
    }

    public int getAccountType(){
        return accountType;
    }

    public String getPassword(){
        return  PrefUtils.getString("pref_account_pwd");
    }
}
