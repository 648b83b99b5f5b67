package com.velderen.mvp.model.impl;

import com.velderen.beans.UploadAddressBean;
import com.velderen.http.HttpGsonParse;

/**
 * Parser for the reply holding the upload address.
 */
class UploadModelImpl$1$2 extends HttpGsonParse<UploadAddressBean>
{
	final UploadModelImpl$1 outer;

	UploadModelImpl$1$2(UploadModelImpl$1 outer)
	{
		this.outer = outer;
	}
}
