/*
 * View callbacks for account retrieval: the result codes of two validation-code steps, then the
 * retrieval result as a bean.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.RetrievePwdBean;

public interface AccountRetrieveView extends BasicView {

    void validateCodeResult(int code);

    void contrastValidateCodeResult(int code);

    void retrievePwdResult(RetrievePwdBean bean);
}
